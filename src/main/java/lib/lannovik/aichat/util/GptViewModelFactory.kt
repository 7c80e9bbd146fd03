/*
 * Builds ResponseGptViewModel instances that receive the given GptApiRemoteRepository and a
 * SavedStateHandle restored from the owner's saved state, with defaultArgs used as initial values.
 */
package lib.lannovik.aichat.util

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import lib.lannovik.aichat.data.GptApiRemoteRepository
import lib.lannovik.aichat.ui.ResponseGptViewModel

class GptViewModelFactory(
    private val repository: GptApiRemoteRepository,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom also accepts a request for any supertype of ResponseGptViewModel. Every
        // other class gets IllegalArgumentException.
        if (modelClass.isAssignableFrom(ResponseGptViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ResponseGptViewModel(repository, handle) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
