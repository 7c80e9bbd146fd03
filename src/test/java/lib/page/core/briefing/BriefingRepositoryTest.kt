/*
 * Exercises BriefingRepository against the seeded news set named in initialize, with Firebase set
 * up under local options so the repository can start. Pages are read in sequence: loadBriefingData
 * returns the first page and fetchBriefing continues from where it stopped. Calls within a test
 * therefore depend on each other's order.
 */
package lib.page.core.briefing

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.runBlocking
import lib.page.core.briefing.mrec.AdState
import lib.page.core.briefing.mrec.MrecAdController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The briefing over the seeded news (assets/firestore/ahanews-usa*): manifest order, paging, categories. */
@RunWith(RobolectricTestRunner::class)
class BriefingRepositoryTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // initializeApp fails if the default app already exists, so it runs only on the first
        // setUp in the process.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("local").setApiKey("local").build())
        }
        // The pages below hold two ids each, the size passed here. The four seeded items split
        // into two pages, and the second page reports no more.
        BriefingRepository.initialize(app, "ahanews-usa", 2)
        BriefingRepository.setReadMode(BriefingRepository.ReadMode.SERVER_FIRST)
    }

    @Test
    fun firstPageFollowsTheNewestManifestThenPagesOn() = runBlocking {
        val first = BriefingRepository.loadBriefingData()
        assertEquals(listOf("city-bikes", "rate-pause"), first.items.map { it.id })
        assertTrue(first.hasMore)

        // Continues after the first page's two items; !! fails the test if no further page comes
        // back.
        val second = BriefingRepository.fetchBriefing()!!
        assertEquals(listOf("battery-recycling", "marathon-record"), second.items.map { it.id })
        assertFalse(second.hasMore)
    }

    @Test
    fun aCategoryKeepsOnlyItsArticles() = runBlocking {
        // Of the four ids paged above, only battery-recycling is in the tech category.
        val data = BriefingRepository.loadBriefingData(listOf("tech"))
        assertEquals(listOf("battery-recycling"), data.items.map { it.id })
        assertEquals("2026-12-15", data.items[0].date)
        assertEquals("am", data.items[0].timeSlot)
    }

    @Test
    fun anMrecControllerStartsLoadingItsRowAd() {
        val controller = MrecAdController(RuntimeEnvironment.getApplication())
        controller.load()
        // The state is read right after load() returns, so it must already be LOADING without any
        // waiting.
        assertEquals(AdState.LOADING, controller.getAdState())
    }
}
