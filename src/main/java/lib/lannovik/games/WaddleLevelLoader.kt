package lib.lannovik.games

import android.content.SharedPreferences
import lib.lannovik.AppManager

internal fun SharedPreferences.loadWaddleLevel(): Int {
    val constants = AppManager.instance.getConstants()
    val crrLevel = getInt("WADDLE_CRR_LEVEL", constants.defaultWaddleLevel)
    val systemType = constants.getPackageString()

    // "entr" packages fall back to the default level for excluded levels
    return when {
        // For "entr" packages an excluded stored level becomes null, which the elvis below
        // replaces with the default level.
        systemType.startsWith("entr") && constants.excludedWaddleLevels.contains(crrLevel) -> null
        else -> crrLevel
    } ?: constants.defaultWaddleLevel
}
