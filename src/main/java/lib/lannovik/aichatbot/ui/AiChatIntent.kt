/*
 * Lists every action the AI tutor screen can send, as one sealed type, so a when over it has to
 * cover each case. Objects carry no data. Data classes carry what the handler needs, such as a
 * situation to switch to, settings for a custom situation, an edited text field value, or a chosen
 * level or tone.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.ui.text.input.TextFieldValue
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.data.ui.SentenceSource
import lib.lannovik.aichatbot.data.ui.Toggleable

/** The AI tutor screen's actions, handled by AiChatViewModel.onIntent. */
sealed interface AiChatIntent {
    // Dialogs
    data object ShowExitConfirm : AiChatIntent
    data object DismissExitConfirm : AiChatIntent
    data class ShowSituationChangeConfirm(val situation: AiSituation) : AiChatIntent
    data object DismissSituationChangeConfirm : AiChatIntent
    /**
     * situation may be null here, and isCreate travels alongside it.
     */
    data class ConfirmSituationChange(val situation: AiSituation?, val isCreate: Boolean) : AiChatIntent
    data object ShowSelectNewChatDialog : AiChatIntent
    data object DismissNewChatDialog : AiChatIntent
    data object StartSameSituation : AiChatIntent
    data object StartNewSituation : AiChatIntent
    data object ShowCustomSituationDialog : AiChatIntent
    data object ShowCustomSituationDialogFromNewChat : AiChatIntent
    data object DismissCustomSituationDialog : AiChatIntent
    data class FetchCustomSituation(val settings: FitSituationSettings) : AiChatIntent
    data class UpdateFitSituationConfig(val settings: FitSituationSettings) : AiChatIntent
    data object FetchSituation : AiChatIntent

    // Chat
    data class UpdateUserInput(val textFieldValue: TextFieldValue) : AiChatIntent
    data object SendMessage : AiChatIntent
    /**
     * This id is a String, unlike the Long id of ToggleFavorite. forceValue defaults to null, so
     * callers that leave it out send no forced value.
     */
    data class ToggleInfo(
        val id: String,
        val toggleable: Toggleable,
        val sentenceSource: SentenceSource,
        val forceValue: Boolean? = null,
    ) : AiChatIntent
    data class ToggleFavorite(val id: Long) : AiChatIntent
    data object ClearChat : AiChatIntent
    data object StartNewChat : AiChatIntent
    data object NavigateBack : AiChatIntent
    data class SendMessageViaRecommend(val recommend: String) : AiChatIntent

    data object DismissSituationListDialog : AiChatIntent
    data class ChangeCurrentSituation(val situation: AiSituation) : AiChatIntent
    data object ShowSettingModalBottomSheet : AiChatIntent
    data class SetFavoriteSituation(val situation: AiSituation, val isFavorite: Boolean, val index: Int) : AiChatIntent
    /**
     * ChangeLevel and ChangeTone each pair a numeric value with the text ment.
     */
    data class ChangeLevel(val level: Int, val ment: String) : AiChatIntent
    data class ChangeTone(val tone: Int, val ment: String) : AiChatIntent
    /**
     * customOpinion defaults to an empty list, so a preset opinion can be sent without one.
     */
    data class SendOpinionWithClose(
        val opinion: SettingViewModel.Opinion,
        val customOpinion: List<String> = emptyList(),
    ) : AiChatIntent
    data object ShowEditSituationDialog : AiChatIntent
    data class DismissEditSituationDialog(val isClickBtn: Boolean) : AiChatIntent
    data class ConfirmEditSituation(val text: String) : AiChatIntent
}
