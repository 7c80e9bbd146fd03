/*
 * Picks a read mode for the current slot, loads briefing data, and, on a forced refresh, may retry
 * from the server and then record the slot as served.
 */
package lib.page.core.briefing

import lib.page.core.BaseApplication
import lib.page.core.SharedPreferenceManager

suspend fun fetchBriefingData(
    forceRefresh: Boolean,
    preloadedManifests: List<ManifestDatePair>?,
): BriefingData? {
    if (!BaseApplication.isBriefingEnabled()) return null

    // Slot key and read mode come from the repository, so it must be ready before either is read.
    BriefingRepository.ensureReady()

    val slotKey = BriefingRepository.currentSlotKey()
    // A forced refresh reads from cache only when the server was already hit for this slot
    val initialMode = when {
        !forceRefresh -> BriefingRepository.ReadMode.CACHE_THEN_SERVER
        SharedPreferenceManager.getString("BRIEFING_SERVER_SLOT_KEY", "") == slotKey ->
            BriefingRepository.ReadMode.CACHE_ONLY
        else -> BriefingRepository.ReadMode.SERVER_FIRST
    }
    BriefingRepository.setReadMode(initialMode)

    var result = BriefingRepository.loadBriefingData(preloadedManifests)

    // Example: a forced refresh whose slot was already recorded starts in CACHE_ONLY; an empty or
    // null cached result switches to SERVER_FIRST and loads again.
    if (forceRefresh && BriefingRepository.readMode() == BriefingRepository.ReadMode.CACHE_ONLY &&
        (result == null || result.items.isEmpty())
    ) {
        BriefingRepository.setReadMode(BriefingRepository.ReadMode.SERVER_FIRST)
        result = BriefingRepository.loadBriefingData(preloadedManifests)
    }

    // Only a non-empty server-first load records the slot key, so a later forced refresh in the
    // same slot reads from cache.
    if (forceRefresh && BriefingRepository.readMode() == BriefingRepository.ReadMode.SERVER_FIRST &&
        (result?.items?.isNotEmpty() == true)
    ) {
        SharedPreferenceManager.putString("BRIEFING_SERVER_SLOT_KEY", slotKey)
    }

    return result
}
