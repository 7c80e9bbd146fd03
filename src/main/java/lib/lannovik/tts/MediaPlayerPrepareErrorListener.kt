/*
 * Turns a MediaPlayer error during preparation into an IllegalStateException carrying the what and
 * extra codes, and passes it to onPrepareFailed with the shared done flag and continuation.
 */
package lib.lannovik.tts

import android.media.MediaPlayer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import lib.lannovik.tts.TtsMediator.MediaPlayerTtsPlayer

internal class MediaPlayerPrepareErrorListener(
    private val done: AtomicBoolean,
    private val mediaPlayer: MediaPlayer,
    private val continuation: CancellableContinuation<*>,
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        MediaPlayerTtsPlayer.onPrepareFailed(
            done = done,
            mediaPlayer = mediaPlayer,
            continuation = continuation,
            throwable = IllegalStateException("MediaPlayer onError during prepare what=$what extra=$extra"),
        )
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // OnCompletionListener.
        return true
    }
}
