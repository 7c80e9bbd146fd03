/*
 * Forwards MediaPlayer's prepared callback to onPrepareCompleted with the shared done flag, the
 * player given at construction and the waiting continuation; the callback's mp argument is
 * ignored.
 */
package lib.lannovik.tts

import android.media.MediaPlayer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import lib.lannovik.tts.TtsMediator.MediaPlayerTtsPlayer

internal class MediaPlayerPrepareListener(
    private val done: AtomicBoolean,
    private val mediaPlayer: MediaPlayer,
    private val continuation: CancellableContinuation<*>,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        MediaPlayerTtsPlayer.onPrepareCompleted(done, mediaPlayer, continuation)
    }
}
