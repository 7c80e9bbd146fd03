package lib.lannovik.learning

import lib.lannovik.data.user.DataManager

/**
 * After a bookmark is added: with more saved rows than a day's goal (and fewer than 900, as the
 * learn-level buttons count them) the Google Drive backup reminder is offered. total is the content's item count.
 */
fun updateFavoriteLevel(count: Int, total: Int, fragment: LearnFragment) {
    if (fragment.isAdded && DataManager.dailyGoal + 1 <= count && count < minOf(900, total + 1)) {
        fragment.showDialogGoogleBackupRemind()
    }
}
