/*
 * Mirrors the game preferences into a StateFlow once initialize has been called, by feeding a
 * preference callbackFlow to PreferenceSettingsCollector on a background dispatcher. Toggle and
 * background calls write to those preferences on the IO dispatcher, and the registered listener
 * then pushes the new values back into the state. The event channel carries the dialog's one-off
 * actions.
 */
package lib.lannovik.games.infinity

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.lannovik.games.EditBackgroundViewModel

/**
 * The pause dialog of the infinite word search: sound, vibration and TTS switches and the
 * background choice, kept in the preferences the games read.
 */
class InfinityGamePauseViewModel : ViewModel() {

    enum class Feature(val key: String) {
        BGM("BGM_ENABLED"), EffectSound("EFFECT_SOUND_ENABLED"), TTS("TTS_ENABLED"), Vibration("EFFECT_VIBRATION")
    }

    sealed class Event {
        object Close : Event()
        object GoToHome : Event()
        object ReplayTutorial : Event()
        object ChangeLevel : Event()
        object ShowResetConfirm : Event()
        object ShowLeaderBoard : Event()
        object SelectImages : Event()
        data class Restart(val resetProgress: Boolean) : Event()
    }

    data class State(
        val bgmEnabled: Boolean = true,
        val effectSoundEnabled: Boolean = true,
        val effectVibration: Boolean = true,
        val ttsEnabled: Boolean = true,
        val backgroundImageType: EditBackgroundViewModel.BackgroundImage = EditBackgroundViewModel.BackgroundImage.Default,
        val featureExpanded: Boolean = true,
    )

    /**
     * Taken once at construction; every read, write and listener here goes through this instance.
     */
    private val sharedPreferences = SharedPreferenceManager.getPreferences()
    internal val mutableStateFlow = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()
    internal val eventChannel = Channel<Event>(Channel.BUFFERED)
    val eventFlow: Flow<Event> = eventChannel.receiveAsFlow()
    /**
     * Without this guard, a second initialize would register a second listener and feed the
     * collector twice.
     */
    private var initialized = false

    /** Follows the preferences from now on; a second call changes nothing. */
    fun initialize() {
        if (initialized) return
        initialized = true
        viewModelScope.launch(Dispatchers.Default) {
            callbackFlow<SharedPreferences> {
                // The changed key is ignored; the whole preferences object is sent so the
                // collector can reread every value.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, _ -> trySend(preferences) }
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                // Emits the current values at once, so the state is filled before any preference
                // changes.
                trySend(sharedPreferences)
                // Unregisters when collection ends, which happens when viewModelScope is
                // cancelled.
                awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.collect(PreferenceSettingsCollector(this@InfinityGamePauseViewModel))
        }
    }

    fun onToggleFeature(feature: Feature) {
        viewModelScope.launch(Dispatchers.IO) {
            // commit = true writes synchronously, so this runs on IO. A missing key reads as true
            // and is stored as false on the first toggle.
            sharedPreferences.edit(commit = true) { putBoolean(feature.key, !sharedPreferences.getBoolean(feature.key, true)) }
        }
    }

    fun onToggleSoundAndVibration(expanded: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Saves the inverse of the passed state: expanded true stores false.
            sharedPreferences.edit(commit = true) { putBoolean("FEATURE_EXPANDED", !expanded) }
        }
    }

    fun onClickBackgroundImageType(backgroundImage: EditBackgroundViewModel.BackgroundImage) {
        viewModelScope.launch(Dispatchers.IO) { saveBackgroundImageType(backgroundImage, this@InfinityGamePauseViewModel) }
    }
}
