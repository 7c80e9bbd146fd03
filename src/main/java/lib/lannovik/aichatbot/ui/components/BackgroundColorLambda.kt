/*
 * Maps the info state held in a Compose State to the bubble background color, looking it up again
 * on every call.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** 按提示状态给出气泡背景颜色 */
private class BackgroundColorLambda(
    private val infoPairState: State< InfoPair >
) : () -> Color {
    /**
     * The value is read inside invoke, so a caller in a snapshot-observed scope sees state
     * changes; History and None both give Transparent.
     */
    override fun invoke(): Color {
        return when (infoPairState.value.second) {
            InfoState.Correction -> Color(0xFFFFFBFB)
            InfoState.History -> Color.Transparent
            InfoState.Tip -> Color(0xFFFAFEFC)
            InfoState.None -> Color.Transparent
        }
    }
}
