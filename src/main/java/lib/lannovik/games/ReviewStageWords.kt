package lib.lannovik.games

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.editedlist.ContentPopupActivity

/**
 * The word list of a stage's clear screen (the infinite game's and its review stage's): open a
 * word, set its learn level, toggle its favourite mark. After a change [onClearedUpdated]
 * refreshes the list.
 */
internal suspend fun selectWord(word: HintWord, activity: android.app.Activity) {
    val item = word.item3 ?: return
    withContext(Dispatchers.Main) {
        activity.startActivity(Intent(activity, ContentPopupActivity::class.java).putExtra("item_id", item.itemIdValue))
    }
}

internal suspend fun requestHint(word: HintWord, level: Int, onClearedUpdated: () -> Unit) {
    val item = word.item3 ?: return
    EditedDataManager.saveItem(level, item)
    onClearedUpdated()
}

internal suspend fun removeWord(word: HintWord, onClearedUpdated: () -> Unit) {
    val item = word.item3 ?: return
    EditedDataManager.toggleFavorite(item)
    onClearedUpdated()
}

/** The review stage is over: the infinite word search goes on with its next stage. */
internal fun loadNextInfinityLevel(activity: AlphaCrossReviewInfinityActivity) {
    activity.setResult(android.app.Activity.RESULT_OK)
    activity.finish()
}
