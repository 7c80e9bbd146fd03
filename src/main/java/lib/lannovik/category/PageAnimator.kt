/*
 * Sends a non-animated count event for the given page. The event always carries the state's
 * current categories, whichever page is passed in.
 */
package lib.lannovik.category

class PageAnimator(private val model: SelectCategoryViewModel) {

    suspend operator fun invoke(page: SelectCategoryViewPagerAdapter.Page) {
        model._event.send(
            SelectCategoryViewModel.Event.AnimateCount(
                shouldAnimate = false,
                categories = model._state.value.categories,
                currentTab = page,
            )
        )
    }
}
