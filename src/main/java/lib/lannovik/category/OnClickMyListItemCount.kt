/*
 * Shows the empty snackbar for a zero or negative count. Otherwise it emits a count click event
 * for the level and logs an event whose name includes that level.
 */
package lib.lannovik.category

import lib.page.core.util.EventLogger
import lib.lannovik.R

/**
 * マイリストのレベルの件数部分
 */
suspend fun onClickMyListItemCount(
    itemCount: Int,
    model: SelectCategoryViewModel,
    learnLevel: Int
) {
    if (itemCount <= 0) {
        model._event.send(SelectCategoryViewModel.Event.ShowSnackbar(R.string.empty_msg))
    } else {
        model._event.send(SelectCategoryViewModel.Event.OnClickMyListItemCount(learnLevel))
        EventLogger.sendEventLog("select_category_mylist_${learnLevel}_click_count")
    }
}
