package lib.page.core.util

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * List adapter over data-binding item layouts: [viewTypeResolver] gives the layout of a position,
 * [onCreateViewHolder] makes the holder for a layout (see [GeneralViewHolder.create]).
 */
class GeneralAdapter<T>(
    diffUtil: DiffUtil.ItemCallback<T>,
    onCreateViewHolder: (Int, ViewGroup) -> GeneralViewHolder,
    private val viewTypeResolver: (Int) -> Int,
) : ListAdapter<T, GeneralViewHolder>(diffUtil) {
    private val holderFactory = onCreateViewHolder

    override fun getItemViewType(position: Int): Int = viewTypeResolver(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolder = holderFactory(viewType, parent)

    override fun onBindViewHolder(holder: GeneralViewHolder, position: Int) = holder.bind(getItem(position))
}
