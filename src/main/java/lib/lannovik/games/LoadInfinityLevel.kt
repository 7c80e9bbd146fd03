/*
 * Returns the saved infinity level, or the constants default when nothing is saved or when a
 * package string starting with entr holds a restricted level.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import lib.lannovik.AppManager

// Load saved infinity level respecting constants defaults.
internal fun loadInfinityLevel(
    sharedPreferences: SharedPreferences,
): Int {
    val constants = AppManager.instance.constants
    var infinityLevel: Int? =
        sharedPreferences.getInt("WORD_SEARCH_INFINITY_CRR_LEVEL", constants.defaultInfinityLevel)
    val languagePair = constants.getPackageString()
    if (languagePair.startsWith("entr") && infinityLevel in constants.restrictedInfinityLevels) {
        // Null here falls through to the default on the return line.
        infinityLevel = null
    }
    return infinityLevel ?: constants.defaultInfinityLevel
}
