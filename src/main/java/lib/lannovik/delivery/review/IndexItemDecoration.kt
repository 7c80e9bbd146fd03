/*
 * Draws a text label and a red horizontal line beneath a RecyclerView's items, but only when the
 * topmost visible child sits at an adapter position that is a nonzero multiple of five. The label
 * is that item's indexLabel, taken from the ReviewItemAdapter's current list.
 */
package lib.lannovik.delivery.review

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class IndexItemDecoration(
    val indexOffset: Int,
) : RecyclerView.ItemDecoration() {
    var txtPaint: Paint = Paint().apply {
        color = Color.BLACK
    }
    val path = Path()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // 맨 위쪽에 보이는 뷰
        val childView: View = parent.getChildAt(0) ?: return
        val pos: Int = parent.getChildAdapterPosition(childView)

        // Only positions 5, 10, 15 and so on get past this check; 0 to 4, 12 or an unbound child
        // return early.
        if (pos == RecyclerView.NO_POSITION || pos < 5 || pos % 5 != 0
            || parent.adapter !is ReviewItemAdapter) {
            return
        }

        val list = (parent.adapter as ReviewItemAdapter).currentList

        val item = list.getOrNull(pos)

        if (item != null) {
            val txt = item.indexLabel().toString()

            // Using -ascent as the baseline puts the top of the text at y = 0.
            txtPaint.getTextPath(txt, 0, txt.length, 0F, -txtPaint.ascent(), path)
            c.drawPath(path, txtPaint)
        }

        val p = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = 10.0f
        }

        // The line spans the child's width at y = indexOffset.
        c.drawLine(
            0F,
            (indexOffset * 1.0F),
            (childView.width * 1.0F),
            (indexOffset * 1.0F),
            p
        )
    }
}
