/*
 * Replaces only the infinity status in the view model's state, leaving other fields as copied.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

internal fun updateInfinityStatus(
    viewModel: ChooseGameViewModel,
    infinityStatus: ChooseGameViewModel.State.InfinityStatus,
) {
    viewModel.mutableStateFlow.update { state ->
        state.copy(
            infinityStatus = infinityStatus,
        )
    }
}
