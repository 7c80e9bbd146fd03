/*
 * Lays a word-search board from words of the player's saved infinite-word level, checks off the
 * words the player finds, and shows the stage clear once all of them are found. onCreate reads the
 * stage from the intent, starts collectors on the view model's event and mean flows, and sends
 * board selections to onWordSelected. initGame runs loadStage, which fills quizMap off the main
 * thread and then rebuilds fullWordList from it. onWordSelected matches selections against
 * fullWordList and records them in correctList, so nothing can be found until a board has loaded.
 */
package lib.lannovik.games

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lib.lannovik.databinding.ActivityAlphaCrossReviewInfinityBinding
import lib.lannovik.games.infinity.InfinityWordLevel
import java.util.concurrent.ConcurrentHashMap

/**
 * The review stage of the infinite word search, started by [AlphaCrossInfinityActivity] with the
 * extra "stage"; its result tells the caller to go on.
 */
class AlphaCrossReviewInfinityActivity : GameActivity() {

    /**
     * The screen's phases: normal play, a stage clear with its stage and words, and a level clear
     * with its level.
     */
    sealed class ScreenState {
        sealed class PlayGame : ScreenState() {
            object Normal : PlayGame()
        }
        data class StageClear(val stage: Int, val words: List<Any?> = emptyList()) : ScreenState()
        data class LevelClear(val category: InfinityWordLevel?) : ScreenState()
    }

    lateinit var binding: ActivityAlphaCrossReviewInfinityBinding
    val _viewModel: CrossWordViewModel by viewModels { AlphaCrossViewModelFactory() }
    val gameResultViewModel: CrosswordGameResultViewModel by viewModels()
    lateinit var soundPoolManager: SoundPoolManager

    var mediaPlayer: MediaPlayer? = null
    var feverPlayer: MediaPlayer? = null
    private var fever = false
    fun isFever(): Boolean = fever
    /**
     * Both callbacks do nothing. dismissPauseDialog resumes this timer and onDestroy cancels its
     * tick.
     */
    val countDownTimerCustom = CustomCountdownTimer(onTick = {}, onFinished = {})
    var screenState: ScreenState = ScreenState.PlayGame.Normal
    /**
     * Set from the intent extra "stage", or 0 when the extra is missing.
     */
    val stage = MutableStateFlow(0)
    var totalScore = 0L
    var maxCombo = 0

    /**
     * Keys are lowercase words: showInfo lowercases before the lookup, and useHint receives this
     * map.
     */
    val meanViewMap = HashMap<String, View>()
    val addedMeanViewMap = HashMap<String, View>()
    /**
     * Values are (word, item, item id). The map is written on the IO dispatcher in loadStage and
     * read afterwards on the main thread.
     */
    val quizMap = ConcurrentHashMap<String, Triple<String, Any, Int>>()
    /** The words of this review stage by their lowercase form: item id, item, word. */
    val fullWordList = LinkedHashMap<String, Triple<Int, lib.lannovik.data.data3.Item3?, String>>()
    /**
     * Holds the fullWordList keys found so far. onWordSelected never adds the same key twice.
     */
    val correctList = ArrayList<String>()
    var duration = 0L
    /**
     * Reset in initGame, so the play time counts from the board load.
     */
    var currentStart = System.currentTimeMillis()
    var _refreshOnResumeJob: Job? = null
    var _collectHintWordsJob: Job? = null

    val tutorialDialogFragmentTag = "InfinityGameTutorialFragment"
    val continueDialogFragmentTag = "CrosswordGameContinueDialogFragment"
    val resultDialogFragmentTag = "CrosswordGameResultDialogFragment"
    val infinityGamePauseDialogFragmentTag = "InfinityGamePauseDialogFragment"
    val hintWordsDialogFragmentTag = "HintWordsDialogFragment"
    val changeLevelDialogFragmentTag = "InfinityGameSelectWordLevelDialogFragment"
    val resetLevelDialogFragmentTag = "InfinityGameResetDialogFragment"
    val stopReviewStageConfirmDialogFragmentTag = "StopReviewStageConfirmDialog"

    /** The gallery picker hands back the background images chosen from the pause dialog. */
    val selectImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlphaCrossReviewInfinityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        stage.value = intent.getIntExtra("stage", 0)
        soundPoolManager = SoundPoolManager(this, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build(), this)
        lifecycleScope.launch { _viewModel.event.collect(ReviewCrossWordEventCollector(this@AlphaCrossReviewInfinityActivity, supportFragmentManager)) }
        // The mean collector gets two new reference holders, so its state lasts only as long as
        // this collection.
        lifecycleScope.launch { _viewModel.evenMeanMap.collect(ReviewMeanListCollector(kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "" }, kotlin.jvm.internal.Ref.ObjectRef(), this@AlphaCrossReviewInfinityActivity)) }
        binding.quizPageFiled.setOnWordSelected { line -> onWordSelected(line.word) }
        joinGameControls(this, binding.menuBtn, binding.hint, binding.longHint)
        initConfig()
    }

    /**
     * runOnUiThread makes the config switch and the board load start on the main thread, whichever
     * thread calls this.
     */
    override fun initGame() {
        runOnUiThread {
            config = gamesConfig.infinite
            currentStart = System.currentTimeMillis()
            loadStage()
        }
    }

    /** Lays the review board from the words of the current level. */
    private fun loadStage() = lifecycleScope.launch {
        // Created outside withContext because its charDataByWord is read on the main thread after
        // the board is built.
        val generator = CrosswordGenerator()
        val board = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val level = lib.lannovik.games.saves.UserDataManager.wordSearchInfinityCurrentLevel
            // If the category lookup throws, an empty list is passed on instead of failing the
            // load.
            val categories = runCatching { arrayListOf(lib.lannovik.data.LannoVikItemManger.getCategoryById(level)) }.getOrDefault(arrayListOf())
            // Asks for four times the stage's words, leaving spare candidates for the length
            // filter and the generator. Words must have 2 to GRID_WIDTH letters not counting
            // spaces, so "ice cream" counts as 8. Each triple is reversed, putting the word first.
            val words = lib.lannovik.data.LannoVikItemManger.instance.getContentsByCategories(categories, AlphaCrossInfinityActivity.STAGE_WORDS * 4)
                .filter { it.third.replace(" ", "").length in 2..CrosswordGenerator.GRID_WIDTH }
                .shuffled()
                .map { Triple(it.third, it.second, it.first) }
            // Cleared first so that a reload does not keep the previous board's words.
            quizMap.clear()
            generator.generateBoard(words, CrosswordGenerator.GRID_WIDTH, CrosswordGenerator.GRID_HEIGHT, AlphaCrossInfinityActivity.STAGE_WORDS, quizMap)
        }
        fullWordList.clear()
        // Keys drop spaces and are lowercased, so "Ice Cream" becomes "icecream". Two quiz words
        // with the same key become one entry, which lowers the number needed to clear.
        quizMap.values.forEach { (word, _, itemId) ->
            fullWordList[word.replace(" ", "").lowercase()] = Triple(itemId, lib.lannovik.data.LannoVikItemManger.instance.getItemByNewId(itemId), word)
        }
        // A missing item or missing meanings gives an empty meaning list.
        val means = fullWordList.values.map { (_, item, word) ->
            WordMean(word.replace(" ", ""), item?.itemData?.meanings?.map { it.toString() } ?: emptyList())
        }
        binding.quizPageFiled.setData(board)
        // Each word's cells are passed as (x, y) pairs, which the board uses to locate its
        // letters.
        binding.quizPageFiled.setCharDataMap(HashMap(generator.charDataByWord.mapValues { (_, cells) -> cells.map { it.x to it.y } }))
        binding.quizPageFiled.setAnswers(means)
        _viewModel.updateEvenMeans { means }
    }

    /** A found word is checked off; the review stage is clear once every word is found. */
    private fun onWordSelected(selected: String) = lifecycleScope.launch {
        // Case is ignored. A selection that is not a stage word is dropped.
        val word = fullWordList.keys.firstOrNull { it.equals(selected, ignoreCase = true) } ?: return@launch
        // A second find of the same word is ignored, so it cannot count twice toward the clear.
        if (correctList.contains(word)) return@launch
        correctList.add(word)
        _viewModel.addCorrectWord(word)
        _viewModel.updateEvenMeans { list -> list.map { if (it.word.equals(word, true)) it.copy(answered = true) else it } }
        // With 6 stage words, the sixth distinct find calls showStageClear.
        if (correctList.size >= fullWordList.size) showStageClear()
    }

    fun formatMillis(millis: Long): String = GameUtils.formatClock(millis)

    /** Shows the means of [word] in the info area; [scroll] brings its mean into view. */
    fun showInfo(word: String, scroll: Boolean = false) {
        // Nothing happens for a word with no mean view.
        val view = meanViewMap[word.lowercase()] ?: return
        binding.emptyInfo.visibility = View.GONE
        if (scroll) binding.attrField.scrollTo(view.left, 0)
    }

    fun dismissPauseDialog() {
        (supportFragmentManager.findFragmentByTag(infinityGamePauseDialogFragmentTag) as? DialogFragment)?.dismiss()
        countDownTimerCustom.resume()
    }

    /** Starts the review stage again; [onClose] runs first, as for the pause dialog's close. */
    fun restartGame(onClose: () -> Unit) {
        // onClose runs before the dialog closes, and recreate then rebuilds the activity, which
        // loads a new board.
        onClose()
        dismissPauseDialog()
        recreate()
    }

    /**
     * A hint of this screen (its source): a rewarded one shows the ad, whose listener hands out the
     * hints; one the player has is used on the board.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onGameHintEvent(event: GameHintEvent) {
        // Events from other screens are skipped by comparing the source with this class's simple
        // name.
        if (event.source != javaClass.simpleName) return
        if (event.isReward) showRAd(config.rewardAdId, OnHintRewardListener(event, this))
        else useHint(event, binding.quizPageFiled, meanViewMap)
    }

    /** The reward popup's ad was asked for: its listener shows the word's info. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onRewardEvent(event: lib.lannovik.games.popup.WordSearchAddInfoActivity.RewardEvent) {
        // Runs only while the activity is at least STARTED, so no ad opens behind another screen.
        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) showRAd(config.rewardAdId, OnExtendRewardListener(this, event))
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns, but unregistering happens only in onDestroy.
        // Without this check the second register would throw.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    /** Refreshes the word list of the clear screen each time the screen comes back. */
    suspend fun refreshOnResume(onClearedUpdated: () -> Unit) =
        lifecycle.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.RESUMED) { onClearedUpdated() }

    /** Puts this stage's words into the clear screen's list state. */
    fun refreshStageWords(state: MutableStateFlow<HintWordsViewModel.State>) {
        // The list follows fullWordList's insertion order, which is the order of quizMap's values.
        val words = fullWordList.values.map { HintWord(itemId = it.first, word = it.third, item3 = it.second) }
        state.value = state.value.copy(words = words)
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        countDownTimerCustom.cancelTick()
        // runCatching keeps a failed release from skipping super.onDestroy.
        runCatching { mediaPlayer?.release(); feverPlayer?.release() }
        super.onDestroy()
    }
}
