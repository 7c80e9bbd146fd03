/*
 * Lists four word orders as single-choice rows for the sort dialog. keys and titles are parallel
 * lists, so one position picks both a stored key and its label. select is the one place that moves
 * the selection, and it redraws every row so that only the row whose key equals selectedKey shows
 * checked.
 */
package lib.lannovik.setting.general

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.SettingDataManager

/**
 * The word orders DialogSortWordList offers, keyed as SettingDataManager's display order
 * ("planned", "alphabet", "random", "mix"). refreshData starts from the stored order; a tap moves
 * the selection, which the dialog reads as selectedKey/selectedTitle.
 */
class SortWordItemAdapter(val mContext: Context) : RecyclerView.Adapter<SortWordItemAdapter.ViewHolder>() {
    /**
     * Same order as titles; a new order must go into both lists at the same index.
     */
    private val keys = listOf("planned", "alphabet", "random", "mix")
    private val titles = listOf(R.string.category_order_seq, R.string.category_order_abc, R.string.category_order_random, R.string.category_order_mix)

    var selectedKey: String? = null
    var selectedTitle: String? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkText: CheckedTextView = itemView.findViewById(R.id.checktext_item)!!
    }

    fun refreshData() {
        // A stored order that is not in keys gives indexOf -1, which coerceAtLeast turns into 0,
        // so an unknown value such as "daily" selects "planned".
        select(keys.indexOf(SettingDataManager.instance.displayOrder).coerceAtLeast(0))
    }

    private fun select(position: Int) {
        selectedKey = keys[position]
        selectedTitle = mContext.getString(titles[position])
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = keys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sort_word, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkText.setText(titles[position])
        holder.checkText.isChecked = keys[position] == selectedKey
        ThemeManager.applyItemBackground(holder.checkText, holder.checkText)
        // layoutPosition is read at tap time, so a recycled holder selects the row it now shows.
        holder.checkText.setOnClickListener { select(holder.layoutPosition) }
    }
}
