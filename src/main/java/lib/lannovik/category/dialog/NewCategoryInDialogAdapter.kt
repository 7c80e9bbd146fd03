/*
 * Shows CategoryInDialog entries in a RecyclerView, matching rows by id and refreshing them when
 * the entries are no longer equal. All rows share one touch listener that shrinks a row while it
 * is held and calls performClick on it once the release animation ends. The click handler given to
 * the constructor goes to each row's data binding along with its category.
 */
package lib.lannovik.category.dialog

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.category.CategoryInDialog
import lib.lannovik.databinding.ItemCategoryInDialogBinding

class NewCategoryInDialogAdapter(
    private val onClickCategory: (categoryInDialog: CategoryInDialog) -> Unit,
) : ListAdapter<CategoryInDialog, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<CategoryInDialog>() {
        override fun areContentsTheSame(
            oldItem: CategoryInDialog,
            newItem: CategoryInDialog
        ): Boolean = oldItem == newItem

        /**
         * The same id means the same row, so an entry whose contents changed under an unchanged id
         * is updated in place rather than removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: CategoryInDialog,
            newItem: CategoryInDialog
        ): Boolean = oldItem.id == newItem.id
    }
) {
    class ViewHolder(
        private val binding: ItemCategoryInDialogBinding,
        private val onTouchListener: View.OnTouchListener,
        private val onClickCategoryInDialog: (categoryInDialog_: CategoryInDialog) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Executing the pending bindings at once makes the row show the new category right away,
         * before it is drawn, rather than at the next frame.
         */
        fun bind(categoryInDialog: CategoryInDialog) {
            with(binding) {
                root.setOnTouchListener(onTouchListener)
                this.category = categoryInDialog
                this.onClickCategory = this@ViewHolder.onClickCategoryInDialog
                executePendingBindings()
            }
        }

    }

    // Returning true for a down event keeps the rest of the gesture coming to this listener; any
    // other action returns false and is left to the view.
    private val itemOnTouchListener: View.OnTouchListener = View.OnTouchListener { view, event ->

        return@OnTouchListener when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate().scaleX(0.95f).scaleY(0.95f)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setDuration(100)
                    .start()
                view.isPressed = true
                true
            }

            // The up branch leaves the pressed state alone; pressAndClick sets it, clicks, then
            // clears it once the 100 ms scale-back has finished.
            MotionEvent.ACTION_UP -> {
                view.animate().scaleX(1f).scaleY(1f)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setDuration(100)
                    .withEndAction { pressAndClick(view = view) }
                    .start()
                true
            }

            // A cancelled gesture restores the size and clears the pressed state without clicking.
            MotionEvent.ACTION_CANCEL -> {
                view.animate().scaleX(1f).scaleY(1f)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setDuration(100)
                    .start()
                view.isPressed = false
                true
            }

            else -> false
        }
    }


    private fun pressAndClick(view: View) {
        view.isPressed = true
        view.performClick()
        view.isPressed = false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates this ViewHolder, so in practice every holder passes
        // this check.
        if (holder is ViewHolder) {
            holder.bind(categoryInDialog = getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            binding = ItemCategoryInDialogBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onTouchListener = itemOnTouchListener,
            onClickCategoryInDialog = onClickCategory,
        )
    }
}
