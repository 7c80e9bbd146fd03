package lib.lannovik.games.waddle

import android.content.SharedPreferences

// Bulb and eraser hint counts, in that order.
internal fun waddle_loadHintCounts(preferences: SharedPreferences): Pair<Int, Int> {
    // A missing key reads as 0 hints of that type.
    return Pair(
        preferences.getInt("WADDLE_BULB_HINT_COUNT", 0),
        preferences.getInt("WADDLE_ERASER_HINT_COUNT", 0)
    )
}
