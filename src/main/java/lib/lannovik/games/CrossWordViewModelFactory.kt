/*
 * Supplies CrossWordViewModel instances, each built with a new GameSettingRepository, to a
 * ViewModelProvider.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CrossWordViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CrossWordViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CrossWordViewModel(GameSettingRepository()) as T
        }
        // Thrown for any class that is neither CrossWordViewModel nor one of its supertypes.
        throw IllegalArgumentException()
    }
}
