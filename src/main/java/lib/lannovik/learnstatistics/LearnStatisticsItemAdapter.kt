/*
 * Binds a fixed list of report items to plain TextView chips that are built in code rather than
 * inflated. Tapping a chip passes that item's id to the onClick callback given to the constructor.
 */
package lib.lannovik.learnstatistics

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.utils.UiUtil

/** The words looked up on the day, one chip each; a tap gives the item id. */
class LearnStatisticsItemAdapter(
    private val items: List<itemReportRecycler>,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<LearnStatisticsItemAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * 8 dp is converted to pixels once per holder; the chip gets 8 dp of horizontal and 4 dp
         * of vertical padding.
         */
        val pad = UiUtil.dpToPx(8)
        return Holder(TextView(parent.context).apply { setPadding(pad, pad / 2, pad, pad / 2) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.word
        // The listener is replaced on every bind, so a recycled chip reports the id of the item it
        // now shows.
        holder.text.setOnClickListener { onClick(item.itemId) }
    }

    override fun getItemCount() = items.size
}
