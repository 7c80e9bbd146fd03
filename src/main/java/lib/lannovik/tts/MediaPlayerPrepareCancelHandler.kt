/*
 * Handler that, when invoked, claims the shared done flag; only if it was still false does it
 * reset the player and report onPrepareCancelled, so repeats do nothing.
 */
package lib.lannovik.tts

import android.media.MediaPlayer
import java.util.concurrent.atomic.AtomicBoolean
import lib.lannovik.tts.TtsMediator.MediaPlayerTtsPlayer

internal class MediaPlayerPrepareCancelHandler(
    private val done: AtomicBoolean,
    private val mediaPlayer: MediaPlayer,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!done.compareAndSet(false, true)) return
        runCatching { mediaPlayer.reset() }
        MediaPlayerTtsPlayer.onPrepareCancelled(mediaPlayer)
    }
}
