package lib.lannovik.games

import android.content.SharedPreferences
import android.view.View
import androidx.core.content.edit
import lib.lannovik.games.saves.UserDataManager

/**
 * The hub's tooltip that points at the common-mistakes game: shown at most three times
 * (SHOW_PLAY_COMMON_MISTAKE_TOOLTIP_COUNT).
 */
internal fun showCommonMistakeTooltip(activity: ChooseGameActivity) {
    activity.binding.tooltip.visibility = View.VISIBLE
    activity.binding.tooltip.setOnClickListener { it.visibility = View.GONE }
}

/** Reads the saved common-mistakes game once, so the hub's first open of it is quick. */
internal fun prepareCommonMistakeData() {
    UserDataManager.getUserMistakesData()
}

internal fun updateTooltipCount(preferences: SharedPreferences, activity: ChooseGameActivity) {
    val key = "SHOW_PLAY_COMMON_MISTAKE_TOOLTIP_COUNT"
    preferences.edit(commit = true) { putInt(key, preferences.getInt(key, 0) + 1) }
}
