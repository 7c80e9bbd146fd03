/*
 * Submits the feedback: with an opinion, it sends the selected reasons with the custom text always
 * appended last in a SendOpinionWithClose intent; without one, it only calls onExit(true).
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.snapshots.SnapshotStateSet

class ExitConfirmSubmitAction(
    private val opinion: SettingViewModel.Opinion?,
    private val onIntent: (AiChatIntent) -> Unit,
    private val set: SnapshotStateSet<String>,
    private val customReason: () -> String,
    private val onExit: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() = submitOpinion()

    private fun submitOpinion() {
        opinion?.let { op ->
            val list = set.toList() + customReason()
            onIntent(AiChatIntent.SendOpinionWithClose(opinion = op, reasons = list))
        } ?: onExit(true)
    }
}
