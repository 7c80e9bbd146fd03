/*
 * Builds the settings ViewModel, giving it a preferences repository and a string use case that are
 * both made from the factory's context.
 */
package lib.lannovik.aichatbot.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.repository.GetStringUseCase

class SettingViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingViewModel(
            ChatSettingsPreferencesRepository(context),
            GetStringUseCase(context)
        ) as T
    }
}
