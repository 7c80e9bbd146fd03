/*
 * Serializes text-to-speech requests into one chain of coroutine jobs on the main thread and
 * reports what is playing as a StateFlow. speak and speakAndAwait go through enqueue, which, under
 * a mutex, hands each new job the previous one held in currentJob; a FLUSH request first calls
 * stopTts. When the web choice is set, each job plays web audio through MediaPlayerTtsPlayer and
 * falls back to NativeTtsPlayer if that throws; otherwise it speaks with the system engine
 * directly. initialize stores the application context and binds the English engine early.
 */
package lib.lannovik.tts

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import lib.lannovik.data.user.SettingDataManager
import org.greenrobot.eventbus.EventBus

/**
 * Plays utterances one after another, by web audio (MediaPlayerTtsPlayer, the URL from the
 * language's TTSBuilder) when the stored TTS choice is "web", else by the system engine
 * (NativeTtsPlayer) at the speech rate and pitch stored by TtsSettingViewModel. English follows the stored voice type
 * ("uk" or "us").
 */
object TtsMediator {

    val instance: TtsMediator
        get() = this

    /**
     * SupervisorJob keeps one failed utterance job from cancelling the scope or its other jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + EnqueueExceptionHandler)
    /**
     * Guards the read and the replacement of currentJob, so two enqueues cannot both chain onto
     * the same predecessor.
     */
    internal val mutex = Mutex()
    /**
     * Starts as an already completed Job, so the first enqueued job is handed a finished
     * predecessor.
     */
    internal var currentJob: Job = Job().apply { complete() }
    private val _playbackState = MutableStateFlow(TtsPlaybackState())
    val playbackState: StateFlow<TtsPlaybackState> = _playbackState.asStateFlow()
    /**
     * Set by initialize or by the first enqueue; prepare does nothing while it is null.
     */
    private var appContext: Context? = null

    fun getStateFlow(): StateFlow<TtsPlaybackState> = playbackState

    fun initialize(context: Context) {
        appContext = context.applicationContext
        prepare()
    }

    /** Binds the system engine ahead of the first utterance. */
    fun prepare() {
        val context = appContext ?: return
        NativeTtsPlayer.prepare(context)
    }

    fun speak(
        context: Context,
        text: String,
        language: TTSLanguage.Language,
        queueMode: QueueMode = QueueMode.FLUSH,
        key: String = text,
    ) {
        // Returns at once; the job is created and chained on the main dispatcher.
        scope.launch { enqueue(context, text, language, queueMode, key) }
    }

    suspend fun speakAndAwait(
        context: Context,
        text: String,
        language: TTSLanguage.Language,
        queueMode: QueueMode = QueueMode.FLUSH,
        key: String = text,
    ) {
        // Suspends until this utterance's job completes, not just until it is queued.
        enqueue(context, text, language, queueMode, key).join()
    }

    fun speakAll(context: Context, texts: List<String>, language: TTSLanguage.Language, key: String) {
        // Does not go through enqueue or the mutex; playTts is launched directly with the whole
        // list.
        scope.launch { playTts(texts, context, language, 0L, key) }
    }

    private suspend fun enqueue(
        context: Context,
        text: String,
        language: TTSLanguage.Language,
        queueMode: QueueMode,
        key: String,
    ): Job {
        appContext = appContext ?: context.applicationContext
        // stopTts runs before the lock is taken, ahead of chaining the new job.
        if (queueMode == QueueMode.FLUSH) stopTts()
        return mutex.withLock {
            val previous = currentJob
            // LAZY start lets currentJob point at the new job before its body can run, so a later
            // enqueue chains onto it.
            scope.launch(start = CoroutineStart.LAZY) {
                runEnqueuedJob(text, key, previous) { play(context, text, language, key) }
            }.also {
                currentJob = it
                it.start()
            }
        }
    }

    private suspend fun play(context: Context, text: String, language: TTSLanguage.Language, key: String) {
        val voice = voiceLanguage(language)
        // Any failure other than cancellation on the web path, such as a URL that cannot be built
        // or played, falls through to the system engine below.
        if (SettingDataManager.isChoiceTtsWeb) {
            try {
                MediaPlayerTtsPlayer.play(TTSAdapter.create(voice).getBuilder().getAudioUrl(text))
                return
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled job stops instead of falling back to the system
                // engine.
                throw e
            } catch (e: Exception) {
                // No web audio: the system engine speaks instead.
            }
        }
        NativeTtsPlayer.speak(context, text, voice, key)
    }

    /** English is spoken in the stored voice type. */
    private fun voiceLanguage(language: TTSLanguage.Language): TTSLanguage.Language =
        if (language == TTSLanguage.Language.US || language == TTSLanguage.Language.UK) {
            // Example: with voice type "uk", a request in US English is spoken as UK; any other
            // stored value gives US.
            if (SettingDataManager.voiceType == "uk") TTSLanguage.Language.UK else TTSLanguage.Language.US
        } else {
            language
        }

    internal fun notifyPlaybackStarted(utterance: String, key: String) {
        // Replaces the whole state, so a new utterance overrides any earlier one.
        _playbackState.value = TtsPlaybackState(isPlaying = true, text = utterance, key = key)
    }

    internal fun notifyPlaybackEnded(utterance: String?) {
        // Clears only if the ending utterance is the one shown: if "hello" ends after "bye" has
        // started, the state keeps "bye".
        if (_playbackState.value.text == utterance) _playbackState.value = TtsPlaybackState()
    }

    /** Web audio: one MediaPlayer at a time, prepared and played from the URL. */
    object MediaPlayerTtsPlayer {
        /**
         * The player now in use, or null; play and the release helpers compare against it by
         * identity.
         */
        var mediaPlayer: MediaPlayer? = null

        suspend fun play(url: String) {
            // Drops any earlier player before creating the next one, so at most one is held here.
            releaseMediaPlayer()
            val player = MediaPlayer()
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            mediaPlayer = player
            try {
                playFromSource(player, url)
            } finally {
                // Released only if still current, so a newer play that has already replaced
                // mediaPlayer keeps its own player.
                if (mediaPlayer === player) releaseMediaPlayer()
            }
        }

        suspend fun prepareAndPlay(player: MediaPlayer) {
            // The first suspension waits for preparation and the second for playback to finish; an
            // error or a cancellation in either ends the call.
            suspendCancellableCoroutine<Unit> { cont ->
                val done = AtomicBoolean(false)
                player.setOnPreparedListener(MediaPlayerPrepareListener(done, player, cont))
                player.setOnErrorListener(MediaPlayerPrepareErrorListener(done, player, cont))
                cont.invokeOnCancellation(MediaPlayerPrepareCancelHandler(done, player))
                player.prepareAsync()
            }
            suspendCancellableCoroutine<Unit> { cont ->
                val done = AtomicBoolean(false)
                player.setOnCompletionListener(MediaPlayerCompletionListener(done, cont, player))
                player.setOnErrorListener(MediaPlayerPlayErrorListener(done, player, cont))
                cont.invokeOnCancellation(MediaPlayerPlayCancelHandler(done, player))
                player.start()
            }
        }

        fun onPrepareCompleted(done: AtomicBoolean, mediaPlayer: MediaPlayer, continuation: CancellableContinuation<*>) {
            // compareAndSet lets only the first of success or error resume the continuation; a
            // second resume would throw IllegalStateException.
            if (done.compareAndSet(false, true)) continuation.unit().resume(Unit)
        }

        fun onPrepareFailed(
            done: AtomicBoolean,
            mediaPlayer: MediaPlayer,
            continuation: CancellableContinuation<*>,
            throwable: Throwable,
        ) {
            if (done.compareAndSet(false, true)) continuation.unit().resumeWithException(throwable)
        }

        /**
         * Releases only the player still held, leaving a newer one alone.
         */
        fun onPrepareCancelled(mediaPlayer: MediaPlayer) = releaseIfCurrent(mediaPlayer)

        fun onPlayCompleted(done: AtomicBoolean, continuation: CancellableContinuation<*>, mediaPlayer: MediaPlayer) {
            if (done.compareAndSet(false, true)) continuation.unit().resume(Unit)
        }

        fun onPlayFailed(
            done: AtomicBoolean,
            mediaPlayer: MediaPlayer,
            continuation: CancellableContinuation<*>,
            throwable: Throwable,
        ) {
            if (done.compareAndSet(false, true)) continuation.unit().resumeWithException(throwable)
        }

        fun onPlayCancelled(mediaPlayer: MediaPlayer) = releaseIfCurrent(mediaPlayer)

        fun stop() = releaseMediaPlayer()

        private fun releaseIfCurrent(player: MediaPlayer) {
            if (mediaPlayer === player) releaseMediaPlayer()
        }

        @Suppress("UNCHECKED_CAST")
        private fun CancellableContinuation<*>.unit() = this as CancellableContinuation<Unit>
    }

    /**
     * The system engine: koHolder speaks Korean, enHolder every other language. A language the
     * engine lacks asks the screen (EventBus) to offer the language pack instead of speaking.
     */
    object NativeTtsPlayer {
        /**
         * Pairs an engine with a deferred that its init callback completes with true only for
         * SUCCESS.
         */
        class Holder(val textToSpeech: TextToSpeech, val ready: CompletableDeferred<Boolean>)

        var enHolder: Holder? = null
        var koHolder: Holder? = null

        /**
         * Binds only the English slot; the Korean engine is created on its first Korean utterance.
         */
        fun prepare(context: Context) {
            holder(context, TTSLanguage.Language.US)
        }

        /**
         * Synchronized so two callers cannot create two engines for the same slot.
         */
        @Synchronized
        private fun holder(context: Context, language: TTSLanguage.Language): Holder {
            val korean = language == TTSLanguage.Language.KR
            (if (korean) koHolder else enHolder)?.let { return it }
            val ready = CompletableDeferred<Boolean>()
            val holder = Holder(
                TextToSpeech(context.applicationContext) { status -> ready.complete(status == TextToSpeech.SUCCESS) },
                ready,
            )
            if (korean) koHolder = holder else enHolder = holder
            return holder
        }

        suspend fun speak(context: Context, text: String, language: TTSLanguage.Language, utteranceId: String) {
            val holder = holder(context, language)
            // The holder is kept even when its start failed, so every later call through it
            // returns without speaking.
            if (!holder.ready.await()) return
            val tts = holder.textToSpeech
            val locale = language.toLocale()
            // LANG_MISSING_DATA and LANG_NOT_SUPPORTED fall below LANG_AVAILABLE; in those cases
            // the code posts Params for the language-pack dialog and does not speak.
            if (tts.isLanguageAvailable(locale) < TextToSpeech.LANG_AVAILABLE) {
                EventBus.getDefault().post(
                    RequestInstallLanguagePackDialogFragment.Params(
                        locale,
                        tts.engines.firstOrNull { it.name == tts.defaultEngine }?.label ?: tts.defaultEngine.orEmpty(),
                        tts.defaultEngine.orEmpty(),
                        "com.android.settings.TTS_SETTINGS",
                    )
                )
                return
            }
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            tts.language = locale
            // Stored values are percentages: the default of 70 gives a rate of 0.7, and a pitch of
            // 100 gives 1.0.
            tts.setSpeechRate(preferences.getFloat("TTS_SPEECH_RATE", 70F) / 100F)
            tts.setPitch(preferences.getFloat("TTS_PITCH", 100F) / 100F)
            suspendCancellableCoroutine<Unit> { cont ->
                tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(id: String?) = Unit
                    override fun onDone(id: String?) {
                        // Matching the id ignores callbacks from other utterances, and isActive
                        // avoids resuming after cancellation.
                        if (id == utteranceId && cont.isActive) cont.resume(Unit)
                    }
                    @Deprecated("Deprecated in Java")
                    override fun onError(id: String?) {
                        // An engine error ends the wait without throwing, so the job completes as
                        // if the text had been played.
                        if (id == utteranceId && cont.isActive) cont.resume(Unit)
                    }
                })
                // Cancelling the job stops the engine mid-utterance.
                cont.invokeOnCancellation { runCatching { tts.stop() } }
                // QUEUE_FLUSH drops anything this engine still holds; the order of utterances
                // comes from the job chain instead.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
            }
        }

        fun stop() {
            // Stops both engines, since either may be the one speaking.
            enHolder?.textToSpeech?.stop()
            koHolder?.textToSpeech?.stop()
        }
    }
}
