/*
 * Click handler for a numbered rating option: it logs a Bad or Good event carrying the option's
 * position, skips Report, then passes its text to onSelect.
 */
package lib.lannovik.aichatbot.ui

import kotlin.NoWhenBranchMatchedException
import lib.page.core.util.EventLogger

class ExitConfirmDialogRateAction(
    private val opinion: SettingViewModel.Opinion?,
    private val index: Int,
    private val onSelect: (String) -> Unit,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        val log = when (opinion) {
            SettingViewModel.Opinion.Report -> ""
            // Index is zero-based, so index 0 gives ai_chat_close_rate_soso_1.
            SettingViewModel.Opinion.Bad -> "ai_chat_close_rate_soso_${index + 1}"
            SettingViewModel.Opinion.Good -> "ai_chat_close_rate_good_${index + 1}"
            null -> throw NoWhenBranchMatchedException()
        }
        if (log.isNotEmpty()) {
            EventLogger.sendEventLog(log)
        }
        onSelect(text)
    }
}
