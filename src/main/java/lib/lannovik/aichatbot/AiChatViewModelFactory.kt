/*
 * Builds AiChatViewModel from a repository, two preference stores and an API key, so a
 * ViewModelProvider can create it with these dependencies.
 */
package lib.lannovik.aichatbot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.data.preferences.CustomSituationPreferences
import lib.lannovik.aichatbot.repository.AiChatRepository
import lib.lannovik.aichatbot.ui.AiChatViewModel

class AiChatViewModelFactory(
    private val repository: AiChatRepository,
    private val chatSettingsPreferencesRepository: ChatSettingsPreferencesRepository,
    private val customSituationPreferences: CustomSituationPreferences,
    private val apiKey: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that AiChatViewModel can be assigned to gets the same instance; every other
        // class throws.
        if (modelClass.isAssignableFrom(AiChatViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AiChatViewModel(repository, chatSettingsPreferencesRepository, customSituationPreferences, apiKey) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
