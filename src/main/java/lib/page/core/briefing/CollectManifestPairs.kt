/*
 * Loads manifest pairs for every index in the half-open range start until end concurrently,
 * keeping results in index order and silently dropping indexes that fail or return nothing.
 */
package lib.page.core.briefing

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun collectManifestPairs(start: Int, end: Int): List<Pair<Int, ManifestDatePair>> {
    // Any exception from loading or awaiting becomes null and is filtered out, so an empty range
    // or all-failing indexes yields an empty list.
    return coroutineScope {
        (start until end)
            .map { i ->
                async { runCatching { loadManifestPairAt(i) }.getOrNull() }
            }
            .mapNotNull { runCatching { it.await() }.getOrNull() }
    }
}
