/*
 * Builds the tutorial view model from a new GameSettingRepository and a GetCategoryUseCase made
 * with the supplied context, and rejects other classes.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TutorialViewModelFactory(
    private val activity: android.content.Context
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(TutorialViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        return TutorialViewModel(
            GameSettingRepository(),
            GetCategoryUseCase(activity),
        ) as T
    }
}
