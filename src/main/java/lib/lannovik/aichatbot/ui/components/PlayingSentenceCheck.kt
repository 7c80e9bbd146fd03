/*
 * Reports whether the TTS state's playingText equals this text, reading state.value on each call.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State
import lib.lannovik.tts.TtsPlaybackState

internal class PlayingSentenceCheck(
    private val text: String,
    private val state: State<TtsPlaybackState>,
) : () -> Boolean {
    override fun invoke(): Boolean = state.value.playingText == text
}
