/*
 * Submits each learn-level list to its adapter. On the first non-empty list it sets the shared
 * flag, and if the learn-level tab is showing, it sends the index of the level that matches the
 * saved edit level.
 */
package lib.lannovik.category

import kotlin.jvm.internal.Ref
import lib.lannovik.data.user.DataManager

class LearnLevelsCollector(
    private val model: SelectCategoryViewModel,
    private val changed: Ref.BooleanRef,
) {

    suspend operator fun invoke(list: List<LearnLevel>) {
        model.learnLevelAdapter.submitList(list)
        if (changed.element) {
            return
        }
        if (list.isNotEmpty()) {
            changed.element = true
            val level = DataManager.instance.editLevels.toInt()
            if (model._state.value.currentTab == SelectCategoryViewPagerAdapter.Page.LearnLevel) {
                val index =
                    list.indexOfFirst { it is LearnLevel.Normal && it.level == level }
                model._event.send(SelectCategoryViewModel.Event.OnSubmitLearnLevelFirst(index))
            }
        }
    }
}
