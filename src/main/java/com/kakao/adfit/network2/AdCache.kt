package com.kakao.adfit.network2

import com.kakao.adfit.exposure.ClockProvider

/**
 * In-memory cache of entries keyed by ad unit id, with TTL and invalidation.
 */
internal object AdCache {
    /**
     * Generic cache entry that supports TTL and forced invalidation.
     */
    abstract class CacheEntry(
        val id: String,
        val dspId: String,
        ttlMillis: Long,
        createdAtMillis: Long = ClockProvider.getClock().millis(),
    ) {
        /**
         * Expiry is fixed at construction. Created at 1000 with a TTL of 500, the entry counts as
         * expired from 1500 on.
         */
        private val expiryMillis: Long = createdAtMillis + ttlMillis
        private fun isExpiredByTime(): Boolean =
            expiryMillis <= ClockProvider.getClock().millis()

        val isExpired: Boolean
            get() = isInvalidated || isExpiredByTime()

        abstract val isInvalidated: Boolean
    }

    private val cache = HashMap<String, CacheEntry>()

    fun put(adUnitId: String, item: CacheEntry) {
        // Replaces any entry already stored for the unit.
        cache[adUnitId] = item
    }

    fun get(adUnitId: String): CacheEntry? {
        val item = cache[adUnitId] ?: return null
        // Expired entries are evicted lazily, only when read.
        if (item.isExpired) {
            cache.remove(adUnitId)
            return null
        }
        return item
    }

    /** Removes the entry when [id] is null or matches the cached entry's id. */
    fun remove(adUnitId: String, id: String?) {
        // A mismatched id leaves a newer entry for the same unit in place.
        if (id == null || cache[adUnitId]?.id == id) {
            cache.remove(adUnitId)
        }
    }
}
