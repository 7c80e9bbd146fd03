/*
 * Orders WordMean values by the answered flag alone, placing unanswered (false) before answered.
 */
package lib.lannovik.games

class AnsweredComparator : Comparator<WordMean> {
    override fun compare(o1: WordMean, o2: WordMean): Int {
        return compareValues(
            o1.answered,
            o2.answered
        )
    }
}
