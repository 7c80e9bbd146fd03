/*
 * Looks up date metadata by index and, when found, pairs it with that date's category documents,
 * capped by limit.
 */
package lib.page.core.briefing

import com.google.firebase.firestore.DocumentSnapshot

internal suspend fun loadDateCategoryDocs(dateIndex: Int, limit: Int): Pair<BriefingRepository.DateMeta, List<Pair<String, DocumentSnapshot>>>? {
    // No metadata for the index means null, and no documents are fetched.
    val meta = BriefingRepository.fetchDateMeta(dateIndex) ?: return null
    return meta to BriefingRepository.fetchCategoryDocs(meta.dateKey, meta.entries, limit)
}
