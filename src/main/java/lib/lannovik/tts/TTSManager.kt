package lib.lannovik.tts

import android.content.Context
import java.util.UUID
import lib.page.core.BaseApplication2
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager

/**
 * Singleton entry point for text-to-speech playback, delegating to [TtsMediator].
 */
object TTSManager {

    /**
     * Returns the object itself, for callers that use instance-style access.
     */
    fun getInstance(): TTSManager = this

    @get:JvmName("instance")
    val instance: TTSManager
        get() = this

    /** [speak] for texts passed one by one, the way most screens call it. */
    fun speak(vararg text: String?) = speak(text = text)

    /**
     * Speak text using TTS.
     *
     * @param text Array of strings to speak. Can be single string or multiple for batch speech.
     * @param isExample True if this is example text (different analytics event).
     * @param language Target language.
     * @param context Context used for playback; defaults to the application context.
     * @param queueMode Queue mode for a single text; defaults to [QueueMode.FLUSH].
     * @param key Optional key for tracking (defaults to random UUID).
     */
    fun speak(
        text: Array<out String?>,
        isExample: Boolean = false,
        language: TTSLanguage.Language = AppManager.instance.constants.getTtsLanguage(),
        context: Context = BaseApplication2.getAppContext(),
        queueMode: QueueMode = QueueMode.FLUSH,
        key: String = UUID.randomUUID().toString(),
    ) {
        // Default arguments are evaluated on each call. A call without a key gets a fresh UUID and
        // the TTS language current at that moment. The event is logged even for an empty array.
        if (isExample)
            EventLogger.sendEventLog("action_click_tts_example")
        else
            EventLogger.sendEventLog("action_click_tts")

        // Only an array of exactly one text honours queueMode. Empty arrays and arrays of several
        // texts go to speakAll, which receives no queue mode.
        if (text.size == 1) {
            text.firstOrNull()?.let { t ->
                TtsMediator.speak(
                    context = context,
                    text = t,
                    language = language,
                    queueMode = queueMode,
                    key = key,
                )
            }
        } else {
            TtsMediator.speakAll(
                context = context,
                texts = text.filterNotNull(),
                language = language,
                key = key,
            )
        }
    }

    /**
     * Suspending variant of [speak]; it sends no analytics event.
     */
    suspend fun speakSuspend(
        text: Array<out String?>,
        isExample: Boolean = false,
        language: TTSLanguage.Language = AppManager.instance.constants.getTtsLanguage(),
        context: Context = BaseApplication2.getAppContext(),
        queueMode: QueueMode = QueueMode.FLUSH,
        key: String = UUID.randomUUID().toString(),
    ) {
        // Only the single-text path uses speakAndAwait. Empty arrays and arrays of several texts
        // take the same speakAll call as speak.
        if (text.size == 1) {
            text.firstOrNull()?.let { t ->
                TtsMediator.speakAndAwait(
                    context = context,
                    text = t,
                    language = language,
                    queueMode = queueMode,
                    key = key,
                )
            }
        } else {
            TtsMediator.speakAll(
                context = context,
                texts = text.filterNotNull(),
                language = language,
                key = key,
            )
        }
    }

    /**
     * Get the state flow of TTS playback from [TtsMediator].
     */
    fun getStateFlow() = TtsMediator.getStateFlow()

    @get:JvmName("stateFlow")
    val stateFlow
        get() = getStateFlow()
}
