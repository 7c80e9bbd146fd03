/*
 * On disposal, sends DismissSituationChangeConfirm to the view model if one was given; with null
 * it does nothing.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.DisposableEffectResult

class SituationHistoryDisposeEffect(
    private val aiChatViewModel: AiChatViewModel?,
) : DisposableEffectResult {
    override fun dispose() {
        aiChatViewModel?.onIntent(AiChatIntent.DismissSituationChangeConfirm)
    }
}
