package lib.lannovik.games

import java.util.Locale

/**
 * Returns null when the thunder queue is empty, otherwise whether it holds word. Locale.ROOT keeps
 * the case-insensitive match independent of device language.
 */
suspend fun AlphaCrossInfinityActivity.findHintMatch(word: String): Boolean? {
    // The hammer queue is checked, but only the thunder queue decides the result.
    if (binding.quizPageFiled.hammerHintQueue.isNotEmpty()) {
        binding.quizPageFiled.hammerHintQueue.any { word.lowercase(Locale.ROOT) == it.word.lowercase(Locale.ROOT) }
    }
    return if (binding.quizPageFiled.thunderHintQueue.isNotEmpty()) {
        binding.quizPageFiled.thunderHintQueue.any { word.lowercase(Locale.ROOT) == it.word.lowercase(Locale.ROOT) }
    } else {
        null
    }
}
