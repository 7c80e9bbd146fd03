package lib.page.core.briefing

import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import lib.page.core.R

/**
 * A category chip of the briefing: [code] is the articles' categoryCode, [keyword] the words a
 * category filters on (null for "all").
 */
data class BriefingCategory(
    val id: Int,
    val key: String,
    val code: String,
    @StringRes val labelRes: Int,
    val keyword: String? = null,
)

fun briefingCategories(): List<BriefingCategory> = listOf(
    BriefingCategory(0, "all", BriefingRepository.ALL_CATEGORIES, R.string.briefing_category_all),
    BriefingCategory(1, "world", "world", R.string.briefing_category_world, "world"),
    BriefingCategory(2, "economy", "economy", R.string.briefing_category_economy, "economy"),
    BriefingCategory(3, "tech", "tech", R.string.briefing_category_tech, "tech"),
    BriefingCategory(4, "sports", "sports", R.string.briefing_category_sports, "sports"),
)

fun MutableState<BriefingCategory>.getCategory(): BriefingCategory = value

fun MutableState<BriefingCategory>.setCategory(category: BriefingCategory) {
    value = category
}

fun MutableState<Boolean>.setInfoDialogVisible(visible: Boolean) {
    value = visible
}

fun MutableState<Boolean>.setInfoExpanded(expanded: Boolean) {
    value = expanded
}

/** A new category starts its list from the top. */
suspend fun LazyListState.scrollListToCategory() = scrollToItem(0)

suspend fun LazyListState.scrollListToTop() = animateScrollToItem(0)
