package lib.lannovik.category

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class BottomFadingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        // 하단 페이드만 사용: top은 강도 0으로 막고 edge 길이를 확보
        isVerticalFadingEdgeEnabled = true
        // 페이드 길이: 160dp
        val px = (160 * resources.displayMetrics.density).toInt()
        // toInt truncates, so at density 2.0 this is 320 px and at 1.5 it is 240 px.
        setFadingEdgeLength(px)
    }

    // 상단은 페이드 안 함
    override fun getTopFadingEdgeStrength(): Float = 0f

    // 하단: 더 스크롤 가능하면 풀 페이드, 아니면 없음
    override fun getBottomFadingEdgeStrength(): Float =
        if (canScrollVertically(+1)) 1f else 0f
}
