/*
 * Builds a UserContentViewModel around the given repository when that class is requested, and
 * throws IllegalArgumentException for any other class.
 */
package lib.lannovik.userdelivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lib.page.core.user.UserRepository

class ViewModelFactory(val repository: UserRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(UserContentViewModel::class.java)) {
            UserContentViewModel(repository) as T
        } else throw IllegalArgumentException()
    }
}
