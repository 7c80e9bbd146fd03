/*
 * Maps the info state held in a Compose State to the content text color, looking it up again on
 * every call.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** 按提示状态给出内容字体颜色 */
private class ContentTextColorLambda(
    private val infoPairState: State< InfoPair >
) : () -> Color {
    /**
     * Correction and Tip each have their own text color, and History and None give Transparent,
     * which leaves the content text invisible.
     */
    override fun invoke(): Color {
        return when (infoPairState.value.second) {
            InfoState.Correction -> Color(0xFF481616)
            InfoState.History -> Color.Transparent
            InfoState.Tip -> Color(0xFF164837)
            InfoState.None -> Color.Transparent
        }
    }
}
