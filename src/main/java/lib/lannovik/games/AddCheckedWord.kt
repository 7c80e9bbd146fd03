/*
 * Adds a word to the checked set under its mutex, then refreshes the watch field's correct/max
 * count text.
 */
package lib.lannovik.games

import kotlinx.coroutines.sync.withLock

suspend fun AlphaCrossInfinityActivity.addCheckedWord(word: String) {
    checkedWordsMutex.withLock {
        checkedWords.add(word)
    }
    binding.watchField.setText("$correctCount/$maxCount")
}
