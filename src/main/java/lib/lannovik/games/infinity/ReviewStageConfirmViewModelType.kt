/*
 * Sets the state's type from an enum constant name.
 */
package lib.lannovik.games.infinity

import kotlinx.coroutines.flow.update

internal suspend fun ReviewStageConfirmViewModel.updateType(typeName: String) {
    // valueOf throws IllegalArgumentException when typeName matches no Type constant.
    _state.update { it.copy(type = ReviewStageConfirmViewModel.Type.valueOf(typeName)) }
}
