/*
 * Turns a tapped category into a study selection. It saves the current view type's display order
 * to settings, then sends an OnSelectFirstCategory event that carries only this category.
 */
package lib.lannovik.category

import kotlinx.coroutines.CoroutineScope
import lib.lannovik.data.user.SettingDataManager

class CategoryClickAction(private val category: Category.Normal, private val model: SelectCategoryViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val result = SelectCategoryResult.Study(
            category = listOf(category.categoryId),
            srsType = category.progress > 0,
        )
        SettingDataManager.instance.displayOrder =
            model._state.value.viewType.order
        val onSelectFirstCategory =
            SelectCategoryViewModel.Event.OnSelectFirstCategory(
                result
            )
        model._event.send(onSelectFirstCategory)
    }
}
