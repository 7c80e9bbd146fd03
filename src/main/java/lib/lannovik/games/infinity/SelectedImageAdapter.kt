/*
 * Shows a list of URL strings in a RecyclerView, where each row binds one URL and two click
 * callbacks into a data-binding layout. The adapter hands the callbacks to every holder it
 * creates. StringDiffUtil compares submitted lists by string equality.
 */
package lib.lannovik.games.infinity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.databinding.ItemSelectedImageBinding

class SelectedImageAdapter(
    private val onClickDelete: (String) -> Unit,
    private val onClickExpand: (String) -> Unit,
) : ListAdapter<String, SelectedImageAdapter.ViewHolder>(StringDiffUtil()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemSelectedImageBinding.inflate(inflater, parent, false)
        // The callbacks are fixed when the adapter is built, and every holder shares them.
        return ViewHolder(binding, onClickDelete, onClickExpand)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    class ViewHolder(
        private val binding: ItemSelectedImageBinding,
        private val onClickDelete: (String) -> Unit,
        private val onClickExpand: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(url: String) {
            binding.url = url
            binding.onClickDelete = onClickDelete
            binding.onClickExpand = onClickExpand
            // Applies the new URL at once, so a recycled row doesn't show the previous URL until
            // the next frame.
            binding.executePendingBindings()
        }
    }

    class StringDiffUtil : DiffUtil.ItemCallback<String>() {
        /**
         * A URL is both identity and content, so a changed URL diffs as a removal plus an
         * insertion, never as an in-place update.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
