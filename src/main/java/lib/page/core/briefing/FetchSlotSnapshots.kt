/*
 * Queries one slot's collection under a date key, holding the shared fetch semaphore, and maps the
 * returned documents by id.
 */
package lib.page.core.briefing

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.sync.withPermit

internal suspend fun fetchSlotSnapshots(
    dateKey: String,
    slotKey: String,
    entries: List<BriefingRepository.ManifestEntry>,
): Pair<String, Map<String, DocumentSnapshot>> {
    return BriefingRepository.fetchSemaphore.withPermit {
        val query = BriefingRepository.db
            .collection(BriefingRepository.MANIFEST_COLLECTION)
            .document(dateKey)
            .collection(slotKey)
            .limit(60)
        val snapshot = BriefingRepository.querySnapshot(query, entries.size)
        // A null snapshot yields an empty map, so the slot key is still returned.
        slotKey to (snapshot?.documents?.associateBy { it.id } ?: emptyMap())
    }
}
