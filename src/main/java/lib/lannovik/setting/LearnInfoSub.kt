package lib.lannovik.setting

import android.view.View
import java.text.DecimalFormat
import lib.page.core.SharedPreferenceManager
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.databinding.ActivitySettingBinding

/**
 * The study counts the settings' review popup shows: today's and the total learned count
 * (updateLearnCount, also on LearnedCountEvent) and whether any item is left in the learn levels
 * (updateLearnLevelCount, on every resume, since levels change while the screen is away).
 */
class LearnInfoSub(val binding: ActivitySettingBinding) {
    init {
        updateLearnCount()
    }

    fun updateLearnCount() {
        val df = DecimalFormat("###,###")
        binding.popupSlideMain.todayCount.text = df.format(DataManager.sumDataOne)
        binding.popupSlideMain.yesterdayCount.text = df.format(DataManager.queryData1Text())
    }

    fun updateLearnLevelCount() {
        val limit = SharedPreferenceManager.getInt("KEY_REVIEW_POPUP_ITEM_LIMIT", 3)
        val empty = EditedDataManager.getItemModels(limit).isEmpty()
        binding.popupSlideMain.empty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.popupSlideMain.listField.visibility = if (empty) View.GONE else View.VISIBLE
    }
}
