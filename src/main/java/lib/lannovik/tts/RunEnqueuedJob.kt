/*
 * Runs one queued playback step: it announces the start, waits for the previous job, runs block
 * only if still active, and reports the end only while this scope is still TtsMediator.currentJob.
 */
package lib.lannovik.tts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

internal suspend fun CoroutineScope.runEnqueuedJob(
    utterance: String,
    key: String,
    previousJob: Job,
    block: suspend () -> Unit,
) {
    var failure: Throwable? = null
    try {
        TtsMediator.notifyPlaybackStarted(utterance, key)
        previousJob.join()
        if (isActive) block()
    } catch (t: Throwable) {
        failure = t
    } finally {
        // Only report the end when no newer job has replaced this one
        val activeJobSnapshot = TtsMediator.mutex.withLock { TtsMediator.currentJob === this }
        if (activeJobSnapshot) {
            TtsMediator.notifyPlaybackEnded(utterance)
        }
    }
    // Any failure caught above, cancellation included, is rethrown only after the end check has
    // run.
    failure?.let { throw it }
}
