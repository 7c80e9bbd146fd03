/*
 * Connects the text-to-speech settings screen to shared preferences. The stored speech rate and
 * pitch are read into two nullable state flows, and preference listeners keep those flows up to
 * date. Any value the screen puts into the flows is written back with a synchronous commit. A
 * write from either side comes back through the listener, but the flows ignore values equal to
 * their current ones, so the loop stops after one pass. Resetting only edits preferences and lets
 * the listeners push the defaults out, playback toggles the enabled flag around speaking a sample
 * text, and closing is sent as a one-shot effect.
 */
package lib.lannovik.setting.tts

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.slider.LabelFormatter
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.lannovik.tts.TTSManager

internal class TtsSettingViewModel(
    private val getTtsSampleTextUseCase: GetTtsSampleTextUseCase
) : ViewModel() {
    private val _state = MutableStateFlow(State())
    /**
     * With no replay, a Close emitted while nothing is collecting is dropped.
     */
    private val _effect = MutableSharedFlow<SideEffect>()
    private val _sharedPreferences by lazy { SharedPreferenceManager.getSharedPreferences() }
    val state: StateFlow<State> = _state.asStateFlow()
    val effect: SharedFlow<SideEffect> = _effect.asSharedFlow()
    /**
     * Null until the first stored value arrives. The screen may write into these flows, and the
     * collectors in init persist every non-null change.
     */
    val speechRate = MutableStateFlow<Float?>(null)
    val pitch = MutableStateFlow<Float?>(null)

    /**
     * Divides by 100 and keeps two decimals, so a slider value of 70 shows as "0.7x" and 100 shows
     * as "1.0x".
     */
    val labelFormatter = LabelFormatter { value: Float ->
        "${(value / 100F * 100F).roundToInt() / 100F}x"
    }

    init {
        // Emits the stored speech rate now and again whenever it changes
        viewModelScope.launch(Dispatchers.IO) {
            callbackFlow {
                // Other keys are ignored. The default of 70 used here must match the one used on
                // the first read and in onClickReset.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
                    when (key) {
                        "TTS_SPEECH_RATE" -> trySend(preferences.getFloat(key, 70F))
                    }
                }
                _sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                trySend(_sharedPreferences.getFloat("TTS_SPEECH_RATE", 70F))
                // Keeps the listener registered until the collecting coroutine is cancelled along
                // with the view model scope.
                awaitClose {
                    _sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    speechRate.emit(it)
                }
        }
        // Emits the stored pitch now and again whenever it changes
        viewModelScope.launch(Dispatchers.IO) {
            callbackFlow {
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
                    when (key) {
                        "TTS_PITCH" -> trySend(preferences.getFloat(key, 100F))
                    }
                }
                _sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                trySend(_sharedPreferences.getFloat("TTS_PITCH", 100F))
                awaitClose {
                    _sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    pitch.emit(it)
                }
        }
        // The initial null is skipped, and commit = true blocks this IO coroutine until the value
        // is stored.
        viewModelScope.launch(Dispatchers.IO) {
            speechRate
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest {
                    _sharedPreferences.edit(commit = true) {
                        putFloat("TTS_SPEECH_RATE", it)
                    }
                }
        }
        viewModelScope.launch(Dispatchers.IO) {
            pitch
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest {
                    _sharedPreferences.edit(commit = true) {
                        putFloat("TTS_PITCH", it)
                    }
                }
        }
    }

    fun onClickClose() {
        viewModelScope.launch(Dispatchers.IO) {
            _effect.emit(SideEffect.Close)
        }
    }

    fun onClickPlayTts() {
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is cleared before the text is fetched. The finally block restores it even
            // if fetching or speaking throws or the coroutine is cancelled. A null sample text
            // skips speaking but still toggles the flag.
            _state.value = _state.value.copy(enabled = false)
            try {
                getTtsSampleTextUseCase.getSampleText()?.let {
                    TTSManager.speakSuspend(it)
                }
            } finally {
                _state.value = _state.value.copy(enabled = true)
            }
        }
    }

    fun onClickReset() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only preferences change here. The listeners in init then emit 70 and 100 into
            // speechRate and pitch.
            _sharedPreferences.edit(commit = true) {
                putFloat("TTS_SPEECH_RATE", 70F)
                putFloat("TTS_PITCH", 100F)
            }
        }
    }

    sealed class SideEffect {
        object Close : SideEffect()
    }

    data class State(
        val enabled: Boolean = true
    )
}
