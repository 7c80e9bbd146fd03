package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TutorialViewModelFactory(
    private val activity: AlphaCrossReviewInfinityActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TutorialViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TutorialViewModel(
                GameSettingRepository(),
                GetCategoryUseCase(activity)
            ) as T
        }
        // Any class other than TutorialViewModel is rejected; each call builds a fresh repository
        // and use case.
        throw IllegalArgumentException()
    }
}
