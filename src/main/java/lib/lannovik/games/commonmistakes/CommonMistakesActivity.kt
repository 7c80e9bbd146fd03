/*
 * Runs a two-choice quiz over stored mistake items, where each question puts a correct and a wrong
 * wording on an owl button and a penguin button, and records the pick before a result screen
 * opens. Session state (question order, correct and failed ids, index, combo, start time) lives in
 * fields, is restored by loadUserData or rebuilt by initItem, and is written back by saveUserData.
 * Control runs from onCreate through loadUserData and loadDataAndView, which calls loadQuiz off
 * the main thread and then loadView on main. Each answer advances currentItemIndex, and the result
 * screen's return calls onClickNext, which repeats loadDataAndView until the index reaches the
 * quiz size and the clear view appears. EventBus events, delivered only between onStart and
 * onStop, carry hint rewards, open-ad readiness and finish requests.
 */
package lib.lannovik.games.commonmistakes

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.roundToInt
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.ActivityCommonMistakesBinding
import lib.lannovik.games.GameActivity
import lib.lannovik.games.GameResourceDownloader
import lib.lannovik.games.GameUtils
import lib.lannovik.games.SoundPoolManager
import lib.lannovik.games.database.GameDBHelper
import lib.lannovik.games.popup.CommonMistakesGetHintActivity
import lib.lannovik.games.saves.UserDataManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@OptIn(ExperimentalCoroutinesApi::class)
class CommonMistakesActivity : GameActivity() {

    /**
     * Built once on first use and handed to the sound pool, so every effect is tagged as game
     * sonification.
     */
    private val audioAttributes: AudioAttributes by lazy {
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
    }

    /**
     * Created lazily from the shared attributes, with this activity passed as both context and
     * third argument; it plays the answer sounds and is released in onDestroy.
     */
    internal val soundPoolManager: SoundPoolManager by lazy {
        SoundPoolManager(this, audioAttributes, this)
    }

    /**
     * Assigned in onCreate before any other member touches a view; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityCommonMistakesBinding

    /**
     * A rendezvous channel, so a send in onReadyOpenAd suspends until the RESUMED-gated collector
     * started in initGame takes the event.
     */
    private val openAdReadyEventChannel = Channel<BaseActivity2.OpenAdReadyEvent>()
    /**
     * Mistake item ids in play order. currentItemIndex points into it, and an index equal to its
     * size means the session is cleared. Callers check isInitialized before reading it.
     */
    lateinit var quizList: ArrayList<Int>
    /**
     * Ids answered correctly, appended in answer order; the saved copy's size is the clear
     * screen's correct count.
     */
    lateinit var correctList: ArrayList<Int>
    /**
     * Ids answered wrongly, appended in answer order; the saved copy's size is the clear screen's
     * incorrect count.
     */
    lateinit var failList: ArrayList<Int>
    /**
     * Saved and restored with the session, but not otherwise read in this class.
     */
    lateinit var currentHintList: ArrayList<String>
    /**
     * Index of the question on screen. Both answer handlers advance it before the result screen
     * opens.
     */
    var currentItemIndex = 0
    var gameAdConfig: FirebaseOpenAdConfig? = null
    /**
     * Count of consecutive correct answers; onClickWrong resets it to 0, and maxCombo keeps the
     * highest value reached.
     */
    var combo = 0
    /**
     * Held so that choosing either option can cancel a running tutorial early.
     */
    internal var showTutorialJob: Job? = null

    /**
     * Volatile so a write on one thread is seen by reads on another. Pause, resume and release
     * wrap the player calls in runCatching, so state errors are swallowed.
     */
    @Volatile
    internal var mediaPlayer: MediaPlayer? = null
    /**
     * Set to true by loadQuiz once the last question is passed, and back to false by the clear
     * screen's restart button.
     */
    var shouldClearData = false

    private val globalSettingFlow: Flow<SharedPreferences> by lazy {
        callbackFlow<SharedPreferences> {
            awaitClose()
        }
    }

    /**
     * When true, onPause skips its save.
     */
    var shouldSkipSaveData = false
    var duration = 0L
    /**
     * Session start in epoch milliseconds. saveUserData derives duration from it, and restoring it
     * keeps play time counting across launches.
     */
    private var initialStartTime = 0L
    var maxCombo = 0

    /**
     * Written by loadQuiz on a background dispatcher and read on main by loadView and the answer
     * handlers. It stays null until the first lookup, and while null loadView leaves the question
     * views unchanged.
     */
    @Volatile
    var crrData: GameDBHelper.MistakeData? = null

    /**
     * Result of CommonMistakesResultActivity. Any result code moves on to the next question, since
     * the answer was already recorded before the result screen opened.
     */
    private val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                onClickNext()
            } else {
                onClickNext()
            }
        }

    /**
     * Picks this game's config, starts collecting open-ad events only while RESUMED, and asks the
     * downloader to check the mistake resources. Because flowWithLifecycle restarts collection on
     * each resume, an event sent while paused waits in the sender until the screen resumes.
     */
    override fun initGame() {
        config = gamesConfig.commonMistakes
        lifecycleScope.launch {
            openAdReadyEventChannel.receiveAsFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    showContent()
                }
        }
        GameResourceDownloader.checkAndDownloadResources(lifecycleScope, GameResourceDownloader.mistakeUrl, object : GameResourceDownloader.ResourceDownloadListener {
            override fun onFileReady(name: String) {
                lifecycleScope.launch(Dispatchers.IO) {
                }
            }

            override fun onComplete() {
                lifecycleScope.launch(Dispatchers.IO) {
                }
            }
        })
    }

    /**
     * Starts a fresh session. It copies the database's full mistake list as the question order,
     * empties the answer lists, resets the index and combo, and stamps the start time. It then
     * saves at once, so the stored record matches the reset.
     */
    fun initItem() {
        // reset
        quizList = ArrayList(GameDBHelper.getInstance().mistakeList)
        correctList = ArrayList()
        failList = ArrayList()
        currentHintList = ArrayList()
        currentItemIndex = 0
        initialStartTime = System.currentTimeMillis()
        combo = 0
        saveUserData()
    }

    /**
     * Wires the back, menu and hint buttons and keeps the hint counter in step with hintCountFlow.
     */
    fun initListeners() {
        binding.back.onThrottleClick {
            finish()
        }
        binding.menuBtn.onThrottleClick {
            CommonMistakesPauseDialogFragment().show(supportFragmentManager, "CommonMistakesPauseDialogFragment")
        }
        binding.hint.onThrottleClick {
            EventLogger.sendEventLog("common_mistakes_use_hint")
            lifecycleScope.launch {
                onHintClicked()
            }
        }
        lifecycleScope.launch {
            // Each emitted value refreshes the counter; the collection lasts as long as
            // lifecycleScope.
            hintCountFlow.collect { updateHintCountUi(it.hintCount) }
        }

        lifecycleScope.launch {
            // initializes the lazy settings flow
            globalSettingFlow
            callbackFlow<SharedPreferences> {
                awaitClose()
            }
                .mapLatest { it }
                .collectLatest {
                }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            globalSettingFlow
                .flowWithLifecycle(lifecycle)
                .flowOn(Dispatchers.IO)
                .mapLatest { it }
                .distinctUntilChanged()
                .collectLatest {
                }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            globalSettingFlow
                .flowWithLifecycle(lifecycle)
                .flowOn(Dispatchers.IO)
                .mapLatest { it }
                .distinctUntilChanged()
                .collectLatest {
                }
        }
    }

    /**
     * Fills the results panel from the saved record instead of the live fields, so a null record
     * shows zeros and 00 play time via GameUtils.formatClock. It also wires restart, home and
     * back, then swaps the question panel for the results panel.
     */
    fun loadClearView(userData: UserDataManager.UserMistakesData?) {
        val correctCount = userData?.correctList?.size ?: 0
        // Worked example: 7 correct out of 9 questions gives 7 / 9 × 100 = 77.8, rounded to 78%.
        // An empty quiz shows 0% and avoids dividing by zero.
        val accuracy = if (quizList.size == 0) 0 else (correctCount / quizList.size.toFloat() * 100).roundToInt()
        binding.clearContent.accuracy.text = "$accuracy%"
        binding.clearContent.correctCount.text = correctCount.toString()
        val incorrectCount = userData?.failList?.size ?: 0
        binding.clearContent.incorrectCount.text = incorrectCount.toString()
        binding.clearContent.maxCombo.text = (userData?.maxCombo ?: 0).toString()
        binding.clearContent.playTime.text = GameUtils.formatClock(userData?.duration ?: 0L)
        binding.clearContent.restart.onThrottleClick {
            EventLogger.sendEventLog("common_mistakes_clear_restart")
            // Off the main thread, restart rebuilds and saves a fresh session and loads the first
            // question. Only then does it switch back to main and swap the panels, so the question
            // is filled before it becomes visible.
            lifecycleScope.launch(Dispatchers.IO) {
                shouldClearData = false
                initItem()
                loadDataAndView()
                withContext(Dispatchers.Main) {
                    binding.clearContent.root.visibility = View.GONE
                    binding.problemContent.visibility = View.VISIBLE
                }
            }
        }
        // Home and back both just close the activity on the main thread.
        binding.clearContent.home.onThrottleClick {
            EventLogger.sendEventLog("common_mistakes_clear_home")
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    finish()
                }
            }
        }
        binding.clearContent.back.onThrottleClick {
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    finish()
                }
            }
        }
        binding.problemContent.visibility = View.GONE
        binding.clearContent.root.visibility = View.VISIBLE
    }

    /**
     * loadQuiz may run on an IO thread, while loadView touches views and so must run on main.
     * Main.immediate runs the block at once if the caller is already on main.
     */
    private suspend fun loadDataAndView() {
        loadQuiz()
        withContext(Dispatchers.Main.immediate) {
            loadView()
        }
    }

    /**
     * Each preferences change is mapped to an image URI list by readImageUriList and expanded into
     * values by emitFromImageUris. Every value reaches showCommonMistakesBackground. The
     * latest-variants cancel stale work when newer data arrives, the upstream runs on IO, and
     * collection happens only while at least STARTED.
     */
    fun loadImageUriListFromPreferences() {
        lifecycleScope.launch {
            callbackFlow<SharedPreferences> {
                observeSharedPreferences()
            }
                .mapLatest { readImageUriList(it) }
                .flatMapLatest { uris -> kotlinx.coroutines.flow.flow<String?> { emitFromImageUris(uris, this@launch) } }
                .flowWithLifecycle(lifecycle)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    showCommonMistakesBackground(it)
                }
        }
    }

    /**
     * When the index equals the quiz size, for example 10 of 10, it logs the clear, flags the
     * session and shows the results. The saved record it reads already holds the last answer,
     * because opening the result screen paused this activity and onPause saved after the answer
     * was recorded. Otherwise it looks up the item for the current id.
     */
    suspend fun loadQuiz() {
        if (currentItemIndex == quizList.size) {
            EventLogger.sendEventLog("common_mistakes_clear")
            shouldClearData = true
            val userData = UserDataManager.getUserMistakesData()
            withContext(Dispatchers.Main) {
                loadClearView(userData)
            }
            return
        }
        crrData = GameDBHelper.getInstance().findMistakeItem(quizList[currentItemIndex])
    }

    /**
     * Restores the saved session, with null lists becoming empty ones. If nothing is saved, it
     * falls back to initItem.
     */
    fun loadUserData() {
        val userData = UserDataManager.getUserMistakesData()
        if (userData != null) {
            correctList = ArrayList<Int>(userData.correctList ?: emptyList())
            failList = ArrayList<Int>(userData.failList ?: emptyList())
            currentHintList = ArrayList<String>(userData.hintList ?: emptyList())
            currentItemIndex = userData.currentIndex
            initialStartTime = userData.startTime
            combo = userData.combo
            maxCombo = userData.maxCombo
            quizList = ArrayList<Int>(userData.quizList ?: emptyList())
        } else {
            initItem()
        }
    }

    /**
     * Resets both options' type labels, fills subject and question, and deals the two wordings in
     * random order. Missing wordings become empty strings. On the first run only, it shows the
     * tutorial and grants three hints.
     */
    fun loadView() {
        binding.option1.showType = false
        binding.option2.showType = false
        crrData?.also {
            binding.subject.text = it.subject
            binding.question.text = buildSpannedString {
                inSpans(
                    ForegroundColorSpan(Color.parseColor("#8e89e0")),
                    StyleSpan(Typeface.BOLD)
                ) {
                    // A zero-based index of 0 is shown as "1. " in a colored bold span ahead of
                    // the question text.
                    append("${currentItemIndex + 1}. ")
                }
                append(it.question)
            }

            val correct = it.correct ?: ""
            val wrong = it.wrong ?: ""
            shuffleOptions(correct, wrong, it.id)

            lifecycleScope.launch(Dispatchers.IO) {
                // The flag defaults to true, so a device that has never stored it gets the
                // tutorial. Clearing it afterwards keeps later questions from repeating the
                // tutorial and the grant.
                if (SharedPreferenceManager.getBoolean("SHOW_COMMON_MISTAKE_TUTORIAL", true)) {
                    withContext(Dispatchers.Main) {
                        showTutorial()
                    }
                    SharedPreferenceManager.putInt("COMMON_MISTAKE_HINT_COUNT", 3)
                    SharedPreferenceManager.putBoolean("SHOW_COMMON_MISTAKE_TUTORIAL", false)
                }
            }
        }
    }

    /**
     * Example: with combo 2 and maxCombo 2, a correct answer makes both 3. The index moves forward
     * before the result screen launches, so the save in onPause already points at the next
     * question. The current item, outcome, combo and chosen side go to the result screen as
     * extras.
     */
    fun onClickCorrect(id: Int, option: Option) {
        combo++
        maxCombo = max(maxCombo, combo)
        correctList.add(id)
        currentItemIndex++
        val intent = Intent(this, CommonMistakesResultActivity::class.java).apply {
            putExtra("mistakeData", crrData)
            putExtra("isCorrect", true)
            putExtra("combo", combo)
            putExtra("option", option)
        }
        soundPoolManager.play(SoundPoolManager.Sound.Correct)
        vibrateForAnswer(this, isCorrect = true)
        startForResult.launch(intent)
    }

    /**
     * Off the main thread, it first restores the session if the lists were never loaded, so
     * loadQuiz never reads an uninitialized quizList. It then loads the next question or the clear
     * screen.
     */
    fun onClickNext() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (!::quizList.isInitialized) {
                loadUserData()
            }
            loadDataAndView()
            withContext(Dispatchers.Main) {
            }
        }
    }

    /**
     * A wrong answer zeroes the combo and sends no combo extra. Like the correct path, it records
     * the id and advances the index before the result screen opens.
     */
    fun onClickWrong(id: Int, option: Option) {
        combo = 0
        failList.add(id)
        currentItemIndex++
        val intent = Intent(this, CommonMistakesResultActivity::class.java).apply {
            putExtra("mistakeData", crrData)
            putExtra("isCorrect", false)
            putExtra("option", option)
        }
        soundPoolManager.play(SoundPoolManager.Sound.Incorrect)
        vibrateForAnswer(this, isCorrect = false)
        startForResult.launch(intent)
    }

    /**
     * Pauses music and requests a rewarded ad. A reward adds hints on an IO thread, while a cancel
     * or failure resumes music. The trigger is logged right after the request, before any callback
     * can run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonMistakesRewardEvent(commonMistakesRewardEvent: CommonMistakesGetHintActivity.CommonMistakesRewardEvent) {
        pauseMediaPlayer()
        showRAd(config.rewardAdId, object : BaseActivity2.RewardListener {
            override fun onReward() {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The get-hint screen promises three more hints.
                    SharedPreferenceManager.putInt("COMMON_MISTAKE_HINT_COUNT", SharedPreferenceManager.getInt("COMMON_MISTAKE_HINT_COUNT", 0) + 3)
                }
            }

            override fun onCancel() {
                // The callback thread is not fixed. On main, the work runs directly; elsewhere,
                // runBlocking on Main.immediate blocks the caller until main has run the toast,
                // log and resume.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    EventLogger.sendEventLog("waddle_continue_reward_cancel")
                    resumeMediaPlayer()
                } else {
                    runBlocking(Dispatchers.Main.immediate) {
                        EventLogger.sendEventLog("waddle_continue_reward_cancel")
                        resumeMediaPlayer()
                    }
                }
            }

            override fun onFail() {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Toast.makeText(
                        this@CommonMistakesActivity,
                        R.string.game_time_attack_load_ad_fail,
                        Toast.LENGTH_LONG
                    ).show()
                    EventLogger.sendEventLog("waddle_continue_reward_fail")
                    resumeMediaPlayer()
                } else {
                    runBlocking(Dispatchers.Main.immediate) {
                        Toast.makeText(
                            this@CommonMistakesActivity,
                            R.string.game_time_attack_load_ad_fail,
                            Toast.LENGTH_LONG
                        ).show()
                        EventLogger.sendEventLog("waddle_continue_reward_fail")
                        resumeMediaPlayer()
                    }
                }
            }
        })
        EventLogger.sendEventLog("waddle_call_continue_reward")
    }

    /**
     * The binding is inflated first because every later step reads it. Config, saved session and
     * first question then load in that order on an IO coroutine, while the rest of onCreate
     * continues on main.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonMistakesBinding.inflate(layoutInflater)
        binding.setLifecycleOwner(this)
        setContentView(binding.root)
        lifecycleScope.launch(Dispatchers.IO) {
            initConfig()
            loadUserData()
            loadDataAndView()
        }
        // Caps each of these four animations at 0.99 of its length.
        binding.tutorialWhiteHand1.setMaxProgress(0.99f)
        binding.tutorialWhiteHand2.setMaxProgress(0.99f)
        binding.owl.setMaxProgress(0.99f)
        binding.penguin.setMaxProgress(0.99f)
        initListeners()
        loadImageUriListFromPreferences()

        startAlternatingAnimations()
        updateBannerBottom(binding.fieldRoot, binding.fieldBanner.id, binding.contentContainer.id)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws when a subscriber
        // registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistering at stop means finish, reward and open-ad events posted while the screen is
        // hidden do not reach this activity.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    public override fun onDestroy() {
        // Wrapped so that a failure while releasing cannot keep super.onDestroy from running.
        runCatching {
            mediaPlayer?.release()
            soundPoolManager.release()
        }
        super.onDestroy()
    }

    public override fun onPause() {
        // Saving on every pause lets progress survive the process being killed. shouldSkipSaveData
        // lets a caller suppress it. Nothing is saved until the session has been loaded.
        if (!shouldSkipSaveData && ::quizList.isInitialized) {
            saveUserData()
        }
        if (shouldClearData) {
            lifecycleScope.launch(Dispatchers.IO) {
            }
        }
        // Forced, so the player is paused whatever its reported state.
        pauseMediaPlayer(force = true)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadyOpenAd(event: BaseActivity2.OpenAdReadyEvent) {
        // Hands the event to the channel on a Default coroutine, which stays suspended until the
        // resumed collector in initGame receives it.
        lifecycleScope.launch(Dispatchers.Default) {
            openAdReadyEventChannel.send(event)
        }
    }

    public override fun onResume() {
        super.onResume()
        resumeMediaPlayer()
    }

    /**
     * With force, it pauses unconditionally; otherwise it pauses only a player that reports it is
     * playing. A null player does nothing.
     */
    fun pauseMediaPlayer(force: Boolean = false) {
        runCatching {
            if (force) {
                mediaPlayer?.pause()
            } else if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFinish(finish: Finish) {
        finish()
    }

    /**
     * Runs only when background music is enabled, which it is by default, and only starts a player
     * that exists and is not playing.
     */
    fun resumeMediaPlayer() {
        if (SharedPreferenceManager.getBoolean("BGM_ENABLED", true)) {
            runCatching {
                if (mediaPlayer?.isPlaying == false) {
                    mediaPlayer?.start()
                }
            }
        }
    }

    /**
     * Builds a new record from the live fields and hands it to UserDataManager. Answer and hint
     * lists are saved as fresh copies via toMutableList, and a lateinit list that was never set
     * becomes null.
     */
    fun saveUserData() {
        val userData = UserDataManager.UserMistakesData()
        if (userData.startTime == 0L) {
            userData.startTime = initialStartTime
        }
        // Example: a start at 1,000,000 ms saved at 1,090,000 ms stores a duration of 90,000 ms.
        userData.duration = System.currentTimeMillis() - initialStartTime
        userData.quizList = if (::quizList.isInitialized) quizList else null
        userData.correctList = if (::correctList.isInitialized) correctList.toMutableList() else null
        userData.failList = if (::failList.isInitialized) failList.toMutableList() else null
        userData.currentIndex = currentItemIndex
        userData.hintList = if (::currentHintList.isInitialized) currentHintList.toMutableList() else null
        userData.combo = combo
        userData.maxCombo = maxCombo
        UserDataManager.saveUserMistakesData(userData)
    }

    fun showContent() {
    }

    /**
     * Shows the bulb and text, plus a hand animation over whichever option holds the answer, then
     * waits five seconds. Choosing an option cancels the wait, but the finally block still hides
     * the bulb and text.
     */
    fun showTutorial() {
        showTutorialJob = lifecycleScope.launch {
            try {
                binding.tutorialBulb.visibility = View.VISIBLE
                binding.tutorialText.visibility = View.VISIBLE
                if (binding.option1.borderType == EmbossButtonTextView.BorderType.Answer) {
                    binding.tutorialWhiteHand1.visibility = View.VISIBLE
                    binding.tutorialWhiteHand2.visibility = View.GONE
                    binding.tutorialWhiteHand1.playAnimation()
                }
                // If both wordings are equal, both options are Answer, and this second check
                // leaves only hand 2 visible.
                if (binding.option2.borderType == EmbossButtonTextView.BorderType.Answer) {
                    binding.tutorialWhiteHand1.visibility = View.GONE
                    binding.tutorialWhiteHand2.visibility = View.VISIBLE
                    binding.tutorialWhiteHand2.playAnimation()
                }
                delay(5000L)
            } finally {
                // NonCancellable lets this suspending withContext call run inside a coroutine that
                // has already been cancelled.
                withContext(NonCancellable) {
                    binding.tutorialBulb.visibility = View.GONE
                    binding.tutorialText.visibility = View.GONE
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun shuffleOptions(correctText: String, wrongText: String, id: Int) {
        val options = listOf(correctText, wrongText).shuffled()
        // For example, every "<fg>" tag in the text becomes "<fg:" followed by the owl's color and
        // ">".
        binding.option1.text = TagsHandler.buildSpannable(options[0].replace("<fg>", "<fg:${Option.Owl.color}>"), false)
        binding.option1.borderType = if (options[0] == correctText) EmbossButtonTextView.BorderType.Answer else EmbossButtonTextView.BorderType.Wrong
        binding.option1.onThrottleClick {
            EventLogger.sendEventLog("common_mistakes_selection")
            showTutorialJob?.cancel()
            lifecycleScope.launch {
                if (options[0] == correctText) onClickCorrect(id, Option.Owl) else onClickWrong(id, Option.Owl)
            }
        }
        // keeps the option pressed and lowers the owl while the finger stays on it
        binding.option1.setOnTouchListener { v, event ->
            fun isTouchInsideView(target: View, motionEvent: MotionEvent): Boolean {
                val x = motionEvent.x
                val y = motionEvent.y
                // Coordinates are view-local, and the edges count as inside: on a view 200 px
                // wide, x = 200 is still a hit.
                return x >= 0f && x <= target.width && y >= 0f && y <= target.height
            }
            when (event.action) {
                // Returning true for ACTION_DOWN is what makes the view receive the later MOVE and
                // UP events.
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    binding.owl.setPadding(0, UiUtil.dpToPx(10), 0, 0)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // Releasing inside fires performClick, which runs the throttled click listener
                    // above; releasing outside only clears the pressed state.
                    if (isTouchInsideView(v, event)) {
                        v.isPressed = false
                        v.performClick()
                    } else {
                        v.isPressed = false
                    }
                    binding.owl.setPadding(0, UiUtil.dpToPx(0), 0, 0)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Sliding out clears the pressed state, and sliding back in does not restore
                    // it, but an ACTION_UP inside still clicks.
                    if (!isTouchInsideView(v, event)) {
                        v.isPressed = false
                        binding.owl.setPadding(0, UiUtil.dpToPx(0), 0, 0)
                    }
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    binding.owl.setPadding(0, UiUtil.dpToPx(0), 0, 0)
                    true
                }
                else -> false
            }
        }

        // The second option mirrors the first, with the penguin's color, the penguin view and
        // Option.Penguin.
        binding.option2.text = TagsHandler.buildSpannable(options[1].replace("<fg>", "<fg:${Option.Penguin.color}>"), false)
        binding.option2.borderType = if (options[1] == correctText) EmbossButtonTextView.BorderType.Answer else EmbossButtonTextView.BorderType.Wrong
        binding.option2.onThrottleClick {
            EventLogger.sendEventLog("common_mistakes_selection")
            showTutorialJob?.cancel()
            lifecycleScope.launch {
                if (options[1] == correctText) onClickCorrect(id, Option.Penguin) else onClickWrong(id, Option.Penguin)
            }
        }
        // keeps the option pressed and lowers the penguin while the finger stays on it
        binding.option2.setOnTouchListener { v, event ->
            fun isTouchInsideView(target: View, motionEvent: MotionEvent): Boolean {
                val x = motionEvent.x
                val y = motionEvent.y
                return x >= 0f && x <= target.width && y >= 0f && y <= target.height
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    binding.penguin.setPadding(0, UiUtil.dpToPx(10), 0, 0)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    if (isTouchInsideView(v, event)) {
                        v.isPressed = false
                        v.performClick()
                    } else {
                        v.isPressed = false
                    }
                    binding.penguin.setPadding(0, UiUtil.dpToPx(0), 0, 0)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isTouchInsideView(v, event)) {
                        v.isPressed = false
                        binding.penguin.setPadding(0, UiUtil.dpToPx(0), 0, 0)
                    }
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    binding.penguin.setPadding(0, UiUtil.dpToPx(0), 0, 0)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Waits for the first resume, then emits the owl and then the penguin, calling playAnimation
     * on each in turn. The emission runs on Default, and playAnimation runs in lifecycleScope's
     * main context. The handler swallows any exception.
     */
    private fun startAlternatingAnimations() {
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            lifecycle.withResumed { }
            val animationViews = listOf(binding.owl, binding.penguin)
            flow {
                for (animationView in animationViews) {
                    emit(animationView)
                }
            }
                .flowWithLifecycle(lifecycle)
                .flowOn(Dispatchers.Default)
                .collect { it.playAnimation() }
        }
    }

    /**
     * Runs in a new IO scope that is not tied to this activity's lifecycle. Without a vibrator
     * service it does nothing; otherwise it plays a single click for a correct answer and a double
     * click for a wrong one.
     */
    fun vibrateForAnswer(context: Context, isCorrect: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val vibrator = context.getSystemService(Vibrator::class.java) ?: return@launch
            val effect = if (isCorrect) VibrationEffect.EFFECT_CLICK else VibrationEffect.EFFECT_DOUBLE_CLICK
            vibrator.vibrate(VibrationEffect.createPredefined(effect))
        }
    }

    /**
     * Carries no data; posting an instance to EventBus closes this activity through receiveFinish.
     */
    class Finish
}
