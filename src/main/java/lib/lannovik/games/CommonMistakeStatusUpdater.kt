/*
 * Atomically replaces only the common-mistake status in the view model's state, keeping every
 * other field.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

internal fun ChooseGameViewModel.updateCommonMistakeStatus(
    status: ChooseGameViewModel.State.CommonMistakeStatus
) {
    mutableStateFlow.update { state ->
        state.copy(commonMistakeStatus = status)
    }
}
