package lib.lannovik.games

import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import lib.lannovik.databinding.ActivityAlphaCrossInfinityBinding
import lib.lannovik.games.infinity.InfinityWordLevel
import java.util.concurrent.ConcurrentHashMap

/**
 * The infinite word search: levels of stages, a review stage every fifth stage. The lifted
 * collectors and listeners of this package drive the screen through the members below.
 */
class AlphaCrossInfinityActivity : GameActivity() {

    sealed class ScreenState {
        sealed class PlayGame : ScreenState() {
            object Normal : PlayGame()
        }
        data class StageClear(val stageNumber: Int, val words: List<Any?> = emptyList()) : ScreenState()
        data class LevelClear(val category: InfinityWordLevel?) : ScreenState()
    }

    /** Posted on the EventBus when the review stage goes back to the hub: this screen closes too. */
    class Finish

    lateinit var binding: ActivityAlphaCrossInfinityBinding
    val _viewModel: CrossWordViewModel by viewModels { AlphaCrossViewModelFactory() }
    val gameResultViewModel: CrosswordGameResultViewModel by viewModels()
    lateinit var soundPoolManager: SoundPoolManager

    var mediaPlayer: MediaPlayer? = null
    var feverPlayer: MediaPlayer? = null
    var isFever = false
    val countDownTimerCustom = CustomCountdownTimer(onTick = {}, onFinished = {})
    var screenState: ScreenState = ScreenState.PlayGame.Normal
    /** The stage being played; a level without a save starts at stage 1, as the hub shows it. */
    val stage = MutableStateFlow(1)
    val _stageClearCount = MutableStateFlow(0)
    var totalScore = 0L
    var maxCombo = 0

    val meanViewMap = HashMap<String, View>()
    val addedMeanViewMap = HashMap<String, View>()
    val quizMap = ConcurrentHashMap<String, Triple<String, Any, Int>>()
    val correctList = ArrayList<String>()
    val checkedWords = HashSet<String>()
    val checkedWordsMutex = Mutex()
    val correctCount get() = checkedWords.size
    var maxCount = 0
    /** Play time of this level before [currentStart], when the current run of play started. */
    var duration = 0L
    var currentStart = System.currentTimeMillis()

    val tutorialDialogFragmentTag = "InfinityGameTutorialFragment"
    val continueDialogFragmentTag = "CrosswordGameContinueDialogFragment"
    val resultDialogFragmentTag = "CrosswordGameResultDialogFragment"
    val infinityGamePauseDialogFragmentTag = "InfinityGamePauseDialogFragment"
    val hintWordsDialogFragmentTag = "HintWordsDialogFragment"
    val changeLevelDialogFragmentTag = "InfinityGameSelectWordLevelDialogFragment"
    val resetLevelDialogFragmentTag = "InfinityGameResetDialogFragment"
    val reviewStageConfirmDialogFragmentTag = "ReviewStageConfirmDialog"

    /** The review stage returns here; its result reloads the stage. */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        startNextStage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlphaCrossInfinityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        soundPoolManager = SoundPoolManager(this, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build(), this)
        lifecycleScope.launch { _viewModel.event.collect(CrossWordEventCollector(this@AlphaCrossInfinityActivity, supportFragmentManager)) }
        lifecycleScope.launch { stage.collect { StageTextCollector(this@AlphaCrossInfinityActivity)(it) } }
        lifecycleScope.launch {
            _viewModel.evenMeanMap.collect(
                InfinityMeanListCollector<Unit>(kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "" }, kotlin.jvm.internal.Ref.ObjectRef(), this@AlphaCrossInfinityActivity)
            )
        }
        binding.quizPageFiled.setOnWordSelected { line -> onWordSelected(line.word) }
        joinGameControls(this, binding.menuBtn, binding.hint, binding.longHint)
        // The photos picked from the pause dialog become the background, one after another.
        lifecycleScope.launch {
            kotlinx.coroutines.flow.callbackFlow<android.content.SharedPreferences> { SharedPreferencesFlowProducer()(this) }
                .map { LoadBackgroundUris()(it) }
                .flatMapLatest { uris -> kotlinx.coroutines.flow.flow<String?> { BackgroundFlatMapCollector(this@launch)(this, uris) } }
                .collect { url -> if (url != null) BackgroundImageLoader(this@AlphaCrossInfinityActivity)(url) else binding.bgPhotoField.setImageDrawable(null) }
        }
        initConfig()
        GameResourceDownloader.checkAndDownloadResources(lifecycleScope, GameResourceDownloader.wordSearchInfiniteUrl)
    }

    /** Lays the board of the current stage from the words of the current level. */
    fun loadStage() = lifecycleScope.launch {
        val generator = CrosswordGenerator()
        val board = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val level = lib.lannovik.games.saves.UserDataManager.wordSearchInfinityCurrentLevel
            val categories = runCatching { arrayListOf(lib.lannovik.data.LannoVikItemManger.getCategoryById(level)) }.getOrDefault(arrayListOf())
            val words = lib.lannovik.data.LannoVikItemManger.instance.getContentsByCategories(categories, STAGE_WORDS * 4)
                .filter { it.third.replace(" ", "").length in 2..CrosswordGenerator.GRID_WIDTH }
                .shuffled()
                .map { Triple(it.third, it.second, it.first) }
            quizMap.clear()
            generator.generateBoard(words, CrosswordGenerator.GRID_WIDTH, CrosswordGenerator.GRID_HEIGHT, STAGE_WORDS, quizMap)
        }
        val means = quizMap.values.map { (word, _, itemId) ->
            WordMean(word.replace(" ", ""), lib.lannovik.data.LannoVikItemManger.instance.getItemByNewId(itemId)?.itemData?.meanings?.map { it.toString() } ?: emptyList())
        }
        checkedWords.clear()
        maxCount = means.size
        binding.watchField.text = "0/$maxCount"
        binding.quizPageFiled.setData(board)
        binding.quizPageFiled.setCharDataMap(HashMap(generator.charDataByWord.mapValues { (_, cells) -> cells.map { it.x to it.y } }))
        binding.quizPageFiled.setAnswers(means)
        _viewModel.updateEvenMeans { means }
    }

    /** A found word is checked off; the stage is clear once every word of the board is found. */
    private fun onWordSelected(selected: String) = lifecycleScope.launch {
        val word = quizMap.keys.firstOrNull { it.equals(selected, ignoreCase = true) } ?: return@launch
        if (checkedWords.contains(word)) return@launch
        addCheckedWord(word)
        correctList.add(word)
        totalScore += AlphaCrossActivity.scoreOf(word, 1)
        _viewModel.addCorrectWord(word)
        _viewModel.updateEvenMeans { list -> list.map { if (it.word.equals(word, true)) it.copy(answered = true) else it } }
        if (checkedWords.size >= maxCount) {
            // The cleared stage's time goes into the level's play time; the next stage's clock starts when it starts.
            duration += System.currentTimeMillis() - currentStart
            currentStart = System.currentTimeMillis()
            val clear = ScreenState.StageClear(stage.value, correctList.toList())
            screenState = clear
            showClearedStage(clear)
        }
    }

    /**
     * The stage-clear list of the cleared stage's words, as the review stage fills its own: a word opens it, its level
     * and heart are stored and shown again.
     */
    private suspend fun showClearedStage(clear: ScreenState.StageClear) {
        val words = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            quizMap.values.map { (word, _, itemId) -> HintWord(itemId, word, item3 = lib.lannovik.data.LannoVikItemManger.instance.getItemByNewId(itemId)) }
        }
        val state = MutableStateFlow(HintWordsViewModel.State(words = words))
        val refresh = { state.update { it.copy(lastClearedAt = System.currentTimeMillis()) } }
        val adapter = HintWordAdapter(
            { word -> lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) { selectWord(word, this@AlphaCrossInfinityActivity) } },
            { level, word -> lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) { requestHint(word, level, refresh) } },
            { word -> lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) { removeWord(word, refresh) } },
        )
        showStageClear(adapter, clear, state)
    }

    override fun initGame() {
        runOnUiThread {
            config = gamesConfig.infinite
            currentStart = System.currentTimeMillis()
            loadLevelSave()
            if (_viewModel.stateFlow.value.showInfinityTutorial) {
                _viewModel.showTutorialDialog(CrossWordViewModel.TutorialType.Infinity)
            }
            loadStage()
        }
    }

    fun formatMillis(millis: Long): String = GameUtils.formatClock(millis)

    /** Shows the means of [word] in the info area; [scroll] brings its mean into view. */
    fun showInfo(word: String, scroll: Boolean = false) {
        val view = meanViewMap[word.lowercase()] ?: return
        if (scroll) binding.attrField.scrollTo(view.left, 0)
    }

    /** Marks [key]'s mean as the first one of the list. */
    fun setupBanner(key: String) = showInfo(key)

    /** Keeps the progress of this level (its save file and its play time); [then] runs once it is kept. */
    fun saveUserData(then: () -> Unit = {}) {
        duration += System.currentTimeMillis() - currentStart
        currentStart = System.currentTimeMillis()
        val level = lib.lannovik.games.saves.UserDataManager.wordSearchInfinityCurrentLevel
        val data = lib.lannovik.games.saves.UserDataManager.NewWordSearchData().also {
            it.isMoshi = true
            it.level = level
            it.stage = stage.value
            it.duration = duration
            it.score = totalScore.toInt()
            it.totalScore = totalScore.toInt()
            it.maxCombo = maxCombo
            it.matchCount = correctList.size
        }
        lifecycleScope.launch { lib.lannovik.games.saves.UserDataManager.savePlayTime("WORD_SEARCH_INFINITY", level, duration, stage.value, correctList.size) }
        lib.lannovik.games.saves.UserDataManager.saveWordSearchInfinityUsingMoshiStream(saveFileName(), data) { runOnUiThread(then) }
    }

    /** The save of the current level, as the hub reads it. */
    fun saveFileName() = "word_search_infinity_${lib.lannovik.games.saves.UserDataManager.wordSearchInfinityCurrentLevel}.bin"

    /** Leaving the screen keeps the progress, unless a reset said not to. */
    override fun onPause() {
        super.onPause()
        if (shouldSaveCurrentState) saveUserData()
    }

    /** Play time runs again from when the screen comes back. */
    override fun onResume() {
        super.onResume()
        currentStart = System.currentTimeMillis()
    }

    fun startNextStage() {
        screenState = ScreenState.PlayGame.Normal
        binding.stageClearContainer.root.visibility = View.GONE
        binding.levelClearContainer.root.visibility = View.GONE
        binding.playGameContainer.visibility = View.VISIBLE
        checkedWords.clear()
        currentStart = System.currentTimeMillis()
        loadStage()
    }

    /** The level chosen in the picker goes on where its own save left it, from stage 1 without one. */
    fun startNextLevel() {
        loadLevelSave()
        correctList.clear()
        startNextStage()
    }

    /** The level goes on where its save (saveUserData) left it. */
    private fun loadLevelSave() {
        val save = lib.lannovik.games.saves.UserDataManager.getNewWordSearchData(saveFileName())
        stage.value = save?.stage ?: 1
        duration = save?.duration ?: 0
        totalScore = save?.totalScore?.toLong() ?: 0
    }

    /** With false, leaving the screen does not keep the current stage (after a reset). */
    fun setShouldSaveCurrentState(save: Boolean) {
        shouldSaveCurrentState = save
    }
    private var shouldSaveCurrentState = true

    fun showPauseDialog() = _viewModel.showPauseDialog()

    fun showSelectLevelDialog(canClaimReward: Boolean) = _viewModel.showInfinityGameSelectLevelDialog(canClaimReward)

    @org.greenrobot.eventbus.Subscribe
    fun onFinish(event: Finish) = finish()

    override fun onStart() {
        super.onStart()
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    /**
     * A hint of this screen (its source): a rewarded one shows the ad, whose listener hands out the
     * hints; one the player has is used on the board.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onGameHintEvent(event: GameHintEvent) {
        if (event.source != javaClass.simpleName) return
        if (event.isReward) showRAd(config.rewardAdId, HintRewardListener(event, this))
        else useHint(event, binding.quizPageFiled, meanViewMap)
    }

    /** The reward popup's ad was asked for: its listener shows the word's info. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onRewardEvent(event: lib.lannovik.games.popup.WordSearchAddInfoActivity.RewardEvent) {
        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) showRAd(config.rewardAdId, ExtendRewardListener(this, event))
    }

    fun dismissPauseDialog() {
        (supportFragmentManager.findFragmentByTag(infinityGamePauseDialogFragmentTag) as? androidx.fragment.app.DialogFragment)?.dismiss()
        countDownTimerCustom.resume()
    }

    /** Starts the level again; [onClose] runs first, as for the pause dialog's close. */
    fun restartGame(onClose: () -> Unit) {
        onClose()
        dismissPauseDialog()
        recreate()
    }

    /** Whether the stage-clear screen also offers to go on without the review stage. */
    suspend fun loadReviewStageVisibility(): Boolean =
        !lib.page.core.SharedPreferenceManager.getBoolean("SHOW_REVIEW_STAGE_TUTORIAL", true)

    companion object {
        const val STAGE_WORDS = 6
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        countDownTimerCustom.cancelTick()
        runCatching { mediaPlayer?.release(); feverPlayer?.release() }
        super.onDestroy()
    }
}

/** After the ad of the stage-clear screen: the review stage starts. */
internal suspend fun reviewStageAfterAd(activity: AlphaCrossInfinityActivity) = activity.launchCrossReview()

/** Shows the words of the cleared stage in the stage-clear screen's list. */
internal suspend fun collectStageClearState(activity: AlphaCrossInfinityActivity, resultFlow: kotlinx.coroutines.flow.MutableStateFlow<*>) {
    @Suppress("UNCHECKED_CAST")
    val state = resultFlow as kotlinx.coroutines.flow.MutableStateFlow<HintWordsViewModel.State>
    kotlinx.coroutines.flow.flow<List<HintWord>> { collectHintWords(0L, state) }.collect { words ->
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            (activity.binding.stageClearContainer.wordList.adapter as? HintWordAdapter)?.submitList(words)
        }
    }
}
