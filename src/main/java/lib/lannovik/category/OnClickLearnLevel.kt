/*
 * Handles a click on a learn level. An empty level shows a snackbar and stops. Otherwise it saves
 * the current view type key as the display order and emits the level as a selection result.
 */
package lib.lannovik.category

import lib.lannovik.R
import lib.lannovik.data.user.SettingDataManager

/**
 * カテゴリを新しい単語を覚えるモードで選択した場合のクリック
 */
suspend fun onClickLearnLevel(
    learnLevel: LearnLevel.Normal,
    model: SelectCategoryViewModel
) {
    if (learnLevel.count == 0) {
        model._event.send(SelectCategoryViewModel.Event.ShowSnackbar(R.string.empty_msg))
        return
    }
    val category = SelectCategoryResult.LearnLevel(learnLevel.level)
    SettingDataManager.setDisplayOrder(model._state.value.viewType.key)
    model._event.send(SelectCategoryViewModel.Event.OnSelectFirstCategory(category))
}
