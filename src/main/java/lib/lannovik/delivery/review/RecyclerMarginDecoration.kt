/*
 * Applies the two spacings as pixel offsets around each review row.
 */
package lib.lannovik.delivery.review

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the review rows: vertical between rows, horizontal on both sides. */
class RecyclerMarginDecoration(private val vertical: Int, private val horizontal: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.bottom = vertical
        // Only the first adapter position gets a top offset, so each gap between rows is one
        // vertical spacing rather than two.
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = vertical
    }
}
