/*
 * One-shot events the AI tutor screen reacts to: toasts and errors, scrolling, navigation, and
 * paired show and dismiss events for its guide, settings sheet and dialogs.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.database.AiSituation

/** One-shot events of the AI tutor screen. A messageResId of -1 means the plain message is shown. */
sealed interface AiChatSideEffect {
    /**
     * Both fields have defaults, so a bare ShowToast() carries an empty message and a messageResId
     * of -1.
     */
    data class ShowToast(val message: String = "", val messageResId: Int = -1) : AiChatSideEffect
    data class ShowError(val message: String = "", val messageResId: Int = -1) : AiChatSideEffect
    /**
     * With the default, animate is false.
     */
    data class ScrollToBottom(val animate: Boolean = false) : AiChatSideEffect
    data object NavigateBack : AiChatSideEffect
    data object NavigateToAiChatFromHistory : AiChatSideEffect
    data object ShowFirstGuide : AiChatSideEffect
    data object ShowSettingModalBottomSheet : AiChatSideEffect
    data object ShowExitConfirm : AiChatSideEffect
    data object DismissExitConfirm : AiChatSideEffect
    /**
     * Carries the situation that the confirm dialog is about.
     */
    data class ShowChangeSituationConfirm(val situation: AiSituation) : AiChatSideEffect
    data object DismissChangeSituationConfirm : AiChatSideEffect
    data object ShowSelectNewChatDialog : AiChatSideEffect
    data object DismissSelectNewChatDialog : AiChatSideEffect
    data object ShowCustomSituationDialog : AiChatSideEffect
    data object DismissCustomSituationDialog : AiChatSideEffect
}
