package lib.lannovik.games

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlin.jvm.internal.Ref
import lib.lannovik.databinding.ActivityAlphaCrossBinding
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
    val countDownTimerCustom = CountDownTimerCustom(onFinish = { actionTimeOver() })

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
        lifecycleScope.launch { _viewModel.oddMeanMap.collect(AlphaCrossMeanCollector(Ref.ObjectRef(), this@AlphaCrossActivity)) }
        initConfig()
    }

    override fun initGame() {
        runOnUiThread {
            config = gamesConfig.timeAttack
            startedAt = System.currentTimeMillis()
            countDownTimerCustom.setTime(config.continueTime() * 2, false, true)
        }
    }

    /**
     * Shows the point-hint overlays; [callback] runs once they are hidden again.
     */
    fun showPointHint(show: Boolean, callback: (() -> Unit)? = null) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.hammerHintContainer.visibility = visibility
        binding.hammerSmashContainer.visibility = visibility
        if (!show) lifecycleScope.launch { AlphaCrossActivityShowPointHint4(this@AlphaCrossActivity, callback)(this) }
    }

    /** Time is up: offer the continue once, otherwise show the result. */
    fun actionTimeOver() {
        countDownTimerCustom.cancel()
        runCatching { mediaPlayer?.pause(); feverPlayer?.pause() }
        if (!_viewModel.shouldSkipContinue) {
            _viewModel.showContinueDialog()
        } else {
            val best = _viewModel.stateFlow.value.bestScore
            _viewModel.showResultDialog(totalScore > best, best.toLong(), System.currentTimeMillis() - startedAt,
                LeaderBoardActivity.ScoreData())
        }
    }

    /** Builds the result for the result dialog; the best score was saved by the view model. */
    suspend fun saveResultData(event: CrossWordViewModel.Event): LCE<CrosswordGameResultDialogFragment.GameResult> {
        var last: LCE<CrosswordGameResultDialogFragment.GameResult> = LCE.Loading
        emitResultData(FlowCollector { last = it }, event)
        return last
    }

    fun formatMillis(millis: Long): String = GameUtils.formatClock(millis)

    /** A rewarded hint was asked for: the ad is shown, its listener hands out the hints. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onGameHintEvent(event: GameHintEvent) {
        if (event.isReward) showRAd(config.rewardAdId, AlphaCrossHintRewardListener(event, this))
    }

    override fun onStart() {
        super.onStart()
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        countDownTimerCustom.cancel()
        handler.removeCallbacksAndMessages(null)
        runCatching { mediaPlayer?.release(); feverPlayer?.release() }
        super.onDestroy()
    }
}
