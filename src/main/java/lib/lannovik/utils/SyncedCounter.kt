package lib.lannovik.utils

import lib.page.core.SharedPreferenceManager

/**
 * Counts the visits of the delivery, review, matching and statistics screens (each counts one in
 * onCreate, next to the phone-call permission check) in one stored number, so every screen reads
 * the same total.
 */
object SyncedCounter {
    private const val KEY_COUNT = "SYNCED_COUNT"

    @JvmField val instance = this

    val count: Int get() = SharedPreferenceManager.getInt(KEY_COUNT, 0)

    fun increase() = SharedPreferenceManager.increment(KEY_COUNT)

    // The names the screens call it by.
    fun sync() = increase()
    fun addWordMemorizeCount() = increase()
    fun incrementQuizGameResetBadge() = increase()
}
