/*
 * Lowers the bottom padding by 4 dp while a selected layout is pressed, which shifts its content,
 * and restores it on release. The original padding is captured once at construction, so padding
 * set later is overwritten on each press.
 */
package lib.lannovik.category

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class PressableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val normalPaddingH = paddingLeft
    private val normalPaddingT = paddingTop
    private val normalPaddingR = paddingRight
    private val normalPaddingB = paddingBottom

    private val paddingOffset = dpToPx(4)

    /**
     * Truncates the result: 4 dp at density 1.5 gives 6 px, and at density 2.0 gives 8 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)

        if (isSelected) {
            if (pressed) {
                setPadding(
                    normalPaddingH,
                    normalPaddingT,
                    normalPaddingR,
                    normalPaddingB - paddingOffset
                )
            } else {
                setPadding(normalPaddingH, normalPaddingT, normalPaddingR, normalPaddingB)
            }
        }
    }
}
