package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The Factory for the [TutorialViewModel].
 */

class TutorialViewModelFactory(
    private val activity: AlphaCrossInfinityActivity
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel, still returning a
        // TutorialViewModel.
        if (modelClass.isAssignableFrom(TutorialViewModel::class.java)) {
            // Each call builds new GameSettingRepository and GetCategoryUseCase instances, passing
            // the activity to the latter.
            return TutorialViewModel(
                gameSettingRepository = GameSettingRepository(),
                getCategoryUseCase = GetCategoryUseCase(activity)
            ) as T
        }
        throw IllegalArgumentException()
    }
}
