/*
 * A no-argument predicate that is true when the current playback track id equals this id.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State

class AiMessageIsPlayingCheck(
    private val id: String,
    private val playbackStateProvider: State<PlaybackState>
) : () -> Boolean {

    override fun invoke(): Boolean {

        return playbackStateProvider.value.trackId() == id
    }
}
