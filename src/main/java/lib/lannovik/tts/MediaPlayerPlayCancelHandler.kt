/*
 * Handler that, when invoked, first claims the shared done flag; only if it was still false does
 * it stop a playing player and report onPlayCancelled, so repeat calls do nothing.
 */
package lib.lannovik.tts

import android.media.MediaPlayer
import java.util.concurrent.atomic.AtomicBoolean
import lib.lannovik.tts.TtsMediator.MediaPlayerTtsPlayer

internal class MediaPlayerPlayCancelHandler(
    private val done: AtomicBoolean,
    private val mediaPlayer: MediaPlayer,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!done.compareAndSet(false, true)) return
        runCatching { if (mediaPlayer.isPlaying) mediaPlayer.stop() }
        MediaPlayerTtsPlayer.onPlayCancelled(mediaPlayer)
    }
}
