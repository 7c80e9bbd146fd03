/*
 * Loads the manifest pair at index i and tags it with i.
 */
package lib.page.core.briefing

internal suspend fun loadManifestPairAt(i: Int): Pair<Int, ManifestDatePair>? {
    return BriefingRepository.loadManifestPair(i)?.let { i to it }
}
