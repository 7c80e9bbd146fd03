/*
 * Atomically swaps in a new waddle status on the view model state, keeping other fields.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

internal fun ChooseGameViewModel.updateWaddleStatus(
    waddleStatus: ChooseGameViewModel.State.WaddleStatus
) {
    mutableStateFlow.update { state ->
        state.copy(waddleStatus = waddleStatus)
    }
}
