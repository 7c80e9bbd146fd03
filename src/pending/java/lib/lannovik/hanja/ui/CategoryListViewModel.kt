/*
 * Backs a category list screen through an Orbit container. When the container is created, it reads
 * the current category and the category types from LannoVikItemManger. Two intents started in init
 * then run for as long as the container lives: one turns the type list and the private inner state
 * into one flattened list per type, and the other posts a scroll to the current category once both
 * lists exist. Both pipelines ignore the inner state until its currentCategoryId is no longer -1.
 * The click handlers log an event and either post a side effect for the UI or update
 * selectedCategoryTypeId.
 */
package lib.lannovik.hanja.ui

import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.category.SelectCategoryResult
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.CategoryType
import lib.lannovik.data.user.UserDBHelper
import lib.lannovik.hanja.data.FlattenCategory
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import kotlin.math.roundToInt

class CategoryListViewModel : ViewModel(), ContainerHost<CategoryListViewModel.State, CategoryListViewModel.SideEffect> {
    override val container = container<State, SideEffect>(State(), onCreate = {
        // Loads the currently studied category into the inner state.
        intent {
            _innerStateFlow.value = InnerState(
                currentCategoryId = LannoVikItemManger.currentCategoryId,
                isTypeCategory = LannoVikItemManger.isTypeCategory,
            )
        }

        intent {
            val categoryTypes = LannoVikItemManger.categoryTypes
            reduce {
                // A CategoryType with id -1 is placed first as the entry for all types, matching
                // the -1 that onSelectCategoryType logs as "all". With two real types the state
                // list therefore has three entries, and index 0 is this entry.
                state.copy(categoryTypes = (listOf(CategoryType(-1, "")) + categoryTypes).toPersistentList())
            }

            val sharedPreferences = SharedPreferenceManager.getPreferences()
            val isShowFirstCategoryAnimation =
                sharedPreferences.getBoolean("IS_SHOW_FIRST_CATEGORY_ANIMATION", false)

            // The state list has one extra leading entry, so the last real type sits at lastIndex
            // + 1. For example, three types give lastIndex 2 and a scroll to index 3.
            val targetIndex = categoryTypes.lastIndex
            if (targetIndex != -1 && !isShowFirstCategoryAnimation) {
                postSideEffect(SideEffect.ScrollCategoryTypeWithRoundTrip(targetIndex + 1))
                // commit writes the flag synchronously, so the round-trip scroll is posted at most
                // once per stored preferences. It is skipped entirely when there are no types.
                sharedPreferences.edit().putBoolean("IS_SHOW_FIRST_CATEGORY_ANIMATION", true).commit()
            }
        }
    })

    /**
     * Holds the current category id and isTypeCategory apart from State. The value -1 means "not
     * loaded yet", and both init pipelines filter on it.
     */
    private val _innerStateFlow = MutableStateFlow(InnerState())

    init {
        intent {
            // Builds one list per entry of categoryTypes, including the -1 entry, so outer index i
            // of the result lines up with categoryTypes[i]. The lists are rebuilt whenever the
            // type list or the inner state changes.
            val flattenedStateFlow =
                container.stateFlow.map { state -> state.categoryTypes }
                    .distinctUntilChanged()
                    .combine(
                        flow = _innerStateFlow.asStateFlow()
                            .filter { it.currentCategoryId != -1 }
                            .distinctUntilChanged()
                    ) { categoryTypes, innerState ->
                        categoryTypes.map { categoryType ->
                            LannoVikItemManger.getFlattenedCategories(categoryType.id)
                                .insertCategorySeparators()
                                .map { category ->
                                    if (category is FlattenCategory.Data.Category)
                                        // Only marked current when the edition groups its
                                        // categories into types (isTypeCategory).
                                        category.copy(isCurrent = innerState.isTypeCategory && category.id == innerState.currentCategoryId)
                                    else category
                                }.toPersistentList()
                        }.toPersistentList()
                    }
                    .distinctUntilChanged()

            // collectLatest drops an unfinished reduce if a newer result arrives first.
            flattenedStateFlow.collectLatest { flattenCategories ->
                reduce {
                    state.copy(
                        flattenCategories = flattenCategories
                    )
                }
            }
        }

        // Waits until both lists are loaded. Only a change of the loaded lists passes
        // distinctUntilChanged and posts the scroll again.
        intent {
            val flattenedAndCurrentCategoryFlow =
                container.stateFlow
                    .filter { state ->
                        state.categoryTypes.isNotEmpty()
                                && state.flattenCategories.isNotEmpty()
                    }
                    .distinctUntilChanged { old, new ->
                        old.categoryTypes == new.categoryTypes
                                && old.flattenCategories == new.flattenCategories
                    }
                    .combine(
                        flow = _innerStateFlow.asStateFlow()
                            .filter { it.currentCategoryId != -1 }
                            .distinctUntilChanged()
                    ) { state, stateSub ->
                        state to stateSub
                    }
                    .distinctUntilChanged()

            // Searches only the first flattened list, the one built for the -1 entry. The index is
            // a position in that list, so separators count. For example, in [A, Sep(A,B), B] with
            // current B, the scroll target is 2.
            flattenedAndCurrentCategoryFlow.collectLatest { (state, stateSub) ->

                state.flattenCategories.firstOrNull()?.indexOfFirst { category ->
                    category is FlattenCategory.Data.Category
                            && category.id == stateSub.currentCategoryId
                }.let { index ->
                    if (index != null && index != -1) {
                        postSideEffect(SideEffect.ScrollToCategory(index))
                    }
                }
            }
        }
    }

    fun onClickCategory(category: FlattenCategory.Data.Category) = intent {

        // If getCategoryItemId returns -1, no position lookup is done and progress counts as 0.
        val itemId = UserDBHelper.getInstance().getCategoryItemId(category.id)
        val position =
            if (itemId == -1) 0
            else LannoVikItemManger.findItemPosition(category.id, itemId)

        // A count of zero or less becomes null, which avoids dividing by zero and yields percent
        // 0.
        val count = category.count.takeIf { it > 0 }

        // Position 5 of count 20 gives 25. Position 1 of count 300 gives 0.33, which rounds to 0,
        // so the Study flag below is false.
        val percent =
            if (count != null) ((position.toDouble() / count) * 100).roundToInt()
            else 0

        EventLogger.sendEventLog("category_click_" + category.id)
        // The second argument is true only when the rounded percent is above zero.
        postSideEffect(SideEffect.SubmitResult(SelectCategoryResult.Study(listOf(category.id), percent > 0)))
    }

    fun onClickSelectedCategoryType(targetIndex: Int) = intent {

        // Only forwards the index; scrolling is left to the UI.
        postSideEffect(SideEffect.ScrollCategoryListToTop(targetIndex))
    }

    /**
     * The id -1 means the leading "all" entry added in onCreate, which is logged under its own
     * event name.
     */
    fun onSelectCategoryType(selectedCategoryTypeId: Int) = intent {
        if (selectedCategoryTypeId == -1) {
            EventLogger.sendEventLog("category_click_chips_all")
        } else {
            EventLogger.sendEventLog("category_click_chips_" + selectedCategoryTypeId)
        }

        reduce { state.copy(selectedCategoryTypeId = selectedCategoryTypeId) }
    }

    /**
     * Adds a Separator only between two adjacent Category items, carrying both ids. Other item
     * kinds get no separator on either side. For example, [C1, C2, X, C3] becomes [C1, Sep(1,2),
     * C2, X, C3].
     */
    private fun List<FlattenCategory>.insertCategorySeparators(): List<FlattenCategory> {
        if (isEmpty()) return emptyList()

        return buildList {
            for (index in this@insertCategorySeparators.indices) {
                val current = this@insertCategorySeparators[index]
                add(current)

                val next = this@insertCategorySeparators.getOrNull(index + 1)

                if (current is FlattenCategory.Data.Category && next is FlattenCategory.Data.Category) {
                    add(
                        FlattenCategory.Separator(
                            current.id,
                            next.id
                        )
                    )
                }
            }
        }
    }

    data class InnerState(
        val currentCategoryId: Int = -1,
        val isTypeCategory: Boolean = false,
    )

    /**
     * flattenCategories runs in parallel to categoryTypes, one inner list per type in the same
     * order. selectedCategoryTypeId uses -1 for the "all" entry.
     */
    @Immutable
    data class State(
        val flattenCategories: ImmutableList<ImmutableList<FlattenCategory>> = persistentListOf(),
        val categoryTypes: ImmutableList<CategoryType> = persistentListOf(),
        val selectedCategoryTypeId: Int = -1,
    )

    /**
     * ScrollToCategory holds an index within the first flattened list.
     * ScrollCategoryTypeWithRoundTrip holds an index within categoryTypes, counting the leading -1
     * entry.
     */
    sealed interface SideEffect {
        data class ScrollToCategory(val targetIndex: Int) : SideEffect
        data class ScrollCategoryListToTop(val targetIndex: Int) : SideEffect
        data class ScrollCategoryTypeWithRoundTrip(val targetIndex: Int) : SideEffect
        data class SubmitResult(val selectCategoryResult: SelectCategoryResult.Study) : SideEffect
    }
}
