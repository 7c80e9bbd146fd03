/*
 * Sends an analytics event for a written custom opinion, but only while the given Boolean state is
 * true; Report maps to an empty event name and sends nothing, and a null opinion throws.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.State
import kotlin.NoWhenBranchMatchedException
import lib.page.core.util.EventLogger

internal fun logCustomWrite(
    opinion: SettingViewModel.Opinion?,
    cells: State<Boolean>,
) {
    if (cells.value) {
        val log = when (opinion) {
            SettingViewModel.Opinion.Report -> ""
            SettingViewModel.Opinion.Bad -> "ai_chat_close_rate_soso_custom_write"
            SettingViewModel.Opinion.Good -> "ai_chat_close_rate_good_custom_write"
            null -> throw NoWhenBranchMatchedException()
        }
        if (log.isNotEmpty()) {
            EventLogger.sendEventLog(log)
        }
    }
}
