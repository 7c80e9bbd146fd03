/*
 * Holds the pause menu's switch state in a StateFlow that a preference collector keeps current.
 * One-off menu actions go out through a buffered channel exposed as a flow. Toggles write straight
 * to the shared preferences and reach the state only through that collector.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lib.lannovik.games.EditBackgroundViewModel.BackgroundImage
import lib.page.core.SharedPreferenceManager

/**
 * The common-mistakes pause menu: switches over the shared game preferences (filled by
 * CommonMistakesPauseViewModelPreferenceCollector) and the menu's actions as events.
 */
class CommonMistakesPauseViewModel : ViewModel() {
    /**
     * Every switch defaults to on, and the background to Default, until the first preference
     * values arrive.
     */
    data class State(
        val isBgmEnabled: Boolean = true,
        val isEffectSoundEnabled: Boolean = true,
        val isVibrationEnabled: Boolean = true,
        val isPronunciationEnabled: Boolean = true,
        val isSoundAndVibrationExpanded: Boolean = true,
        val backgroundImage: BackgroundImage = BackgroundImage.Default,
    )

    enum class Feature(val key: String) {
        BGM("BGM_ENABLED"), EffectSound("EFFECT_SOUND_ENABLED"), TTS("TTS_ENABLED"), Vibration("EFFECT_VIBRATION")
    }

    sealed class Event {
        object Close : Event()
        object GoToHome : Event()
        object ReplayTutorial : Event()
        object ShowResetConfirm : Event()
        object SelectImages : Event()
    }

    /**
     * Internal, so the collector and helpers in this module can write the state.
     */
    internal val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()
    /**
     * Buffered, so an event sent while no one collects waits in the channel; receiveAsFlow hands
     * each event to one collector only.
     */
    internal val _event = Channel<Event>(Channel.BUFFERED)
    val event = _event.receiveAsFlow()

    init {
        viewModelScope.launch {
            callbackFlow<SharedPreferences> { observePreferences() }
                .collect(CommonMistakesPauseViewModelPreferenceCollector(this@CommonMistakesPauseViewModel))
        }
    }

    fun onToggleFeature(feature: Feature) {
        // A missing key reads as true, so the first toggle of a never-set feature stores false.
        SharedPreferenceManager.putBoolean(feature.key, !SharedPreferenceManager.getBoolean(feature.key, true))
    }

    fun onToggleSoundAndVibration(isExpanded: Boolean) {
        // Stores the opposite of the state passed in: passing true (expanded) saves false.
        SharedPreferenceManager.putBoolean("FEATURE_EXPANDED", !isExpanded)
    }

    fun onClickBackgroundImageType(type: BackgroundImage) {
        viewModelScope.launch { selectBackgroundImageType(type, this@CommonMistakesPauseViewModel) }
    }

    private fun send(event: Event) {
        viewModelScope.launch { _event.send(event) }
    }

    fun onClickResetLevel() = send(Event.ShowResetConfirm)
    fun onClickReplayTutorial() = send(Event.ReplayTutorial)
    fun onClickClose() = send(Event.Close)
    fun onClickGoToHome() = send(Event.GoToHome)
}
