/*
 * Lists screen-off timeout choices as radio rows and tracks one selected key. refreshData rebuilds
 * the ordered key list and the key-to-title map from two string-array resources. It takes the
 * starting selection from SettingDataManager when none is held, then redraws every row.
 * onBindViewHolder themes each row, checks and bolds the row whose key matches the selection, and
 * adds a click that changes the selection and calls refreshData again. Callers read the result
 * through selectedKey, selectedTitle and data; nothing here writes the choice back to settings.
 */
package lib.lannovik.setting.others

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.SettingDataManager

class OffAppItemAdapter(var mContext: Context) : RecyclerView.Adapter<OffAppItemAdapter.ViewHolder>() {
    lateinit var mHolder: ViewHolder
    /**
     * Keys in resource order; a row's position indexes this list, and mMap gives that key's
     * display title.
     */
    var mList: MutableList<String> = ArrayList()
    var mMap: MutableMap<String, String> = HashMap()
    private var mSelectedKey = ""

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout = itemView.findViewById(R.id.layout_item)
        internal var text_content: TextView = itemView.findViewById(R.id.text_content)
        internal var radio: RadioButton = itemView.findViewById(R.id.radio)
        internal var underline: View = itemView.findViewById(R.id.underline)


        internal fun applyTheme() {
            ThemeManager.applyItemBackground(layout_item, text_content)
            radio.setButtonDrawable(ThemeManager.getRadioButtonRes())
            underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }
    }

    val data: Map<String, String>
        get() = mMap

    override fun getItemCount(): Int {
        return mList.size
    }

    val selectedKey: String
        get() = mSelectedKey

    val selectedTitle: String?
        get() = mMap.get(mSelectedKey)

    fun refreshData() {
        mList.clear()
        mMap.clear()

        // Keys come from the values array and titles from the titles array; the loop runs over the
        // titles array's length and pairs entries at the same index.
        val arrName = mContext.getResources().getStringArray(R.array.setting_onscreen_expire_time_values)
        val arrValues = mContext.getResources().getStringArray(R.array.setting_onscreen_expire_time_titles)
        val len = arrValues.size
        for (i in 0 until len) {
            mList.add(arrName[i])
            mMap.set(arrName[i], arrValues[i])
        }


        // Only an empty selection is loaded from settings, so a key picked by a click survives the
        // refreshData that the click triggers.
        if (TextUtils.isEmpty(mSelectedKey) == true) {
            mSelectedKey = loadOffAppTimeout()
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mHolder = holder

        mHolder.applyTheme()

        val key = mList[position]
        if (TextUtils.isEmpty(key) == false) {
            mHolder.text_content.text = mMap[key]
            // Bold is set and cleared explicitly because recycled holders keep the paint flags of
            // their previous row.
            if (key.compareTo(mSelectedKey) == 0) {
                mHolder.radio.isChecked = true
                mHolder.text_content.paintFlags =
                    mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                mHolder.radio.isChecked = false
                mHolder.text_content.paintFlags =
                    mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }
        }

        // The click captures this bind's position; refreshData then refills both collections and
        // rebinds all rows, which moves the check mark.
        mHolder.layout_item.onThrottleClick {
            mSelectedKey = mList[position]
            refreshData()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog_setting, parent, false)
        return ViewHolder(view)
    }


    /**
     * A stored value of 0 gives the key "0"; any other value gives an empty key, so refreshData
     * tries to load it again on its next call.
     */
    private fun loadOffAppTimeout(): String {
        val timeoutType: Long = SettingDataManager.getOffApp()

        if (timeoutType == 0L) {
            return "0"
        }

        return ""
    }
}
