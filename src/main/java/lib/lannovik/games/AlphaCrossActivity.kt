package lib.lannovik.games

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.lannovik.data.LannoVikItemManger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlin.jvm.internal.Ref
import lib.lannovik.databinding.ActivityAlphaCrossBinding
import lib.page.core.util.onThrottleClick
import java.util.concurrent.ConcurrentHashMap

/**
 * The word-search time attack. The grid, the hint views and the word means live in [binding];
 * the lifted collectors and listeners of this package drive them through the members below.
 */
class AlphaCrossActivity : GameActivity() {

    enum class Difficulty { EASY, NORMAL, HARD }

    lateinit var binding: ActivityAlphaCrossBinding
    val _viewModel: CrossWordViewModel by viewModels { AlphaCrossViewModelFactory() }
    val gameResultViewModel: CrosswordGameResultViewModel by viewModels()

    var mediaPlayer: MediaPlayer? = null
    var feverPlayer: MediaPlayer? = null
    var isFever = false
    val handler = Handler(Looper.getMainLooper())
    /** The seconds left show in the watch field. */
    val countDownTimerCustom = CustomCountdownTimer(onTick = { binding.watchField.text = formatMillis(it * 1000L) }, onFinished = { actionTimeOver() })

    val meanViewMap = HashMap<String, View>()
    val quizMap = ConcurrentHashMap<String, Triple<String, Any, Int>>()
    var _lastCorrectWord: String? = null
    val stage = kotlinx.coroutines.flow.MutableStateFlow(0)
    var totalScore = 0L
    var maxCombo = 0
    private var startedAt = 0L

    val pauseDialogFragmentTag = "CrosswordGamePauseDialogFragment"
    val tutorialDialogFragmentTag = "TutorialDialogFragment"
    val continueDialogFragmentTag = "CrosswordGameContinueDialogFragment"
    val resultDialogFragmentTag = "CrosswordGameResultDialogFragment"
    val timeAttackNewSeasonDialogFragment = "TimeAttackNewSeasonDialogFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlphaCrossBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycleScope.launch { _viewModel.event.collect(AlphaCrossFlowCollector(this@AlphaCrossActivity, supportFragmentManager)) }
        lifecycleScope.launch { _viewModel.evenMeanMap.collect(AlphaCrossMeanCollector(Ref.ObjectRef(), this@AlphaCrossActivity)) }
        lifecycleScope.launch { _viewModel.oddMeanMap.collect(MeanListCollector(Ref.ObjectRef(), this@AlphaCrossActivity)) }
        binding.quizPageFiled.setOnWordSelected { line -> onWordSelected(line.word) }
        // The menu opens the pause dialog, as the menu of the sibling games does.
        binding.menuBtn.onThrottleClick { _viewModel.showPauseDialog() }
        val lockedToast = { android.widget.Toast.makeText(this, lib.lannovik.R.string.game_time_attack_unlock_screen_for_hint, android.widget.Toast.LENGTH_SHORT).show() }
        binding.hint.onThrottleClick { binding.hint.useHammer(1, lockedToast) }
        binding.longHint.onThrottleClick { binding.longHint.useThunder(1, lockedToast) }
        lifecycleScope.launch {
            hintPreferenceObserver().collect {
                binding.hint.setHammerCount(it.getInt("HAMMER_HINT", 0))
                binding.longHint.setThunderCount(it.getInt("THUNDER_HINT", 0))
            }
        }
        initConfig()
        GameResourceDownloader.checkAndDownloadResources(lifecycleScope, GameResourceDownloader.wordSearchUrl)
    }

    override fun initGame() {
        runOnUiThread {
            config = gamesConfig.timeAttack
            startedAt = System.currentTimeMillis()
            countDownTimerCustom.start(GAME_SECONDS)
            nextBoard()
        }
    }

    /**
     * Lays the next board: up to [BOARD_WORDS] words of the chosen word levels, their means split
     * between the two mean lists.
     */
    fun nextBoard() = lifecycleScope.launch {
        val generator = CrosswordGenerator()
        val board = withContext(Dispatchers.IO) {
            val ids = GameSettingRepository().selectedCategories.first().map { it.first }
            val categories = ArrayList(ids.map { LannoVikItemManger.getCategoryById(it) })
            val words = LannoVikItemManger.instance.getContentsByCategories(categories, BOARD_WORDS * 4)
                .filter { it.third.replace(" ", "").length in 2..CrosswordGenerator.GRID_WIDTH }
                .shuffled()
                .map { Triple(it.third, it.second, it.first) }
            quizMap.clear()
            generator.generateBoard(words, CrosswordGenerator.GRID_WIDTH, CrosswordGenerator.GRID_HEIGHT, BOARD_WORDS, quizMap)
        }
        val means = quizMap.values.map { (word, _, itemId) ->
            WordMean(word.replace(" ", ""), LannoVikItemManger.instance.getItemByNewId(itemId)?.itemData?.meanings?.map { it.toString() } ?: emptyList())
        }
        binding.quizPageFiled.setData(board)
        binding.quizPageFiled.setCharDataMap(generator.charDataByWord.mapValues { (_, cells) -> cells.map { it.x to it.y } })
        binding.quizPageFiled.setAnswers(means)
        _viewModel.updateOddMeans { means.filterIndexed { i, _ -> i % 2 == 0 } }
        _viewModel.updateEvenMeans { means.filterIndexed { i, _ -> i % 2 == 1 } }
    }

    /** A found word scores its length x 10, more in a combo; the last word of a board lays the next. */
    private fun onWordSelected(selected: String) {
        val word = quizMap.keys.firstOrNull { it.equals(selected, ignoreCase = true) }
        if (word == null || _viewModel.correctWords.value.any { it.equals(word, ignoreCase = true) }) {
            combo = 0
            return
        }
        combo++
        maxCombo = maxOf(maxCombo, combo)
        totalScore += scoreOf(word, combo)
        _lastCorrectWord = word
        _viewModel.addCorrectWord(word)
        checkCorrectHints(word)
        val answered = { list: List<WordMean> -> list.map { if (it.word.equals(word, true)) it.copy(answered = true) else it } }
        _viewModel.updateOddMeans(answered)
        _viewModel.updateEvenMeans(answered)
        if ((_viewModel.oddMeanMap.value + _viewModel.evenMeanMap.value).all { it.answered }) {
            stage.value++
            nextBoard()
        }
    }
    private var combo = 0
    /** The continue is offered once a game; the second time-over shows the result. */
    private var continueOffered = false

    /**
     * Shows the point-hint overlays; [callback] runs once they are hidden again.
     */
    fun showPointHint(show: Boolean, callback: (() -> Unit)? = null) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.hammerHintContainer.visibility = visibility
        binding.hammerSmashContainer.visibility = visibility
        if (!show) lifecycleScope.launch { AlphaCrossPointHintHider(this@AlphaCrossActivity, callback)(this) }
    }

    /** Time is up: offer the continue once, otherwise show the result. */
    fun actionTimeOver() {
        countDownTimerCustom.pause()
        runCatching { mediaPlayer?.pause(); feverPlayer?.pause() }
        if (!_viewModel.shouldSkipContinue && !continueOffered) {
            continueOffered = true
            _viewModel.showContinueDialog()
        } else {
            val best = lib.page.core.SharedPreferenceManager.getInt("BEST_SCORE", 0)
            val isNewBest = totalScore > best
            if (isNewBest) lib.page.core.SharedPreferenceManager.setInt("BEST_SCORE", totalScore.toInt())
            _viewModel.updateBestScore(maxOf(best, totalScore.toInt()))
            val elapsed = System.currentTimeMillis() - startedAt
            // The score the result screen submits to the leaderboard, under the player's nickname.
            _viewModel.showResultDialog(isNewBest, maxOf(best.toLong(), totalScore), elapsed,
                LeaderBoardActivity.ScoreData(0, totalScore.toInt(), stage.value, maxCombo, elapsed,
                    lib.page.core.SharedPreferenceManager.getString("GAME_NICK", "") ?: "",
                    lib.page.core.SharedPreferenceManager.getString("PROFILE_PHOTO_URL", "") ?: ""))
        }
    }

    /** Builds the result for the result dialog; the best score was saved by the view model. */
    suspend fun saveResultData(event: CrossWordViewModel.Event): LCE<CrosswordGameResultDialogFragment.GameResult> {
        var last: LCE<CrosswordGameResultDialogFragment.GameResult> = LCE.Loading
        emitResultData(FlowCollector { last = it }, event)
        return last
    }

    fun formatMillis(millis: Long): String = GameUtils.formatClock(millis)

    /**
     * A rewarded hint was asked for: the ad is shown, its listener hands out the hints. A hint the
     * player has (posted by the hammer or thunder button) is used on the board: a hammer spends one
     * HAMMER_HINT here, a thunderbolt its THUNDER_HINT in useThunderHint.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onGameHintEvent(event: GameHintEvent) {
        if (event.isReward) showRAd(config.rewardAdId, AlphaCrossHintRewardListener(event, this))
        else if (binding.quizPageFiled.hintInProgress.compareAndSet(false, true)) {
            val hammer = event.type == GameHintEvent.Type.POINT_HINT
            if (hammer) lib.page.core.SharedPreferenceManager.putInt("HAMMER_HINT", lib.page.core.SharedPreferenceManager.getInt("HAMMER_HINT", 0) - 1)
            binding.quizPageFiled.useHint(meanViewMap, if (hammer) CustomGridView.Hint.Hammer else CustomGridView.Hint.Thunderbolt) { }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    companion object {
        const val BOARD_WORDS = 8
        /** A time attack lasts this long, plus what hints and the continue add. */
        const val GAME_SECONDS = 60

        /** A word scores 10 a letter; from the third word in a row each word scores half again. */
        fun scoreOf(word: String, combo: Int): Int = word.length * 10 * (if (combo >= 3) 3 else 2) / 2
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        countDownTimerCustom.cancelTick()
        handler.removeCallbacksAndMessages(null)
        runCatching { mediaPlayer?.release(); feverPlayer?.release() }
        super.onDestroy()
    }
}
