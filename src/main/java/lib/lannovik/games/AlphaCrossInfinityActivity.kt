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
    val countDownTimerCustom = CountDownTimerCustom()
    var screenState: ScreenState = ScreenState.PlayGame.Normal
    val stage = MutableStateFlow(0)
    val _stageClearCount = MutableStateFlow(0)
    var totalScore = 0L
    var maxCombo = 0

    val meanViewMap = HashMap<String, View>()
    val meanViewMap2 = HashMap<String, View>()
    val quizMap = ConcurrentHashMap<String, Triple<String, Any, Int>>()
    val correctList = ArrayList<String>()
    val checkedWords = HashSet<String>()
    val checkedWordsMutex = Mutex()
    val correctCount get() = checkedWords.size
    var maxCount = 0
    /** Play time of the earlier runs of this stage; the current run started at [currentStart]. */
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
        initConfig()
    }

    override fun initGame() {
        runOnUiThread {
            config = gamesConfig.infinite
            currentStart = System.currentTimeMillis()
            if (_viewModel.stateFlow.value.showInfinityTutorial) {
                _viewModel.showTutorialDialog(CrossWordViewModel.TutorialType.Infinity)
            }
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

    /** Keeps the progress of this level; [then] runs once it is kept. */
    fun saveUserData(then: () -> Unit = {}) {
        duration += System.currentTimeMillis() - currentStart
        currentStart = System.currentTimeMillis()
        then()
    }

    fun startNextStage() {
        screenState = ScreenState.PlayGame.Normal
        binding.stageClearContainer.root.visibility = View.GONE
        binding.levelClearContainer.root.visibility = View.GONE
        binding.playGameContainer.visibility = View.VISIBLE
        checkedWords.clear()
        currentStart = System.currentTimeMillis()
    }

    fun startNextLevel() {
        duration = 0
        correctList.clear()
        startNextStage()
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

    /** A rewarded hint was asked for: the ad is shown, its listener hands out the hints. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onGameHintEvent(event: GameHintEvent) {
        if (event.isReward) showRAd(config.rewardAdId, HintRewardListener(event, this))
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

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        countDownTimerCustom.cancel()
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
