package lib.lannovik.games

import java.util.Locale

/**
 * Returns null when the thunder queue is empty, otherwise whether it holds word. Locale.ROOT keeps
 * the case-insensitive match independent of device language.
 */
suspend fun AlphaCrossInfinityActivity.findHintMatch(word: String): Boolean? {
    // The hammer queue is checked, but only the thunder queue decides the result.
    if (binding.quizPageFiled.getHammerHintQueue().isNotEmpty()) {
        binding.quizPageFiled.getHammerHintQueue().any { word.lowercase(Locale.ROOT) == it.word.lowercase(Locale.ROOT) }
    }
    return if (binding.quizPageFiled.getThunderHintQueue().isNotEmpty()) {
        binding.quizPageFiled.getThunderHintQueue().any { word.lowercase(Locale.ROOT) == it.word.lowercase(Locale.ROOT) }
    } else {
        null
    }
}
