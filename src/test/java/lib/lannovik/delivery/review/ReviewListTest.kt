package lib.lannovik.delivery.review

import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import lib.lannovik.data.user.DateReview
import lib.lannovik.delivery.review.viewmodel.ReviewViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening today's review with nothing studied: the type is announced with 0 items and the empty state shows. */
@RunWith(RobolectricTestRunner::class)
class ReviewListTest {
    @Test
    fun todayWithoutStudyIsEmpty() = runBlocking {
        val vm = ReviewViewModel()
        vm.loadTypeList(DateReview.TYPE_TODAY)
        val events = vm.flowEvent.take(3).toList()
        assertEquals(ReviewViewModel.Event.UIStateChangeEvent(ReviewViewModel.UIState.STATE_PROGRESS_SHOW), events[0])
        assertEquals(0, (events[1] as ReviewViewModel.Event.TypeChangeEvent).count)
        assertEquals(ReviewViewModel.Event.UIStateChangeEvent(ReviewViewModel.UIState.STATE_EMPTY), events[2])
        assertEquals(DateReview.TYPE_TODAY, vm.currentType)
        assertEquals("today", vm.getTypeString(vm.currentType))
    }
}
