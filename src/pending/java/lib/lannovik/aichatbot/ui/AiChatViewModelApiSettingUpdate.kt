/*
 * Logs the chosen API setting at debug level, then stores it in the chat state through the Orbit
 * reduce on the held syntax; only selectedApiSetting changes.
 */
package lib.lannovik.aichatbot.ui

import lib.page.core.util.CLog
import lib.lannovik.aichatbot.data.preferences.ChatApiSetting
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class AiChatViewModelApiSettingUpdate(
    private val syntax: Syntax<AiChatState, AiChatSideEffect>
) {
    suspend operator fun invoke(setting: ChatApiSetting) {
        CLog.d("JDOE", setting.toString())
        syntax.reduce { withApiSetting(setting) }
    }

    private fun IntentContext<AiChatState>.withApiSetting(
        setting: ChatApiSetting?
    ) = state.copy(selectedApiSetting = setting)
}
