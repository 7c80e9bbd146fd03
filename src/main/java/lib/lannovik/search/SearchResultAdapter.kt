/*
 * Binds search results into list rows that show an item's content, its examples or meaning text,
 * its category name and a type icon, and colours the first case-insensitive match of the current
 * search word in the theme header colour. The list is diffed through DiffUtil. onBindViewHolder
 * stores the row in mHolder and then calls updateMatchTextHighlight, which reads that field, so
 * the store must come first. The query lives in mSearchWord, and the drawer fragment's mode
 * decides whether the meaning line is also searched. Tapping a row opens a content popup for its
 * item through AppManager.
 */
package lib.lannovik.search

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.util.CLog
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import java.util.Locale

class SearchResultAdapter(fragment: Fragment?) :
    ListAdapter<Item3, SearchResultAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Item3>() {
        override fun areItemsTheSame(oldItem: Item3, newItem: Item3): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Item3, newItem: Item3): Boolean {
            return oldItem.itemIdValue == newItem.itemIdValue
        }
    }) {

    // Query to highlight. It is read on every bind, so it must be set before the list is
    // submitted; when it is null or empty, rows show unhighlighted text.
    var mSearchWord: String? = null
    // Stays null unless the constructor received a SearchDrawerFragment. Its mode is dereferenced
    // whenever mSearchWord is non-empty.
    var mFragment: SearchDrawerFragment? = null
    // The holder most recently passed to onBindViewHolder. updateMatchTextHighlight and
    // setTypeText act only on this row, not on a holder passed to them.
    var mHolder: ViewHolder? = null


    init {
        // Any other fragment type, or null, leaves mFragment unset.
        if(fragment is SearchDrawerFragment) {
            mFragment = fragment as SearchDrawerFragment?
        }
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        /**
         * Assigned on every bind. The click handler dereferences it, so a row is clickable only
         * after it has been bound.
         */
        var mItem: Item3? = null
        var text_content: TextView
        var text_mean: TextView
        var typeMark: ImageView
        var defaultTypeMark: Drawable?
        var text_category: TextView
        var layout_item: LinearLayout

        constructor(itemView: View) : super(itemView) {
            text_content = itemView.findViewById<TextView>(R.id.text_content)
            text_mean = itemView.findViewById<TextView>(R.id.text_mean)
            typeMark = itemView.findViewById<ImageView>(R.id.type_img)
            // Captures the icon from the inflated layout before any bind changes it, so each
            // rebind can restore it on a recycled view.
            defaultTypeMark = typeMark.drawable
            text_category = itemView.findViewById<TextView>(R.id.text_category)
            layout_item = itemView.findViewById<LinearLayout>(R.id.layout_item)
            layout_item.onThrottleClick {
                // The popup bundle carries the item id and data type, plus a fixed icon, title and
                // the stage tag "search_popup".
                val bundle = Bundle().apply {
                    putInt("item_id", mItem!!.itemIdValue)
                    putInt("icon", R.drawable.search_white)
                    putInt("title", R.string.search_result_popup_title)
                    putInt("type", mItem!!.itemData.type)
                    putString("stage", "search_popup")
                }
                AppManager.openContentPopup(bundle)
            }
        }
    }

    // Prefixes each comma-separated meaning with a circled number
    private fun addCountMeaning(src: String): String? {
        var src = src
        src = src.replace("[\"", "")
        src = src.replace("\"]", "")
        val meanList = src.split(",").toTypedArray()
        val mCountArray = arrayOf(
            "①",
            "②",
            "③",
            "④",
            "⑤",
            "⑥",
            "⑦",
            "⑧",
            "⑨"
        )
        var resultData: String? = null
        for (i in meanList.indices) {
            resultData = if (resultData == null) mCountArray[i] + " " + meanList[i]
                .replace("\"", "") else resultData + " " + mCountArray[i] + " " + meanList[i]
                .replace("\"", "")
        }
        return resultData
    }

    // Lowercases both the content and the query and finds the first match, then colours that range
    // on the original-case text. For example, content "Apple Pie" and query "pie" give index 6, so
    // characters 6 to 9 are coloured. The span length is taken from mSearchWord, so the query must
    // not be null.
    private fun convertSnippetToWord(content: String): SpannableString {
        val mContent = content.lowercase(Locale.getDefault())
        val mSearch = mSearchWord!!.lowercase(Locale.getDefault())
        val mSpannable = SpannableString(content)
        val contentIndex = mContent.lowercase(Locale.getDefault()).indexOf(mSearch)
        if (contentIndex >= 0) {
            mSpannable.setSpan(
                ForegroundColorSpan(ThemeManager.getThemeHeaderColor()),
                contentIndex,
                contentIndex + mSearchWord!!.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return mSpannable
    }

    // Chooses the text for the content line: the item's cleanContent, or, for ItemDataWord, its
    // content with tags stripped. Nothing changes when the query is empty.
    private fun updateMatchTextHighlight() {
        val chooseSearchHighlightHeaderColor: Int = ThemeManager.getThemeHeaderColor()
        val item: Item3? = mHolder!!.mItem
        var mReplaceHtml: String? = item!!.cleanContent
        if (item.itemData is ItemDataWord) {
            mReplaceHtml = TagsHandler.stripTags((item.itemData as ItemDataWord).content)
        }
        if (!TextUtils.isEmpty(mReplaceHtml)) {
            mReplaceHtml!!.lowercase(Locale.getDefault())
        }
        if (!TextUtils.isEmpty(mSearchWord)) {
            val mSearch = mSearchWord!!.lowercase(Locale.getDefault())
            // WORD mode only highlights the content line. Any other mode also searches the
            // numbered, tag-stripped examples.
            if (mFragment!!.mode == SearchDrawerFragment.MODE.WORD) {
                mHolder!!.text_content.text = convertSnippetToWord(mReplaceHtml!!)
            } else {
                mHolder!!.text_content.text = convertSnippetToWord(mReplaceHtml!!)
                val s = UiUtil.getNumberingText1ine(item.itemData.examples)
                val mSearchMeanList = TagsHandler.stripTags(s)
                if (!TextUtils.isEmpty(mSearchMeanList)) {
                    val mSearchMean = mSearchMeanList.lowercase(Locale.getDefault())
                    // Only on a match does the meaning line get replaced by the highlighted
                    // examples and the icon switch to the meaning mark. Otherwise the text and
                    // icon set in onBindViewHolder remain.
                    if (mSearchMean.contains(mSearch)) {
                        val startIndex = mSearchMean.indexOf(mSearch)
                        val span: Spannable = SpannableString(mSearchMeanList)
                        CLog.d("APP_SEARCH", "SEARCH MEAN :: $mSearchMeanList")
                        span.setSpan(
                            ForegroundColorSpan(chooseSearchHighlightHeaderColor),
                            startIndex,
                            startIndex + mSearchWord!!.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        mHolder!!.text_mean.text = span
                        mHolder!!.typeMark.setImageResource(R.drawable.search_type_mean)
                    }
                }
            }
        }
    }
    // Picks the meaning-line text and icon for mHolder's item by priority. The examples are tried
    // first, then the synonyms, and it returns after the first of those that contains
    // lowerSearchWord. If neither matches, it falls back to the example icon and tries to
    // highlight within the examples. The span length comes from mSearchWord, so lowerSearchWord is
    // expected to be that word lowercased, and mHolder, its item and mSearchWord must all be
    // non-null.
    fun setTypeText(lowerSearchWord: String) {
        val chooseSearchHighlightHeaderColor: Int = ThemeManager.getThemeHeaderColor()
        val examples = UiUtil.getNumberingText1ine(mHolder!!.mItem!!.itemData.examples)
        val synonyms = UiUtil.getNumberingText1ine(mHolder!!.mItem!!.itemData.synonyms)
        if (!TextUtils.isEmpty(examples)) {
            // This first check is case-sensitive. The lowercased check below only sets the span,
            // so a match reaches it only if the raw text already contains lowerSearchWord.
            if (examples.contains(lowerSearchWord)) {
                val senLowercase = examples.lowercase(Locale.getDefault())
                if (senLowercase.contains(lowerSearchWord)) {
                    val startIndex = senLowercase.indexOf(lowerSearchWord)
                    val span: Spannable = SpannableString(examples)
                    CLog.d("APP_SEARCH", "SEARCH MEAN :: $examples")
                    span.setSpan(
                        ForegroundColorSpan(chooseSearchHighlightHeaderColor),
                        startIndex,
                        startIndex + mSearchWord!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mHolder!!.text_mean.text = span
                    mHolder!!.typeMark.setImageResource(R.drawable.search_type_mean)
                }
                return
            }
        }
        if (!TextUtils.isEmpty(synonyms)) {
            if (synonyms.contains(lowerSearchWord)) {
                val proLowercase = synonyms.lowercase(Locale.getDefault())
                if (proLowercase.contains(lowerSearchWord)) {
                    val startIndex = proLowercase.indexOf(lowerSearchWord)
                    val span: Spannable = SpannableString(proLowercase)
                    CLog.d("APP_SEARCH", "SEARCH MEAN :: $examples")
                    span.setSpan(
                        ForegroundColorSpan(chooseSearchHighlightHeaderColor),
                        startIndex,
                        startIndex + mSearchWord!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mHolder!!.text_mean.text = span
                    mHolder!!.typeMark.setImageResource(R.drawable.search_type_pro)
                }
                return
            }
        }
        // Reached when no examples or synonyms match. The example icon is set even if no highlight
        // follows.
        val senLowercase = examples.lowercase(Locale.getDefault())
        mHolder!!.typeMark.setImageResource(R.drawable.search_type_example)
        if (senLowercase.contains(lowerSearchWord)) {
            val startIndex = senLowercase.indexOf(lowerSearchWord)
            val span: Spannable = SpannableString(examples)
            CLog.d("APP_SEARCH", "SEARCH MEAN :: $examples")
            span.setSpan(
                ForegroundColorSpan(chooseSearchHighlightHeaderColor),
                startIndex,
                startIndex + mSearchWord!!.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mHolder!!.text_mean.text = span
            mHolder!!.typeMark.setImageResource(R.drawable.search_type_example)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        CLog.e("onBindViewHodler : $position")
        // Must be stored before updateMatchTextHighlight runs, because that method reads mHolder
        // rather than the holder parameter.
        mHolder = holder
        holder.mItem = getItem(position)
        var textContent: String? = null
        var category: String? = null
        if (holder.mItem != null) {
            // EXAM items show their examples concatenated. Every other type shows them as one
            // numbered line.
            if (holder.mItem!!.type == Item3.TYPE.EXAM) {
                textContent = UiUtil.concatStrings(holder.mItem!!.itemData.examples)
            } else {
                textContent = UiUtil.getNumberingText1ine(holder.mItem!!.itemData.examples)
            }
            category = holder.mItem!!.category.name
            holder.text_category.text = category
            // The meaning line is hidden when the examples give empty text, and is made visible
            // again on rebinding, because views are recycled.
            if (!TextUtils.isEmpty(textContent)) {
                holder.text_mean.visibility = View.VISIBLE
                holder.text_mean.text = TagsHandler.buildSpannable(textContent!!, true)
            } else {
                holder.text_mean.visibility = View.GONE
            }
            // Resets the icon a previous bind may have changed, so a recycled row does not keep a
            // stale meaning or synonym mark.
            holder.typeMark.setImageDrawable(holder.defaultTypeMark)
            updateMatchTextHighlight()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_result, parent, false)
        return ViewHolder(view)
    }
}
