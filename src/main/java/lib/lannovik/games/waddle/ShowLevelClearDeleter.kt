package lib.lannovik.games.waddle

import lib.lannovik.games.saves.UserDataManager

// Removes the saved game of the current category, if one is set.
internal fun WaddleActivity.waddle_deleteCurrentLevelSave() {
    _currentCategory?.let {
        // Save files are keyed by the category id as a string.
        UserDataManager.getInstance().deleteWaddleFile(it.id.toString())
    }
}
