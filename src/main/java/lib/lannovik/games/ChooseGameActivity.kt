/*
 * Shows the game picker screen bound to ChooseGameViewModel and turns the view model's events into
 * navigation. The view model is built with two use cases, and the binding gets both the view model
 * and this activity as lifecycle owner so layout expressions can observe it. Events are collected
 * only while the lifecycle is at least STARTED. Most game entries first call showNativeAd, whose
 * onClose callback starts the game activity. EventBus handlers let other code close this screen or
 * raise the no-internet alert, and onCreate may also show a common-mistake tooltip up to a stored
 * count.
 */
package lib.lannovik.games

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.databinding.ActivityChooseGameBinding
import lib.lannovik.games.commonmistakes.CommonMistakesActivity
import lib.lannovik.games.waddle.WaddleActivity

class ChooseGameActivity : LockScreenActivity2() {

    private val gameNoInternetDialogFragmentTag = "gameNoInternetDialogFragment"

    /**
     * The factory supports only ChooseGameViewModel; asking it for any other class throws
     * IllegalArgumentException.
     */
    private val viewModel: ChooseGameViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(ChooseGameViewModel::class.java))
                    return ChooseGameViewModel(
                        IsNetworkAvailableUseCase(this@ChooseGameActivity),
                        GetCategoryUseCase(this@ChooseGameActivity)
                    ) as T
                throw IllegalArgumentException()
            }
        }
    }

    lateinit var binding: ActivityChooseGameBinding

    /**
     * Runs on the main thread and closes this activity whenever a ChooseCloseEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: ChooseCloseEvent) = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChooseGameBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)

        lifecycleScope.launch {
            viewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .flowOn(Dispatchers.Default)
                .collect { event -> handleEvent(event) }
        }

        // The tooltip check runs on IO because it reads shared preferences.
        lifecycleScope.launch(Dispatchers.IO) {
            // No common mistake tooltip for these language pairs
            val screens = arrayListOf("enkr", "enfr", "entr", "entw", "enes")
            // For the listed pairs the coroutine returns before reading preferences, so the count
            // is never read or updated.
            if (screens.contains(AppManager.constants.getPair())) return@launch

            val defaultPrefs = SharedPreferenceManager.getPreferences()

            val key = "SHOW_PLAY_COMMON_MISTAKE_TOOLTIP_COUNT"
            val count = defaultPrefs.getInt(key, 0)
            // The tooltip is shown only while the stored count is 0, 1 or 2; once it reaches 3,
            // nothing more happens here.
            if (count >= 3) return@launch

            // The tooltip is UI work, so it is switched to the main thread.
            withContext(Dispatchers.Main) {
                showCommonMistakeTooltip(this@ChooseGameActivity)
            }
            try {
                withContext(Dispatchers.Default) {
                    prepareCommonMistakeData()
                }
            } catch (_: CancellationException) {
                // cancellation is swallowed; the count is still updated below
            } finally {
                // NonCancellable lets the count update finish even when the coroutine was
                // cancelled during preparation; in a cancelled coroutine a plain withContext would
                // throw before running the block.
                withContext(NonCancellable) {
                    updateTooltipCount(defaultPrefs, this@ChooseGameActivity)
                }
            }
        }

        updateBannerBottom(binding.fieldRoot, binding.fieldBanner.id, binding.fieldContent.id)
    }

    /**
     * The alert is sent through the view model so that it reaches handleEvent like every other
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoInternet(event: NoInternetEvent) =
        viewModel.onShowNoInternetAlert()

    override fun onResume() {
        super.onResume()
        // Preloads for the same "game_choose_move" action that the showNativeAd calls in
        // handleEvent use.
        preloadMultiAd("game_choose_move")
    }

    private fun handleEvent(event: ChooseGameViewModel.Event) {
        when (event) {
            ChooseGameViewModel.Event.Back -> finish()
            ChooseGameViewModel.Event.GoToGameLab -> {
                // Any failure to open the URL is ignored, for example when no app can handle
                // ACTION_VIEW.
                try {
                    val uri = Uri.parse(getString(R.string.game_opinion_url))
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = uri
                    })
                } catch (_: Throwable) {
                }
            }
            ChooseGameViewModel.Event.GoToInfinite -> {
                EventLogger.sendEventLog("game_main_click_word_search_infinite")
                showNativeAd(
                    action = "game_choose_move",
                    forceShow = true,
                    onClose = this::startAlphaCrossInfinity
                )
            }
            ChooseGameViewModel.Event.GoToLeaderBoard -> {
                // When NAVIGATE_TO_NEW_SEASON is true, the leaderboard entry shows an ad and then
                // opens the time-attack game. When it is false, LeaderBoardActivity opens
                // directly, with no ad.
                if (SharedPreferenceManager.getBoolean("NAVIGATE_TO_NEW_SEASON", false))
                    showNativeAd(
                        action = "game_choose_move",
                        forceShow = true,
                        onClose = this::startAlphaCrossTimeAttack
                    )
                else
                    startActivity(Intent(this, LeaderBoardActivity::class.java))
            }
            ChooseGameViewModel.Event.GoToSettings -> {
                startActivity(Intent(this, GameSettingsActivity::class.java))
            }
            ChooseGameViewModel.Event.GoToTimeAttack -> {
                showNativeAd(
                    action = "game_choose_move",
                    forceShow = true,
                    onClose = this::startAlphaCross
                )
            }
            ChooseGameViewModel.Event.ShowNoInternetAlert -> {
                // The tag lookup keeps a second dialog from stacking on the first when the alert
                // fires repeatedly.
                if (supportFragmentManager.findFragmentByTag(gameNoInternetDialogFragmentTag) == null) {
                    GameNoInternetDialogFragment().show(
                        supportFragmentManager,
                        gameNoInternetDialogFragmentTag
                    )
                }
            }
            ChooseGameViewModel.Event.GoToWaddle -> {
                showNativeAd(
                    action = "game_choose_move",
                    forceShow = true,
                    onClose = this::startWaddle
                )
            }
            ChooseGameViewModel.Event.GoToCommonMistakes -> {
                showNativeAd(
                    action = "game_choose_move",
                    forceShow = true,
                    onClose = this::startCommonMistakes
                )
            }
        }
    }

    private fun startCommonMistakes(function: String) {
        EventLogger.sendEventLog("game_main_click_common_mistake")
        val intent = Intent(this, CommonMistakesActivity::class.java)
        startActivity(intent)
    }

    /**
     * Delegates to startAlphaCross, so this path logs the same time-attack event.
     */
    private fun startAlphaCrossTimeAttack(function: String) {
        startAlphaCross()
    }

    private fun startAlphaCross(function: String? = null) {
        EventLogger.sendEventLog("game_main_click_word_search_time_attack")
        val intent = Intent(this, AlphaCrossActivity::class.java)
        startActivity(intent)
    }

    /**
     * This method logs nothing; the infinite-mode click is logged in handleEvent before the ad is
     * shown.
     */
    private fun startAlphaCrossInfinity(function: String) {
        val intent = Intent(this, AlphaCrossInfinityActivity::class.java)
        startActivity(intent)
    }

    private fun startWaddle(function: String) {
        EventLogger.sendEventLog("game_main_click_waddle")
        val intent = Intent(this, WaddleActivity::class.java)
        startActivity(intent)
    }
}
