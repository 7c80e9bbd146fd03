/*
 * Fetches each slot's manifest snapshots in parallel for one date key and returns, per slot key,
 * its documents keyed by id.
 */
package lib.page.core.briefing

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal suspend fun fetchManifestBodiesBySlot(
    dateKey: String,
    entriesBySlot: Map<String, List<BriefingRepository.ManifestEntry>>,
): List<Pair<String, Map<String, DocumentSnapshot>>> {
    // supervisorScope keeps one slot's failure from cancelling its siblings; a failed slot is
    // dropped from the result.
    return supervisorScope {
        entriesBySlot.map { (slotKey, entries) ->
            async { fetchSlotSnapshots(dateKey, slotKey, entries) }
        }.mapNotNull { runCatching { it.await() }.getOrNull() }
    }
}
