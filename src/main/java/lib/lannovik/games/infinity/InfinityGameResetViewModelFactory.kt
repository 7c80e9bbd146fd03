/*
 * Builds InfinityGameResetViewModel for a ViewModelProvider and passes it a GetCategoryUseCase
 * made from the fragment's context.
 */
package lib.lannovik.games.infinity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import lib.lannovik.games.GetCategoryUseCase

internal class InfinityGameResetViewModelFactory(
    private val fragment: InfinityGameResetDialogFragment
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only classes the view model can be assigned to pass this check, which is what makes the
        // unchecked cast below hold.
        if (!modelClass.isAssignableFrom(InfinityGameResetViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        return InfinityGameResetViewModel(GetCategoryUseCase(fragment.requireContext())) as T
    }
}
