/*
 * Forwards MediaPlayer's completion callback to MediaPlayerTtsPlayer.onPlayCompleted with the
 * shared done flag, the waiting continuation and the player given at construction; the callback's
 * mp argument is ignored.
 */
package lib.lannovik.tts

import android.media.MediaPlayer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import lib.lannovik.tts.TtsMediator.MediaPlayerTtsPlayer

internal class MediaPlayerCompletionListener(
    private val done: AtomicBoolean,
    private val continuation: CancellableContinuation<*>,
    private val mediaPlayer: MediaPlayer,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        MediaPlayerTtsPlayer.onPlayCompleted(done, continuation, mediaPlayer)
    }
}
