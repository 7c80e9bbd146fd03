/*
 * Builds view models for a ViewModelProvider, and only CrosswordGamePauseViewModel is supported,
 * each one given a new GameSettingRepository and a GetCategoryUseCase built from the given
 * context.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GamePauseViewModelFactory(
    private val activity: android.content.Context
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CrosswordGamePauseViewModel::class.java)) {
            return CrosswordGamePauseViewModel(
                gameSettingRepository = GameSettingRepository(),
                getCategoryUseCase = GetCategoryUseCase(activity)
            ) as T
        }
        // Any other requested class ends here, with no message.
        throw IllegalArgumentException()
    }
}
