/*
 * Sets spacing for each row of a RecyclerView whose adapter returns NewCategoryAdapter.ViewType
 * ordinals as view types. Normal rows get a top gap, headers get gaps that depend on their
 * position and on isLearnLevel, and any other type gets none. Only a Normal row in the adapter's
 * last position also gets bottom padding.
 */
package lib.lannovik.category

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.utils.UiUtil
import lib.page.core.util.UiUtil as CoreUiUtil

class SpacingItemDecoration(
    private val isLearnLevel: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 마지막 아이템 패딩
        val lastItemPadding: Int = if (parent.adapter?.let { it.itemCount - 1 } == parent.getChildAdapterPosition(view)) {
            UiUtil.dpToPx(10)
        } else {
            0
        }

        // 헤더와 아이템 마진 크기
        val marginSize = UiUtil.dpToPx(10)

        // 현재 아이템의 포지션
        val currentPosition = parent.getChildAdapterPosition(view)

        // 포지션이 없는 아이템이면 종료
        if (currentPosition == RecyclerView.NO_POSITION) {
            return
        }

        // 현재 아이템의 ViewType
        val viewType = parent.adapter?.getItemViewType(currentPosition)

        when (viewType) {
            NewCategoryAdapter.ViewType.Normal.ordinal -> {
                outRect.top = CoreUiUtil.getPixel(10)
                outRect.left = 0
                outRect.right = 0
                // A header in the last position gets no padding from here; its bottom comes from
                // the header branch.
                outRect.bottom = lastItemPadding
            }

            NewCategoryAdapter.ViewType.Header.ordinal -> {

                // 첫 번째 헤더가 아닌 경우에만 위쪽 여백 추가
                if (currentPosition != 0
                    && currentPosition != 1) {
                    outRect.top = CoreUiUtil.getPixel(26)
                }

                // 하단 여백 설정
                outRect.left = 0
                outRect.right = 0
                // The header at position 0 gets marginSize below it when isLearnLevel is true, and
                // getPixel(26) otherwise; every other header gets marginSize.
                if (currentPosition == 0) {
                    if (isLearnLevel) {
                        outRect.bottom = marginSize
                    } else {
                        outRect.bottom = CoreUiUtil.getPixel(26)
                    }
                } else {
                    outRect.bottom = marginSize
                }
            }
            else -> {
                // 다른 ViewType의 경우 기본 여백 설정
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
            }
        }

    }
}
