/*
 * Loads the category types from the shared LannoVikItemManger instance once, in init, and wraps
 * each in a SelectedCategoryType whose flag is true only at index zero. The wrapped list is
 * written into State through reduce inside an intent block, so views observing State receive the
 * list with the first entry flagged.
 */
package lib.lannovik.hanja

import androidx.lifecycle.SavedStateHandle
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.CategoryType
import lib.lannovik.hanja.data.SelectedCategoryType
import lib.lannovik.utils.OrbitLikeViewModel

class HanjaCategoryViewModel(savedStateHandle: SavedStateHandle)  : OrbitLikeViewModel<HanjaCategoryViewModel.State, HanjaCategoryViewModel.SideEffect>(
    initialState = State()
){
    init {
        loadCategories()
    }
    private fun loadCategories(){
        intent {
            val categories = LannoVikItemManger.instance.categoryTypes

            // The first category starts out selected
            val categoryTypes = categories.mapIndexed { index: Int, categoryType: CategoryType ->
                SelectedCategoryType(index == 0, categoryType)
            }
            // Only categoryTypes changes here; the other State fields keep their current values
            // through copy.
            reduce {
                state.copy(
                    categoryTypes = categoryTypes
                )
            }
        }
    }

    data class State(
        val categories: List<CategoryType> = emptyList(),
        val categoryTypes: List<SelectedCategoryType> = emptyList(),
        val hasProcessed: Boolean = false,
        val isViewPagerScrolling: Boolean = false,
    )

    /**
     * Effects carry an index or page position for the view to act on.
     */
    sealed class SideEffect {
        data class PlayRoundTripAnimation(var lastIndex: Int) : SideEffect()
        data class SetPage(var position: Int) : SideEffect()
    }

}
