/*
 * Click handler for a custom option: it logs a Bad or Good click event, skips logging for Report,
 * then passes its text to onSelect.
 */
package lib.lannovik.aichatbot.ui

import kotlin.NoWhenBranchMatchedException
import lib.page.core.util.EventLogger

class ExitConfirmDialogCustomClickAction(
    private val opinion: SettingViewModel.Opinion?,
    private val onSelect: (String) -> Unit,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        val log = when (opinion) {
            SettingViewModel.Opinion.Report -> ""
            SettingViewModel.Opinion.Bad -> "ai_chat_close_rate_soso_custom_click"
            SettingViewModel.Opinion.Good -> "ai_chat_close_rate_good_custom_click"
            null -> throw NoWhenBranchMatchedException()
        }
        if (log.isNotEmpty()) {
            EventLogger.sendEventLog(log)
        }
        // Also reached for Report; a null opinion throws before this call.
        onSelect(text)
    }
}
