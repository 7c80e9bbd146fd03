/*
 * Draws the category row inside an AnimatedVisibility content block, choosing its accent color
 * from the running app mode and routing chip taps to onCategoryClick. A tap on the already
 * selected category does nothing. A tap on any other category logs an analytics event, calls
 * setInfoDialogVisible(true) on the dialog state, stores the new category and then scrolls the
 * list. The category and dialog states belong to the caller, so writing to them recomposes
 * everything that reads them.
 */
package lib.page.core.briefing

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.page.core.BaseApplication
import lib.page.core.util.CNRSApplication
import lib.page.core.util.EventLogger

private fun onCategoryClick(
    scope: CoroutineScope,
    category: MutableState<BriefingCategory>,
    isDialog: MutableState<Boolean>,
    listState: LazyListState,
    cat: BriefingCategory,
) {
    // Categories are compared by key, so tapping the current chip again sends no event and does
    // not scroll.
    if (cat.key != category.getCategory().key) {
        val bundle = Bundle().apply {
            putString("category", cat.key)
        }
        EventLogger.sendEventLog("briefing_category_click", bundle)

        isDialog.setInfoDialogVisible(true)
        category.setCategory(cat)

        // The scroll suspends, so it is launched on the caller's scope; by then the new category
        // is already stored.
        scope.launch {
            listState.scrollListToCategory()
        }
    }
}

@Composable
fun AnimatedVisibilityScope.CategoryChip(
    colors: BriefingColors,
    backgroundColor: Color,
    scope: CoroutineScope,
    listState: LazyListState,
    category: MutableState<BriefingCategory>,
    isDialog: MutableState<Boolean>,
) {

    val currentCategory = category.getCategory()

    val currentAppTheme = BaseApplication.cnrsMode
    // Whybit takes getLightColor, Readbit takes getDarkColor, and every other mode falls back to
    // getAccentColor.
    val accentColor = when (currentAppTheme) {
        CNRSApplication.Whybit -> getLightColor()
        CNRSApplication.Readbit -> getDarkColor()
        else -> getAccentColor()
    }

    // The lambda is rebuilt only when scope or listState changes, so CategoryRow receives the same
    // callback across recompositions.
    val onCategoryClickHandler = remember(scope, listState) {
        { cat: BriefingCategory ->
            onCategoryClick(scope, category, isDialog, listState, cat)
        }
    }

    CategoryRow(
        currentCategory = currentCategory,
        colors = colors,
        accentColor = accentColor,
        backgroundColor = backgroundColor,
        onCategoryClick = onCategoryClickHandler,
    )
}
