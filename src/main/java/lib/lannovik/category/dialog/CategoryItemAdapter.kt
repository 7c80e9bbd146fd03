/*
 * Shows a category's paged items in a RecyclerView, with a separate layout for the header row, for
 * each item row and for rows not loaded yet. getItemViewType returns a code of 0, 1 or 2, and
 * onCreateViewHolder turns that same code into the matching data-binding layout. onBindViewHolder
 * then gives the row to the matching binding variable. Diff tells PagingDataAdapter which rows in
 * a new page are the same rows as before, so only rows whose content changed are redrawn.
 */
package lib.lannovik.category.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.BR
import lib.lannovik.databinding.ItemCategoryItemBinding
import lib.lannovik.databinding.ItemCategoryItemHeaderBinding
import lib.lannovik.databinding.ItemCategoryItemPlaceholderBinding

/** The paged items of a category: a header row with the count, then one row per item; unloaded rows show a placeholder. */
class CategoryItemAdapter : PagingDataAdapter<CategoryItem, CategoryItemAdapter.Holder>(Diff) {

    /**
     * Holds the base ViewDataBinding so this one holder class serves all three layouts;
     * onBindViewHolder picks the variable to set by its BR id.
     */
    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * peek reads the row without telling Paging it was accessed, so choosing a layout never starts
     * a page load; a null row has not loaded yet and gets code 2.
     */
    override fun getItemViewType(position: Int): Int = when (peek(position)) {
        is CategoryItem.Header -> 0
        is CategoryItem.Normal -> 1
        null -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            when (viewType) {
                // Code 0 is the header and 1 an item row; any other code, in practice 2, gets the
                // placeholder layout.
                0 -> ItemCategoryItemHeaderBinding.inflate(inflater, parent, false)
                1 -> ItemCategoryItemBinding.inflate(inflater, parent, false)
                else -> ItemCategoryItemPlaceholderBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Unlike peek, getItem reports the access to Paging, so binding rows near the loaded edge
        // starts the next page load; a null row sets no variable.
        when (val item = getItem(position)) {
            is CategoryItem.Header -> holder.binding.setVariable(BR.header, item)
            is CategoryItem.Normal -> holder.binding.setVariable(BR.data, item)
            null -> {}
        }
        // Applies the new values at once instead of on the next frame, so a recycled row does not
        // briefly show its previous item.
        holder.binding.executePendingBindings()
    }

    private object Diff : DiffUtil.ItemCallback<CategoryItem>() {
        /**
         * Rows of different kinds are never the same row; item rows are matched by itemId and
         * header rows by categoryId.
         */
        override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean = when {
            oldItem is CategoryItem.Normal && newItem is CategoryItem.Normal -> oldItem.itemId == newItem.itemId
            oldItem is CategoryItem.Header && newItem is CategoryItem.Header -> oldItem.categoryId == newItem.categoryId
            else -> false
        }

        /**
         * Uses CategoryItem's equals, so any differing field makes DiffUtil redraw the row.
         */
        override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean = oldItem == newItem
    }
}
