/*
 * Sends each indexed category list to the adapter and, once per shared flag, reports where the
 * current item's category sits. The first emission (index 0) also sends a non-animated count event
 * for the current tab. After the first non-empty list sets the BooleanRef, later lists only update
 * the adapter.
 */
package lib.lannovik.category

import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Ref
import lib.lannovik.data.LannoVikItemManger

class CategoriesCollector(
    private val model: SelectCategoryViewModel,
    private val changed: Ref.BooleanRef,
) {

    suspend fun emitCategories(i: IndexedValue<List<Category>>) {
        val newList = i.value
        if (i.index == 0) {
            model._event.send(
                SelectCategoryViewModel.Event.AnimateCount(
                    shouldAnimate = false,
                    categories = newList,
                    currentTab = model._state.value.currentTab
                )
            )
        }
        model.categoryAdapter.submitList(newList)
        if (changed.element) {
            return
        }
        // An empty list leaves the flag unset, so the next non-empty list can still trigger the
        // first-submit event.
        if (newList.isNotEmpty()) {
            changed.element = true
            val item = LannoVikItemManger.instance.currentItem
            // The flag is already set here, so if another tab is showing, this data never sends a
            // first-submit event.
            if (model._state.value.currentTab == SelectCategoryViewPagerAdapter.Page.Category) {
                // Position of the category of the current item, or -1
                val index = newList.indexOfFirst {
                    it is Category.Normal && item != null && item.category?.let { itemId ->
                        it.categoryId == itemId.id
                    } == true
                }
                model._event.send(SelectCategoryViewModel.Event.OnSubmitCategoriesFirst(index))
            }
        }
    }
}
