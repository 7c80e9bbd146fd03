/*
 * Shows a list of Category values in three row types, using the enum ordinal as the view type.
 * Header and Normal rows are data-bound layouts that receive the item and the click lambdas. The
 * banner is an empty View with no binding. DiffUtil matches items by id, so list updates change
 * rows in place.
 */
package lib.lannovik.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.BR
import lib.lannovik.databinding.ItemCategoryBinding
import lib.lannovik.databinding.ItemCategoryHeaderBinding

/** The study-list tab: category headers (tri-state check) and categories; the banner row is an empty space. */
class NewCategoryAdapter(
    private val clickCategory: (Category.Normal) -> Unit,
    private val clickFavorite: () -> Unit,
    private val clickHeader: (Category.Header) -> Unit,
    private val clickItemCount: (Int, Int) -> Unit,
) : ListAdapter<Category, RecyclerView.ViewHolder>(Diff) {

    /**
     * The ordinal is the view type, and onCreateViewHolder turns it back into a constant with
     * values(). Both directions read this same enum, so they stay in step.
     */
    enum class ViewType { Banner, Header, Normal }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        Category.Banner -> ViewType.Banner.ordinal
        is Category.Header -> ViewType.Header.ordinal
        is Category.Normal -> ViewType.Normal.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.values()[viewType]) {
            ViewType.Banner -> object : RecyclerView.ViewHolder(View(parent.context)) {}
            ViewType.Header -> Holder(ItemCategoryHeaderBinding.inflate(inflater, parent, false))
            ViewType.Normal -> Holder(ItemCategoryBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only Holder carries a binding. The banner's plain holder returns here before any
        // binding.
        val binding = (holder as? Holder)?.binding ?: return
        when (val item = getItem(position)) {
            is Category.Header -> {
                binding.setVariable(BR.header, item)
                binding.setVariable(BR.onClickHeader, clickHeader)
            }
            is Category.Normal -> {
                binding.setVariable(BR.category, item)
                binding.setVariable(BR.onClickCategory, clickCategory)
                binding.setVariable(BR.onClickFavorite, clickFavorite)
                binding.setVariable(BR.onClickItemCount, clickItemCount)
            }
            Category.Banner -> {}
        }
        // Pushes the bound values onto the views now rather than on the next frame, so a recycled
        // row never shows the previous item.
        binding.executePendingBindings()
    }

    private object Diff : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean = when {
            // Headers match by id and categories by categoryId. Any other pair, including Banner
            // with Banner, matches only when both are the same object.
            oldItem is Category.Header && newItem is Category.Header -> oldItem.id == newItem.id
            oldItem is Category.Normal && newItem is Category.Normal -> oldItem.categoryId == newItem.categoryId
            else -> oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean = oldItem == newItem
    }
}
