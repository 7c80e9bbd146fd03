/*
 * Handles setting-screen intents: back navigation becomes a PopBackStack side effect, a toggle
 * rewrites the stored chat settings through the repository, and an opinion is packed into
 * WorkManager input data for ChatBotReportWorker. The success toast is posted once the work is
 * enqueued, not when the worker finishes.
 */
package lib.lannovik.aichatbot.ui

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import lib.page.core.BaseApplication2
import lib.lannovik.R
import lib.lannovik.aichatbot.data.preferences.ChatSettings
import lib.lannovik.aichatbot.util.ChatBotReportWorker
import org.orbitmvi.orbit.syntax.Syntax

/** Switches each chat setting independently and reports the selected opinion type. */
internal suspend fun SettingViewModel.handleIntent(
    intent: SettingViewModel.Intent,
    syntax: Syntax<SettingViewModel.State, SettingViewModel.SideEffect>,
) {
    when (intent) {
        is SettingViewModel.Intent.PopBackStack -> {
            syntax.postSideEffect(SettingViewModel.SideEffect.PopBackStack)
        }

        is SettingViewModel.Intent.ToggleChatSetting -> {
            // The lambda's receiver is the current ChatSettings, and it returns a copy with one
            // flag flipped.
            chatSettingsPreferencesRepository.updateSettings { toggleChatSetting(intent, this) }
        }

        is SettingViewModel.Intent.SendOpinion -> {
            val opinion = intent.opinion
            // Exactly one key, named after the opinion type, is set; for example, Bad with content
            // "x" yields {"bad": "x"}.
            val data = Data.Builder().apply {
                when (opinion) {
                    SettingViewModel.Opinion.Report -> putString("report", intent.content)
                    SettingViewModel.Opinion.Bad -> putString("bad", intent.content)
                    SettingViewModel.Opinion.Good -> putString("good", intent.content)
                }
            }.build()
            WorkManager.getInstance(BaseApplication2.getAppContext()).enqueue(
                OneTimeWorkRequestBuilder<ChatBotReportWorker>()
                    .setInputData(data)
                    .build()
            )

            syntax.postSideEffect(
                SettingViewModel.SideEffect.ShowToast(
                    message = getStringUseCase.invoke(R.string.txt_ai_chat_report_success)
                )
            )
        }
    }
}

/**
 * Flips one boolean and copies the rest, so Translation with showTranslation false returns a copy
 * where it is true. The cast holds because the only call comes from the ToggleChatSetting branch.
 */
private fun toggleChatSetting(
    intent: SettingViewModel.Intent,
    settings: ChatSettings,
): ChatSettings = when ((intent as SettingViewModel.Intent.ToggleChatSetting).property) {
    SettingViewModel.ChatSettingProperty.Pronunciation -> settings.copy(
        showPronunciation = !settings.showPronunciation,
    )

    SettingViewModel.ChatSettingProperty.Translation -> settings.copy(
        showTranslation = !settings.showTranslation,
    )

    SettingViewModel.ChatSettingProperty.Info -> settings.copy(
        showInfo = !settings.showInfo,
    )
}
