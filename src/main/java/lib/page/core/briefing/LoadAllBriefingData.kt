/*
 * Suspends until BriefingRepository returns briefing data, with no category argument.
 */
package lib.page.core.briefing

suspend fun loadAllBriefingData(): BriefingData {
    return BriefingRepository.loadBriefingData()
}
