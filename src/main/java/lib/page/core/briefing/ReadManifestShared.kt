/*
 * Reads manifest entries for one date and category through the repository.
 */
package lib.page.core.briefing

suspend fun readManifestShared(dateKey: String, categoryKey: String): List<BriefingRepository.ManifestEntry> {
    return BriefingRepository.loadManifestEntries(dateKey, categoryKey)
}
