package lib.lannovik.tts

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import lib.lannovik.tts.TtsMediator.MediaPlayerTtsPlayer
import lib.lannovik.tts.TtsMediator.NativeTtsPlayer

internal suspend fun TtsMediator.stopTts() {
    // The text is read before stopping, so the end notice names the interrupted utterance.
    val utterance = playbackState.value.text
    // Replace the running job with an already completed one so later jobs do not wait on it
    mutex.withLock {
        currentJob.cancel()
        currentJob = Job().apply { complete() }
    }
    // A failure stopping one player still lets the other stop; cancellation is rethrown.
    runCatching { NativeTtsPlayer.stop() }
        .onFailure { if (it is CancellationException) throw it }
    runCatching { MediaPlayerTtsPlayer.stop() }
        .onFailure { if (it is CancellationException) throw it }
    notifyPlaybackEnded(utterance)
}
