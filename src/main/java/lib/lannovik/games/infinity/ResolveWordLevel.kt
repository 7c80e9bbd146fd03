/*
 * Reads the saved infinity word level. If the package string contains "entr" and the saved level
 * is a restricted one, it returns the default level instead.
 */
package lib.lannovik.games.infinity

import android.content.SharedPreferences
import lib.lannovik.AppManager

internal suspend fun SharedPreferences.resolveWordSearchInfinityLevel(): Int {
    val appManager = AppManager.instance
    val crrLevel = getInt("WORD_SEARCH_INFINITY_CRR_LEVEL", appManager.constants.defaultWordLevel)

    return crrLevel.takeIf {
        !appManager.constants.packageString.contains("entr") || it !in appManager.constants.restrictedWordLevels
    } ?: appManager.constants.defaultWordLevel
}
