/*
 * Drives the Waddle pause menu through a StateFlow of switch settings and a buffered channel of
 * one-off menu actions. The toggle handlers only write inverted booleans through
 * SharedPreferenceManager and never touch _state directly. The init block collects a callbackFlow
 * of SharedPreferences into a SharedPreferencesCollector for as long as viewModelScope lives. Each
 * click handler maps to exactly one Event and goes out through send.
 */
package lib.lannovik.games.waddle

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
 * The Waddle pause menu: switches read from and written to the shared game preferences
 * (SharedPreferencesCollector fills the state), and the menu's actions as events.
 */
class WaddlePauseViewModel : ViewModel() {
    data class State(
        val isBgmOn: Boolean = true,
        val isEffectSoundOn: Boolean = true,
        val isVibrationOn: Boolean = true,
        val isHintOn: Boolean = true,
        val backgroundImage: BackgroundImage = BackgroundImage.Default,
        val isSoundAndVibrationOn: Boolean = true,
    )

    /**
     * Each key is the preference name its toggle flips.
     */
    enum class Feature(val key: String) {
        BGM("BGM_ENABLED"), EffectSound("EFFECT_SOUND_ENABLED"), Vibration("EFFECT_VIBRATION"), Hint("WADDLE_SHOW_HINT")
    }

    sealed class Event {
        object Close : Event()
        object GoToHome : Event()
        object ReplayTutorial : Event()
        object ChangeLevel : Event()
        object ShowResetConfirm : Event()
        object SelectImages : Event()
    }

    internal val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()
    /**
     * BUFFERED gives the channel the default buffer, so events sent while no screen collects wait
     * there, and receiveAsFlow hands each event to a single collector.
     */
    internal val _event = Channel<Event>(Channel.BUFFERED)
    val event = _event.receiveAsFlow()

    init {
        viewModelScope.launch {
            callbackFlow<SharedPreferences> { observeSharedPreferences() }.collect(SharedPreferencesCollector(this@WaddlePauseViewModel))
        }
    }

    fun onToggleFeature(feature: Feature) {
        // Reads with a default of true, so an unset key such as BGM_ENABLED reads as on and the
        // first toggle writes false.
        SharedPreferenceManager.putBoolean(feature.key, !SharedPreferenceManager.getBoolean(feature.key, true))
    }

    fun onToggleSoundAndVibration(isOn: Boolean) {
        // Stores the inverse of isOn, so passing true writes FEATURE_EXPANDED = false.
        SharedPreferenceManager.putBoolean("FEATURE_EXPANDED", !isOn)
    }

    fun onClickBackgroundImageType(image: BackgroundImage) {
        viewModelScope.launch { saveBackgroundImageType(image, this@WaddlePauseViewModel) }
    }

    private fun send(event: Event) {
        // Launched so that a full buffer suspends this coroutine instead of the click handler.
        viewModelScope.launch { _event.send(event) }
    }

    fun onClickSelectImages() = send(Event.SelectImages)
    fun onClickClose() = send(Event.Close)
    fun onClickGoToHome() = send(Event.GoToHome)
    fun onClickReplayTutorial() = send(Event.ReplayTutorial)
    fun onClickChangeLevel() = send(Event.ChangeLevel)
    fun onClickResetLevel() = send(Event.ShowResetConfirm)
}
