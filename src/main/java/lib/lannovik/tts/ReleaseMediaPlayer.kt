/*
 * Tears down the shared MediaPlayer in the order stop, reset, release, each step guarded so one
 * failure does not skip the rest, then clears the reference.
 */
package lib.lannovik.tts

import java.util.concurrent.CancellationException
import lib.lannovik.tts.TtsMediator.MediaPlayerTtsPlayer

internal fun releaseMediaPlayer() {
    runCatching {
        if (MediaPlayerTtsPlayer.mediaPlayer?.isPlaying == true) {
            MediaPlayerTtsPlayer.mediaPlayer?.stop()
        }
    }.onFailure { if (it is CancellationException) throw it }
    runCatching { MediaPlayerTtsPlayer.mediaPlayer?.reset() }
        .onFailure { if (it is CancellationException) throw it }
    runCatching { MediaPlayerTtsPlayer.mediaPlayer?.release() }
        .onFailure { if (it is CancellationException) throw it }
    MediaPlayerTtsPlayer.mediaPlayer = null
}
