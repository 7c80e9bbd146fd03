package lib.lannovik.category

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the first-category list in SelectCategoryDialogFragment: 10 dp above every row.
 */
class SelectCategoryItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = (10 * view.resources.displayMetrics.density).toInt()
    }
}
