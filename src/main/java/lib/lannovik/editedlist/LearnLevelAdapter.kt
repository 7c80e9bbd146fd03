package lib.lannovik.editedlist

import android.annotation.SuppressLint
import android.app.Activity
import lib.lannovik.data.user.EditedDataManager

/** The items of one learn level (1–3), or of the favourite / wrong-answer lists, in stored order. */
open class LearnLevelAdapter(activity: Activity, level: Int) : ContentAdapter(activity, level) {
    @SuppressLint("NotifyDataSetChanged")
    override fun refreshData(isInvalidate: Boolean) {
        mIsEditMode = isInvalidate
        mList = ArrayList(EditedDataManager.getItemIdsAtLevel(mLevel))
        notifyDataSetChanged()
    }

    /** A deleted row leaves its list for good: the learn levels' table below level 5, the edited one above (as deleteAll). */
    override fun removeAt(position: Int) {
        mList.getOrNull(position)?.let { if (mLevel < 5) EditedDataManager.removeItem(mLevel, it) else EditedDataManager.countItemInLevel(mLevel, it) }
        super.removeAt(position)
    }
}
