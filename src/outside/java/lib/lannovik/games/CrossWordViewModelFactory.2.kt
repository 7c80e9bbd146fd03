/*
 * Builds a CrossWordViewModel with a new GameSettingRepository when the requested class is
 * CrossWordViewModel or a supertype of it, and throws IllegalArgumentException without a message
 * for any other class.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CrossWordViewModelFactory
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass.isAssignableFrom(CrossWordViewModel::class.java)) {
            return CrossWordViewModel(GameSettingRepository()) as T
        }
        throw IllegalArgumentException()
    }
}
