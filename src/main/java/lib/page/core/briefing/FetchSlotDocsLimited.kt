/*
 * Fetches up to limit documents of one slot under the shared fetch semaphore and tags each
 * document with its slot key.
 */
package lib.page.core.briefing

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.sync.withPermit

internal suspend fun fetchSlotDocsLimited(
    dateKey: String,
    slotKey: String,
    limit: Int,
): List<Pair<String, DocumentSnapshot>> {
    // The permit caps how many slot fetches run at once across callers sharing the semaphore.
    return BriefingRepository.fetchSemaphore.withPermit {
        BriefingRepository.fetchSlotDocs(dateKey, slotKey, null, limit)
            .map { slotKey to it }
    }
}
