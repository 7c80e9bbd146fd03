/*
 * Speaks the sentences in order through speak under one key, pausing delayMs after every sentence,
 * the last included, when delayMs is positive.
 */
package lib.lannovik.tts

import android.content.Context
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun TtsMediator.playTts(
    sentences: List<String>,
    context: Context,
    language: TTSLanguage.Language,
    delayMs: Long,
    key: String,
) {
    for ((index, sentence) in sentences.toList().withIndex()) {
        if (!coroutineContext.isActive) break

        // Index 0 gets FLUSH and every later sentence ADD: three sentences give FLUSH, ADD, ADD.
        val queueMode = if (index == 0) QueueMode.FLUSH else QueueMode.ADD
        speak(
            context = context,
            text = sentence,
            language = language,
            queueMode = queueMode,
            key = key,
        )

        if (delayMs > 0) {
            delay(delayMs)
        }
    }
}
