package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.preferences.ChatSettings
import org.orbitmvi.orbit.syntax.Syntax

/** Reduces the current settings state with the given chat preferences. */
internal suspend fun Syntax<SettingViewModel.State, SettingViewModel.SideEffect>.reduceChatSettings(
    settings: ChatSettings,
) {
    // The new state is derived from the current state, not from settings alone.
    reduce { state.applySettings(settings) }
}
