/*
 * Builds the crossword view model with a new GameSettingRepository for each call, and rejects any
 * class it cannot produce.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AlphaCrossViewModelFactory  : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(CrossWordViewModel::class.java)) {
            return CrossWordViewModel(GameSettingRepository()) as T
        }
        // Reached when CrossWordViewModel cannot be assigned to the requested class; the exception
        // carries no message.
        throw IllegalArgumentException()
    }
}
