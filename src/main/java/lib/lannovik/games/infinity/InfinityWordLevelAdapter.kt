/*
 * Lists word levels in a RecyclerView through ListAdapter, which works out changes with the Diff
 * callback below. Each row shows the level's name and, by isSelected, both a checked box and a
 * selected row. A click reports only the level's id, leaving the caller to store or apply the
 * choice.
 */
package lib.lannovik.games.infinity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.databinding.ItemInfinityWordLevelBinding

/**
 * The word levels of the infinite word search (and of Waddle, [Type]); a click hands the level's
 * id to [onItemClick].
 */
class InfinityWordLevelAdapter(
    private val onItemClick: (Int) -> Unit,
    private val type: Type = Type.Infinity,
) : ListAdapter<InfinityWordLevel, InfinityWordLevelAdapter.ViewHolder>(Diff) {

    enum class Type { Infinity, Waddle }

    class ViewHolder(val binding: ItemInfinityWordLevelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemInfinityWordLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val level = getItem(position)
        val root = holder.binding.root
        holder.binding.levelName.text = level.name
        /**
         * The check box and the row's own selected state are set together, so both follow
         * isSelected.
         */
        holder.binding.levelCheck.isChecked = level.isSelected
        root.isSelected = level.isSelected
        /**
         * Set again on every bind, so a recycled row reports the id of the level it now shows.
         */
        root.setOnClickListener { onItemClick(level.id) }
    }

    private object Diff : DiffUtil.ItemCallback<InfinityWordLevel>() {
        /**
         * Rows with the same id are treated as the same level, so a renamed or reselected level is
         * rebound in place instead of removed and added.
         */
        override fun areItemsTheSame(oldItem: InfinityWordLevel, newItem: InfinityWordLevel) = oldItem.id == newItem.id
        /**
         * Uses data-class equality, so any change in name or selection triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: InfinityWordLevel, newItem: InfinityWordLevel) = oldItem == newItem
    }
}
