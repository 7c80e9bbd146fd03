/*
 * Maps the info state held in a Compose State to the bubble border color, looking it up again on
 * every call.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** 按提示状态给出边框颜色 */
private class BorderColorLambda(
    private val infoPairState: State< InfoPair >
) : () -> Color {
    /**
     * Correction and Tip get fixed opaque colors, while History and None give Transparent, which
     * draws no visible border.
     */
    override fun invoke(): Color {
        return when (infoPairState.value.second) {
            InfoState.Correction -> Color(0xFFEA2D2D)
            InfoState.History -> Color.Transparent
            InfoState.Tip -> Color(0xFF00BD7B)
            InfoState.None -> Color.Transparent
        }
    }
}
