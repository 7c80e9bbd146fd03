/*
 * Adds bottom space equal to the height of the activity's myData view under the last list item
 * only, so that item can scroll clear of it; every other item gets zero bottom space.
 */
package lib.lannovik.games

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

// RecyclerViewの一番下のアイテムにだけ自分の順位の高さ分の余白を入れ、それ以外のアイテムの下の余白は0にする
class LeaderBoardItemDecoration(private val activity: LeaderBoardActivity) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        // This holds the last adapter index, not the count: with 10 items, only position 9 gets
        // the extra space.
        val itemCount = state.itemCount - 1
        if (position == itemCount) {
            outRect.bottom = activity.binding.myData.height
        } else {
            outRect.bottom = 0
        }
    }
}
