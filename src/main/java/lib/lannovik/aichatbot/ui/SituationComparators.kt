/*
 * Four comparators order AiSituation by updateDate or by chatCount, each in both directions. The
 * descending ones swap the operands instead of negating the result.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.aichatbot.data.database.AiSituation

/** Most recently updated first. */
internal class SituationLatestComparator : Comparator<AiSituation> {
    /**
     * Swapping a and b reverses the order. Ties compare equal, so a stable sort keeps them in
     * their input order.
     */
    override fun compare(a: AiSituation, b: AiSituation): Int = b.updateDate.compareTo(a.updateDate)
}

/** Least recently updated first. */
internal class SituationOldestComparator : Comparator<AiSituation> {
    override fun compare(a: AiSituation, b: AiSituation): Int = a.updateDate.compareTo(b.updateDate)
}

/** Most chats first. */
internal class SituationMostComparator : Comparator<AiSituation> {
    override fun compare(a: AiSituation, b: AiSituation): Int = b.chatCount.compareTo(a.chatCount)
}

/** Fewest chats first. */
internal class SituationLeastComparator : Comparator<AiSituation> {
    override fun compare(a: AiSituation, b: AiSituation): Int = a.chatCount.compareTo(b.chatCount)
}
