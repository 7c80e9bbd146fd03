package lib.lannovik.games.waddle

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

// One letter cell of the Waddle grid, coloured by how the letter scored.
class WaddleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    var state: WaddleKeyButton.State = WaddleKeyButton.State.DEFAULT
        private set

    init {
        gravity = Gravity.CENTER
        textSize = 22f
        setState(WaddleKeyButton.State.DEFAULT)
    }

    fun setState(state: WaddleKeyButton.State) {
        this.state = state
        setBackgroundColor(
            when (state) {
                WaddleKeyButton.State.CORRECT -> Color.parseColor("#327835")
                WaddleKeyButton.State.CERTAIN -> Color.parseColor("#bc6900")
                WaddleKeyButton.State.WRONG -> Color.parseColor("#5b5f6b")
                WaddleKeyButton.State.DEFAULT -> Color.parseColor("#dde3ea")
            }
        )
        // Dark letters on the light empty cell, white ones on the scored colours.
        setTextColor(if (state == WaddleKeyButton.State.DEFAULT) Color.parseColor("#212121") else Color.WHITE)
    }
}
