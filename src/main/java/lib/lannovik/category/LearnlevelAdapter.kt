/*
 * Lists the learning-level categories with their item counts as selectable rows and records which
 * one the user picks. refreshData reads the stored edit level and the per-level counts, then
 * loadList builds one map per row keyed by index, level, title, icon and count. It has to run
 * before the list is shown, since mList starts empty. onBindViewHolder draws each row from its map
 * and marks the row whose index equals selectedIndex. A click stores the row's position and level;
 * in simple mode it calls onItemClick at once, otherwise it rebinds so the check mark moves.
 */
package lib.lannovik.category

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems

class LearnlevelAdapter(mContext: Context?, val onItemClick: () -> Unit) :
    RecyclerView.Adapter<LearnlevelAdapter.ViewHolder>() {
    var mContext: Context? = null
    /**
     * Holder bound most recently; setTitle writes into it, so it must be assigned before setTitle
     * runs.
     */
    var mHolder: ViewHolder? = null
    private val mList: MutableList<Map<String, Any>> = ArrayList()

    /**
     * Level value of the chosen row, read by callers; refreshData sets it from the stored edit
     * level and row clicks overwrite it.
     */
    var selectedLevel = 0
        private set
    var selectedIndex = 0
        private set

    private var mUnKnownCount = 0
    private var mUnCertainCount = 0
    private var mLearnedCount = 0
    private var mFavoriteCount = 0
    private var mWorngCount = 0

    /**
     * Row positions. When simple mode is on, refreshData reassigns them to a four-row layout,
     * while INDEX_UNCERTAIN stays 2 and INDEX_UNKNOWN_UNCERTAIN stays 0.
     */
    private var INDEX_UNKNOWN_UNCERTAIN = 0
    private var INDEX_UNKNOWN = 1
    private val INDEX_UNCERTAIN = 2
    private var INDEX_LEARNED = 3
    private var INDEX_FAVORITE = 4
    private var INDEX_WRONG = 5
    private var LENGTH_LIST = 6

    private val INDEX = "index"
    private val LEVEL = "level"
    private val TITLE = "title"
    private val ICON = "icon"
    private val COUNT = "count"


    init {
        this.mContext = mContext
    }

    /**
     * Maps a level to its row index; any unmatched level, including the combined level 4, yields
     * 0. In simple mode level 2 is skipped and also yields 0.
     */
    private fun getIndex(level: Int): Int {
        var index = 0
        if (level == 1) index = INDEX_UNKNOWN else if (level == 2 && !AppManager.instance.simpleMode) index =
            INDEX_UNCERTAIN else if (level == 3) index =
            INDEX_LEARNED else if (level == EditedItems.Level.favoriteLevel) index =
            INDEX_FAVORITE else if (level == EditedItems.Level.wrongLevel) index = INDEX_WRONG
        return index
    }

    private fun loadList() {
        mList.clear()

        // In simple mode several indices share values: row 0 matches both the combined block and
        // the unknown block, and row 2 matches both uncertain and favorite. The later block's
        // entries overwrite the earlier ones, so row 2 ends up as favorite.
        for (i in 0 until LENGTH_LIST) {
            val map: MutableMap<String, Any> = HashMap()

            if (i == INDEX_UNKNOWN_UNCERTAIN) {
                map[INDEX] = INDEX_UNKNOWN_UNCERTAIN
                map[LEVEL] = 4
                map[TITLE] = R.string.dialog_category_toplevel_unknown_uncertain_title
                map[ICON] = R.drawable.category_both_icon
                // The combined row sums both levels, e.g. 3 unknown plus 5 uncertain shows 8.
                map[COUNT] = mUnKnownCount + mUnCertainCount
            }
            if (i == INDEX_UNKNOWN) {
                map[INDEX] = INDEX_UNKNOWN
                map[LEVEL] = 1
                map[TITLE] = R.string.dialog_category_toplevel_unknown_title
                map[ICON] = R.drawable.category_dontknow_icon
                map[COUNT] = mUnKnownCount
            }
            if (i == INDEX_UNCERTAIN) {
                map[INDEX] = INDEX_UNCERTAIN
                map[LEVEL] = 2
                map[TITLE] = R.string.dialog_category_toplevel_uncertain_title
                map[ICON] = R.drawable.category_confused_icon
                map[COUNT] = mUnCertainCount
            }
            if (i == INDEX_LEARNED) {
                map[INDEX] = INDEX_LEARNED
                map[LEVEL] = 3
                map[TITLE] = R.string.dialog_category_toplevel_learned_title
                map[ICON] = R.drawable.category_learned_icon
                map[COUNT] = mLearnedCount
            }
            if (i == INDEX_FAVORITE) {
                map[INDEX] = INDEX_FAVORITE
                map[LEVEL] = EditedItems.Level.favoriteLevel
                map[TITLE] = R.string.favorite_text
                map[ICON] = R.drawable.category_bookmark_icon
                map[COUNT] = mFavoriteCount
            }
            if (i == INDEX_WRONG) {
                map[INDEX] = INDEX_WRONG
                map[LEVEL] = EditedItems.Level.wrongLevel
                map[TITLE] = R.string.wrong_text
                map[ICON] = R.drawable.category_wronganswers_icon
                map[COUNT] = mWorngCount
            }
            mList.add(i, map)
        }
    }

    private fun queryLearnlevelCounts() {
        mUnKnownCount = EditedDataManager.countItemsAtLevel(1)
        mUnCertainCount = EditedDataManager.countItemsAtLevel(2)
        mLearnedCount = EditedDataManager.countItemsAtLevel(3)
        mFavoriteCount = EditedDataManager.countItemsAtLevel(EditedItems.Level.favoriteLevel)
        mWorngCount = EditedDataManager.countItemsAtLevel(EditedItems.Level.wrongLevel)
    }

    /**
     * Builds the row text as the title in the normal text color, a space, then the count in
     * parentheses in the theme detail color, e.g. "title (12)".
     */
    private fun setTitle(data: Map<String, Any>) {
        val title = mContext?.getString(data[TITLE] as Int)
        val count = data[COUNT] as Int
        val title_span = SpannableString(title)
        val count_spen = SpannableString("($count)")
        title_span.setSpan(
            ForegroundColorSpan(ThemeManager.getTextNorColor()), 0, title_span.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        count_spen.setSpan(
            ForegroundColorSpan(ThemeManager.getThemeDetailColor()),
            0,
            count_spen.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        mHolder?.checktext_item?.text = TextUtils.concat(title_span, " ", count_spen)
    }

    /**
     * Reads the count stored for a row; the list is empty until refreshData runs, and an
     * out-of-range index throws.
     */
    fun getCountOfIndex(index: Int): Int {
        val item = mList[index]
        return item[COUNT] as Int
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cateogry_learnlevel, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mHolder = holder

        mHolder?.applyTheme()

        val item = mList[position]

        mHolder?.image_icon?.setImageResource(item[ICON] as Int)
        setTitle(item)

        // Compares against the row's stored index rather than the adapter position.
        if (selectedIndex == item[INDEX] as Int) {
            mHolder?.layout_item?.isSelected = true
            mHolder?.checktext_item?.isChecked = true
        } else {
            mHolder?.layout_item?.isSelected = false
            mHolder?.checktext_item?.isChecked = false
        }

        // position is captured at bind time; since rows are added with mList.add(i, map), it
        // equals the row index.
        mHolder?.layout_item?.onThrottleClick {
            selectedIndex = position
            selectedLevel = item[LEVEL] as Int
            if (AppManager.instance.simpleMode) {
                onItemClick()
            } else {
                // Rebinds every row so the previous selection loses its check and this row gains
                // it.
                notifyDataSetChanged()
            }
        }
    }

    fun notiDataChanged() {
        notifyDataSetChanged()
    }

    /**
     * Order matters: first the indices, then the selection from the stored level, then the counts,
     * then the rows, because loadList copies the counts into each map.
     */
    fun refreshData() {
        if (AppManager.instance.simpleMode) {
            INDEX_UNKNOWN = 0
            INDEX_LEARNED = 1
            INDEX_FAVORITE = 2
            INDEX_WRONG = 3
            LENGTH_LIST = 4
        }

        mList.clear()

        selectedLevel = DataManager.instance.editLevels.toInt()
        selectedIndex = getIndex(selectedLevel)

        queryLearnlevelCounts()
        loadList()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout_item: LinearLayout = itemView.findViewById<LinearLayout>(R.id.layout_item)!!
        var image_icon: ImageView = itemView.findViewById<ImageView>(R.id.image_icon)!!
        var checktext_item: CheckedTextView =
            itemView.findViewById<CheckedTextView>(R.id.checktext_item)!!
        var underline: View = itemView.findViewById(R.id.underline)!!

        /**
         * The radio check-mark drawable is set only outside simple mode.
         */
        fun applyTheme() {
            ThemeManager.applyItemBackground(layout_item, checktext_item)
            if (!AppManager.instance.simpleMode) {
                checktext_item.setCheckMarkDrawable(ThemeManager.getRadioButtonRes())
            }
            underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }
    }
}
