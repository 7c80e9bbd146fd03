/*
 * Maps the info state held in a Compose State to the title text color, looking it up again on
 * every call.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** 按提示状态给出标题字体颜色 */
private class TitleTextColorLambda(
    private val infoPairState: State< InfoPair >
) : () -> Color {
    /**
     * The choice depends only on the second element of the pair, and History and None give
     * Transparent.
     */
    override fun invoke(): Color {
        return when (infoPairState.value.second) {
            InfoState.Correction -> Color(0xFF980000)
            InfoState.History -> Color.Transparent
            InfoState.Tip -> Color(0xFF006441)
            InfoState.None -> Color.Transparent
        }
    }
}
