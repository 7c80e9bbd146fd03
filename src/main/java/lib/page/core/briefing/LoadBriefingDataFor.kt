/*
 * Suspends until BriefingRepository returns briefing data for the given category strings.
 */
package lib.page.core.briefing

suspend fun loadBriefingDataFor(categories: List<String>): BriefingData {
    return BriefingRepository.loadBriefingData(categories)
}
