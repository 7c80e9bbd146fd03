/*
 * Shows a list of color themes as radio rows and tracks which one is picked. refreshData fills an
 * ordered key list and a key-to-title map from a fixed key order and a string array resource. If
 * no theme has been picked yet, it starts from the stored theme, then redraws every row and
 * returns the picked row's index. onBindViewHolder styles each row through ThemeManager, chooses
 * its icon from the key, and checks the radio of the picked key. A tap on a row changes the picked
 * key in memory and calls refreshData again, so all rows are bound anew.
 */
package lib.lannovik.setting.general

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.SettingDataManager

@StabilityInferred(parameters = 0)
class ThemeItemAdapter internal constructor(context: Context) :
    RecyclerView.Adapter<ThemeItemAdapter.ViewHolder>() {

    /**
     * Looks up each row's views once when the row is created, so binding only sets values on them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
        internal var image_icon: ImageView = itemView.findViewById<View>(R.id.image_icon) as ImageView
        internal var layout_icon_theme: RelativeLayout =
            itemView.findViewById<View>(R.id.layout_icon_theme) as RelativeLayout
        internal var image_icon_bg: ImageView = itemView.findViewById<View>(R.id.image_icon_bg) as ImageView
        internal var image_icon_fg: ImageView = itemView.findViewById<View>(R.id.image_icon_fg) as ImageView

        internal var text_content: TextView = itemView.findViewById<View>(R.id.text_content) as TextView
        internal var radio: RadioButton = itemView.findViewById<View>(R.id.radio) as RadioButton
        internal var underline: View = itemView.findViewById<View>(R.id.underline) as View
        /**
         * Runs on every bind, so a reused row takes the current ThemeManager background, radio
         * drawable and divider color.
         */
        internal fun applyTheme() {
            ThemeManager.applyItemBackground(layout_item, text_content)
            radio.setButtonDrawable(ThemeManager.getRadioButtonRes())
            underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }

        /**
         * First resets the row to the two-layer icon, then sets that row's drawables. "random"
         * swaps back to the single image_icon. Any other key keeps the layered icon and leaves its
         * images as they were.
         */
        internal fun updateIcon(value: String) {
            image_icon.setVisibility(View.GONE)
            layout_icon_theme.setVisibility(View.VISIBLE)
            // contentEquals needs an exact, case-sensitive match, so "Theme1" would fall through
            // every branch.
            if (value.contentEquals("theme1")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme1_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme1_foreground)
            } else if (value.contentEquals("theme2")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme2_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme2_foreground)
            } else if (value.contentEquals("theme3")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme3_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme3_foreground)
            } else if (value.contentEquals("theme4")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme4_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme4_foreground)
            } else if (value.contentEquals("theme5")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme5_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme5_foreground)
            } else if (value.contentEquals("theme6")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme6_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme6_foreground)
            } else if (value.contentEquals("theme7")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme7_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme7_foreground)
            } else if (value.contentEquals("theme8")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme8_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme8_foreground)
            } else if (value.contentEquals("theme9")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme9_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme9_foreground)
            } else if (value.contentEquals("theme10")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme10_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme10_foreground)
            } else if (value.contentEquals("theme11")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme11_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme11_foreground)
            } else if (value.contentEquals("theme12")) {
                image_icon_bg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme12_background)
                image_icon_fg.setImageResource(R.drawable.setting_colortheme_cell_icon_theme12_foreground)
            } else if (value.contentEquals("random")) {
                image_icon.setVisibility(View.VISIBLE)
                layout_icon_theme.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Holds only the holder bound most recently and is replaced on each bind. Reading it before
     * the first bind throws.
     */
    lateinit var mHolder: ViewHolder

    /**
     * Returns the pick held in memory. Nothing in this adapter writes it back to
     * SettingDataManager.
     */
    fun getSelectedKey(): String? {
        return mSelectedKey
    }

    private var mSelectedKey: String? = null
    /**
     * Keys come from mList and their display titles from this map, so the two must be filled
     * together.
     */
    var mMap: MutableMap<String, String> = mutableMapOf<String, String>() // <key, value>
    var mList: MutableList<String> = mutableListOf<String>() // <key>
    var mContext: Context

    private fun loadTheme(): String {
        return SettingDataManager.themeType
    }
    
    fun getData(): MutableMap<String, String> {
        return mMap
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The returned index is -1 when the picked key is not among the keys.
     */
    fun refreshData(): Int {
        mList.clear()
        mMap.clear()

        // This order is the display order. The i-th title in titles_theme_color is paired with the
        // i-th key, so titles[1] becomes the label of "theme2".
        val keys = arrayOf(
            "random",
            "theme2", "theme4", "theme6", "theme8", "theme10", "theme12",
            "theme1", "theme3", "theme5", "theme7", "theme9", "theme11"
        )

        val titles = mContext.getResources().getStringArray(R.array.titles_theme_color)

        // The loop runs over the title count, so each title gets a key at the same index.
        for (i in 0..<titles.size) {
            mList.add(keys[i])
            mMap[keys[i]] = titles[i]
        }

        // Only fills an empty pick. A key set by a row tap survives the refresh, while the first
        // call reads the saved theme.
        if(TextUtils.isEmpty(mSelectedKey)){
            mSelectedKey = loadTheme()
        }
        val position = mList.indexOf(mSelectedKey)

        // Rebinds every row so that both the old and the new pick redraw their radio and bold
        // state.
        notifyDataSetChanged()

        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind replaces mHolder, and the code below works on it as the current row.
        mHolder = holder
        mHolder.applyTheme()
        val key: String = mList[position]
        // An empty key skips the icon, text and radio updates, but the row still gets its tap
        // listener below.
        if (!TextUtils.isEmpty(key)) {
            mHolder.updateIcon(key)

            // update content
            mHolder.text_content.setText(mMap[key])

            // update radio; the selected item is drawn in fake bold
            if (key.compareTo(mSelectedKey!!) == 0) {
                mHolder.radio.setChecked(true)
                // OR adds only the fake-bold bit and keeps the other paint flags.
                mHolder.text_content.setPaintFlags(mHolder.text_content.getPaintFlags() or Paint.FAKE_BOLD_TEXT_FLAG)
            }else{
                mHolder.radio.setChecked(false)
                // AND with the inverted bit clears fake bold, which a reused row may still carry
                // from an earlier pick.
                mHolder.text_content.setPaintFlags(mHolder.text_content.getPaintFlags() and Paint.FAKE_BOLD_TEXT_FLAG.inv())
            }
        }

        // set click listener
        mHolder.layout_item.onThrottleClick {
            // Uses the position captured at bind time. The key list is the same after every
            // refresh, so it still points to the same key.
            mSelectedKey = mList[position]
            // The returned index is not used here. The refresh itself redraws the rows.
            refreshData()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog_setting_theme, parent, false)
        // 만든 view 로 항목 하나를 대표하게 될 ViewHolder 만든다요.
        return ViewHolder(view)
    }

    /**
     * Keeps the context so that refreshData can read the title string array.
     */
    init {
        mContext = context
    }
}
