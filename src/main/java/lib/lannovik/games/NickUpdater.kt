/*
 * Writes the given nickname into the view model state and leaves the other fields as they are.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

class NickUpdater(
    private val viewModel: GameSettingsViewModel
) {
    suspend operator fun invoke(nick: String){
        viewModel.mutableStateFlow.update {
            it.copy(nickname = nick)
        }
    }
}
