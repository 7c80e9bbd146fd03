/*
 * Reads the game type, hint type and source from the intent and logs the opening under the game
 * type's name. It then waits for events from its GameIntroViewModel. A ShowResultEvent carrying
 * true posts a rewarded GameHintEvent, and any event at all closes the screen.
 */
package lib.lannovik.games

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.lannovik.databinding.ActivityHintRewardBinding
import org.greenrobot.eventbus.EventBus

/**
 * Offers a rewarded ad when a hint runs out (extras HINT_GAME_TYPE, HINT_TYPE as ordinals,
 * HINT_SOURCE_ACTIVITY). Taking it posts a rewarded [GameHintEvent]; the game then shows the ad.
 */
class GameHintRewardActivity : BaseActivity2() {

    enum class GameType { TimeAttack, Infinite }

    private val viewModel: GameIntroViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHintRewardBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // A missing extra gives 0 and so TimeAttack, and an out-of-range ordinal also falls back
        // to it, e.g. 5 gives TimeAttack.
        val gameType = GameType.entries.getOrElse(intent.getIntExtra("HINT_GAME_TYPE", 0)) { GameType.TimeAttack }
        val hintType = GameHintEvent.Type.entries.getOrElse(intent.getIntExtra("HINT_TYPE", 0)) { GameHintEvent.Type.POINT_HINT }
        val source = intent.getStringExtra("HINT_SOURCE_ACTIVITY")
        EventLogger.sendEventLog("game_hint_reward_${gameType.name.lowercase()}")
        lifecycleScope.launch {
            // Collects only while the activity is at least STARTED; events sent meanwhile wait in
            // the view model's buffered channel.
            viewModel.eventChannelFlow.flowWithLifecycle(lifecycle).collect { event ->
                if (event is GameIntroActivity.ShowResultEvent && event.shouldShowResult) {
                    EventBus.getDefault().post(GameHintEvent(hintType, source, true))
                }
                // Runs for every event, including a false result and a RewardEvent, so the first
                // event always ends the screen.
                finish()
            }
        }
    }
}
