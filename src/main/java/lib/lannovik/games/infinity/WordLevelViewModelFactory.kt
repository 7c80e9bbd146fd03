/*
 * Creates the word level selection view model with a new settings repository and a category use
 * case built on the fragment's context. A requested class that this view model cannot be assigned
 * to throws IllegalArgumentException.
 */
package lib.lannovik.games.infinity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lib.lannovik.games.GameSettingRepository
import lib.lannovik.games.GetCategoryUseCase

private class WordLevelViewModelFactory(
    private val fragment: InfinityGameSelectWordLevelDialogFragment,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(InfinityGameSelectWordLevelViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        // requireContext throws if the fragment is not attached when create runs.
        return InfinityGameSelectWordLevelViewModel(GameSettingRepository(),
            GetCategoryUseCase(fragment.requireContext())) as T
    }
}
