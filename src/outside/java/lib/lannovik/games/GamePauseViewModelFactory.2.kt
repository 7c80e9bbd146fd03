/*
 * Builds the crossword pause view model with a new settings repository and a category use case
 * tied to the activity. Any other model class throws.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GamePauseViewModelFactory(
    private val activity: AlphaCrossReviewInfinityActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype request, such as ViewModel itself.
        if (modelClass.isAssignableFrom(CrosswordGamePauseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CrosswordGamePauseViewModel(
                GameSettingRepository(),
                GetCategoryUseCase(activity)
            ) as T
        }
        // The exception carries no message.
        throw IllegalArgumentException()
    }
}
