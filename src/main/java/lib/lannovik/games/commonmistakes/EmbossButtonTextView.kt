package lib.lannovik.games.commonmistakes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * An answer option. borderType marks whether it is the answer; once showType is set (by a hint)
 * the option draws a border in its type's colour: green for the answer, red for the wrong one.
 */
class EmbossButtonTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyle) {

    enum class BorderType(val color: Int) {
        Answer(Color.parseColor("#2ecc71")),
        Wrong(Color.parseColor("#ff5a5a"))
    }

    var borderType: BorderType = BorderType.Wrong
        set(value) {
            field = value
            invalidate()
        }

    var showType: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showType) return
        borderPaint.color = borderType.color
        val inset = borderPaint.strokeWidth / 2
        canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
    }
}
