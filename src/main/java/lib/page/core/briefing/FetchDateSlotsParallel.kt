package lib.page.core.briefing

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal suspend fun fetchDateSlotsParallel(
    dateKey: String,
    limit: Int,
    slotKeys: List<String>,
): List<Pair<String, DocumentSnapshot>> {
    return supervisorScope {
        slotKeys
            .map { slotKey ->
                async { fetchSlotDocsLimited(dateKey, slotKey, limit) }
            }
            .flatMap {
                // A failing slot contributes nothing instead of failing the whole date; results
                // keep slot order.
                runCatching { it.await() }.getOrDefault(emptyList())
            }
    }
}
