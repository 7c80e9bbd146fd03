/*
 * Shows a list of LearnLevel values as header rows and level rows, chosen by view type 0 or 1.
 * Level rows get the two click lambdas through data binding; header rows get only their data.
 * DiffUtil matches levels by level and headers by titleRes.
 */
package lib.lannovik.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.databinding.ItemLearnlevelBinding
import lib.lannovik.databinding.ItemLearnlevelHeaderBinding

/** My-list tab: the learn levels under their header; a click selects a level, its count opens its items (level, count). */
class NewLearnLevelAdapter(
    private val clickLearnLevel: (LearnLevel.Normal) -> Unit,
    private val clickMyListItemCount: (Int, Int) -> Unit,
) : ListAdapter<LearnLevel, RecyclerView.ViewHolder>(Diff) {

    class HeaderHolder(val binding: ItemLearnlevelHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class NormalHolder(val binding: ItemLearnlevelBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns 0 for a Header and 1 for any other LearnLevel. onCreateViewHolder reads the same two
     * numbers.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) is LearnLevel.Header) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) HeaderHolder(ItemLearnlevelHeaderBinding.inflate(inflater, parent, false))
        else NormalHolder(ItemLearnlevelBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> {
                // The cast holds because a HeaderHolder is created only for view type 0, and only
                // a Header item yields that type.
                holder.binding.setHeader(getItem(position) as LearnLevel.Header)
                holder.binding.executePendingBindings()
            }
            is NormalHolder -> {
                holder.binding.setLearnLevel(getItem(position) as LearnLevel.Normal)
                holder.binding.setOnClickLearnLevel(clickLearnLevel)
                holder.binding.setOnClickItemCount(clickMyListItemCount)
                // Binds immediately, so a recycled row shows the new level in this frame.
                holder.binding.executePendingBindings()
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<LearnLevel>() {
        override fun areItemsTheSame(oldItem: LearnLevel, newItem: LearnLevel): Boolean = when {
            // A header and a level never count as the same item, so a row that changes kind is
            // replaced.
            oldItem is LearnLevel.Normal && newItem is LearnLevel.Normal -> oldItem.level == newItem.level
            oldItem is LearnLevel.Header && newItem is LearnLevel.Header -> oldItem.titleRes == newItem.titleRes
            else -> false
        }

        /**
         * == on the two items decides whether a matched row is rebound.
         */
        override fun areContentsTheSame(oldItem: LearnLevel, newItem: LearnLevel): Boolean = oldItem == newItem
    }
}
