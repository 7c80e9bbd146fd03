package lib.page.core.briefing

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * One concurrent load per index in start until end; failures and nulls are skipped, index order
 * kept.
 */
suspend fun collectDateCategoryDocs(start: Int, end: Int, limit: Int): List<Pair<BriefingRepository.DateMeta, List<Pair<String, DocumentSnapshot>>>> {
    return coroutineScope {
        (start until end)
            .map { i -> async { runCatching { loadDateCategoryDocs(i, limit) }.getOrNull() } }
            .mapNotNull { runCatching { it.await() }.getOrNull() }
    }
}
