package lib.lannovik.games

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.lannovik.R
import lib.lannovik.games.infinity.InfinityCustomGridView
import lib.lannovik.games.infinity.InfinityHammerTimeView
import lib.lannovik.games.infinity.InfinityThunderTimeView
import lib.lannovik.games.infinity.preferenceFlow
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.onThrottleClick

/**
 * The controls of an infinite word-search screen ([game] is the infinity or its review stage): the
 * menu opens the pause dialog, as the menu of the sibling games does; the hammer and thunder ask for
 * a hint of this screen (or its reward offer when none is left); both counts follow their
 * preferences, which the hint views' add methods write.
 */
internal fun joinGameControls(game: GameActivity, menu: View, hammer: InfinityHammerTimeView, thunder: InfinityThunderTimeView) {
    val source = game.javaClass.simpleName
    val lockedToast = { Toast.makeText(game, R.string.game_time_attack_unlock_screen_for_hint, Toast.LENGTH_SHORT).show() }
    menu.onThrottleClick {
        when (game) {
            is AlphaCrossInfinityActivity -> game._viewModel.showPauseDialog()
            is AlphaCrossReviewInfinityActivity -> game._viewModel.showPauseDialog()
        }
    }
    hammer.onThrottleClick { hammer.requestHammerHint(1, source, lockedToast) }
    thunder.onThrottleClick { thunder.requestThunderHint(1, source, lockedToast) }
    game.lifecycleScope.launch {
        preferenceFlow().collect {
            hammer.setHammerCount(it.getInt("HAMMER_HINT", 0))
            thunder.setThunderCount(it.getInt("THUNDER_HINT", 0))
        }
    }
}

/** Uses a hint the player has: a hammer spends one HAMMER_HINT here, a thunderbolt its THUNDER_HINT in the grid. */
internal fun useHint(event: GameHintEvent, grid: InfinityCustomGridView, meanViewMap: HashMap<String, View>) {
    val hammer = event.type == GameHintEvent.Type.POINT_HINT
    if (hammer) SharedPreferenceManager.putInt("HAMMER_HINT", SharedPreferenceManager.getInt("HAMMER_HINT", 0) - 1)
    grid.useHint(meanViewMap, if (hammer) CustomGridView.Hint.Hammer else CustomGridView.Hint.Thunderbolt, true) { }
}
