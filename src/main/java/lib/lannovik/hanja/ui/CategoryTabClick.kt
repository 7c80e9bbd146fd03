/*
 * Handles a click on one pager tab: clicking the current page reports it, and clicking any other
 * page animates the pager there.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryTabClick(
    private val pagerState: PagerState,
    private val pageIndex: Int,
    private val onPageSelected: (Int) -> Unit,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        onPageTabClick()
    }

    fun onPageTabClick() {
        // Switching tabs calls only animateScrollToPage, not onPageSelected.
        if (pagerState.currentPage == pageIndex) {
            onPageSelected(pageIndex)
            return
        }

        scope.launch {
            pagerState.animateScrollToPage(pageIndex)
        }
    }

}
