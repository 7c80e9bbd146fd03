/*
 * Holds the settings sheet as an Orbit container. State wraps a ChatSetting of three flags, Intent
 * values enter through onIntent, and SideEffect values carry back-navigation and toast messages.
 * Stored ChatSettings reach State through applySettings, field by field.
 */
package lib.lannovik.aichatbot.ui

import androidx.lifecycle.ViewModel
import lib.lannovik.aichatbot.data.preferences.ChatSettings
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.repository.GetStringUseCase
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

/**
 * The tutor's chat settings sheet: shows the stored settings, toggles them and sends the user's
 * opinion. The stored settings are followed for as long as the view model lives.
 */
class SettingViewModel(
    val chatSettingsPreferencesRepository: ChatSettingsPreferencesRepository,
    val getStringUseCase: GetStringUseCase,
) : ViewModel(), ContainerHost<SettingViewModel.State, SettingViewModel.SideEffect> {

    /**
     * The start block collects the settings flow and hands each value to reduceChatSettings. Until
     * the first value arrives, State shows the ChatSetting defaults.
     */
    override val container: Container<State, SideEffect> = container(State()) {
        chatSettingsPreferencesRepository.getChatSettings().collect { reduceChatSettings(it) }
    }

    /**
     * Each call starts its own Orbit intent, and handleIntent gets that intent's scope as this.
     */
    fun onIntent(intent: Intent) = intent { handleIntent(intent, this) }

    data class State(val chatSetting: ChatSetting = ChatSetting()) {
        /**
         * Copies showPronunciation, showTranslation and showInfo onto the three flags of a new
         * ChatSetting.
         */
        fun applySettings(settings: ChatSettings): State = copy(
            chatSetting = ChatSetting(
                pronunciation = settings.showPronunciation,
                translation = settings.showTranslation,
                info = settings.showInfo,
            )
        )
    }

    data class ChatSetting(
        val pronunciation: Boolean = true,
        val translation: Boolean = false,
        val info: Boolean = false,
    )

    enum class ChatSettingProperty { Pronunciation, Translation, Info }

    enum class Opinion { Report, Bad, Good }

    sealed interface Intent {
        data object PopBackStack : Intent
        data class ToggleChatSetting(val property: ChatSettingProperty) : Intent
        data class SendOpinion(val opinion: Opinion, val content: String) : Intent
    }

    sealed interface SideEffect {
        data object PopBackStack : SideEffect
        data class ShowToast(val message: String) : SideEffect
    }
}
