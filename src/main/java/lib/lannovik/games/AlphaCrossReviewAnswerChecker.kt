/*
 * Checks a typed answer against the thunder hints queued in the quiz field and reports whether any
 * hint word contains it, ignoring case. A null result means the thunder queue was empty, which is
 * different from false.
 */
package lib.lannovik.games

import java.util.Locale

class AlphaCrossReviewAnswerChecker(
    private val activity: AlphaCrossReviewInfinityActivity,
    private val answer: String
) {

    fun check(): Boolean? {
        if (!activity.binding.quizPageFiled.getHammerHintQueue().isEmpty()) {  // 망치 처리
            activity.binding.quizPageFiled.getHammerHintQueue().any {
                matchesHammerHint(answer, it)
            }
        }

        // Stays null unless the thunder queue has entries. Otherwise the result of any() replaces
        // it.
        var isThunderAvailableHint: Boolean? = null
        if (!activity.binding.quizPageFiled.getThunderHintQueue().isEmpty()) {
            // 번개 망치 처리
            isThunderAvailableHint = activity.binding.quizPageFiled.getThunderHintQueue().any {
                matchesThunderHint(answer, it)
            }
        }

        return isThunderAvailableHint
    }

    private fun matchesHammerHint(
        word: String,
        mean: WordMean
    ): Boolean {
        return mean.word.lowercase(Locale.ROOT).contains((word.lowercase(Locale.ROOT)))
    }

    private fun matchesThunderHint(
        word: String,
        mean: WordMean
    ): Boolean {
        // This is a substring test, not equality: the answer "App" matches the hint word "apple".
        // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
        return mean.word.lowercase(Locale.ROOT).contains((word.lowercase(Locale.ROOT)))
    }
}
