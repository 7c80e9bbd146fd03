/*
 * Keeps chat display toggles, two integer chat API settings and a sort order in one Preferences
 * DataStore obtained from the context, and exposes each as a Flow. Each emitted Preferences
 * snapshot is mapped through private readers that supply defaults for absent keys, so a fresh
 * store still yields full values. Writes go through edit or updateData, and collectors of the
 * flows then receive the new snapshot.
 */
package lib.lannovik.aichatbot.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import lib.lannovik.aichatbot.ui.SortOrder

class ChatSettingsPreferencesRepository(private val context: Context) {

    fun getChatApiSetting(): Flow<ChatApiSetting> =
        context.readSettingsPreferences().data.map {
            it.readChatApiSetting()
        }.flowOn(Dispatchers.IO)

    fun getChatSettings(): Flow<ChatSettings> =
        context.readSettingsPreferences().data.map {
            it.readChatSettings()
        }.flowOn(Dispatchers.IO)

    /**
     * A missing key reads as LATEST's name, so both absent and unrecognised values end at LATEST.
     */
    fun getSortOrderFlow(): Flow<SortOrder> = context.readSettingsPreferences().data.map { preferences ->
        val sortOrderName = preferences[sortOrderKey] ?: SortOrder.LATEST.name
        // Unknown stored values fall back to the default order
        try {
            SortOrder.valueOf(sortOrderName)
        } catch (e: IllegalArgumentException) {
            SortOrder.LATEST
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The enum name is stored, so renaming a SortOrder constant makes older saved values fall back
     * to LATEST.
     */
    suspend fun saveSortOrder(sortOrder: SortOrder) {
        context.readSettingsPreferences().edit { preferences ->
            preferences[sortOrderKey] = sortOrder.name
        }
    }

    /**
     * Absent keys default to level 1 and tone 1.
     */
    private fun Preferences.readChatApiSetting(): ChatApiSetting =
        ChatApiSetting(
            level = this[chatLevelKey] ?: 1,
            tone = this[chatToneKey] ?: 1,
        )

    /**
     * Defaults when unset are pronunciation and recommendations on, translation and info off.
     */
    private fun Preferences.readChatSettings(): ChatSettings =
        ChatSettings(
            showPronunciation = this[showPronunciationKey] ?: true,
            showTranslation = this[showTranslationKey] ?: false,
            showInfo = this[showInfoKey] ?: false,
            showRecommendations = this[showRecommendationsKey] ?: true,
        )

    /**
     * All four flags are written, so defaults become stored values even when a transform changed
     * only one.
     */
    private fun writeSettings(pref: MutablePreferences, setting: ChatSettings) {
        pref[showPronunciationKey] = setting.showPronunciation
        pref[showTranslationKey] = setting.showTranslation
        pref[showInfoKey] = setting.showInfo
        pref[showRecommendationsKey] = setting.showRecommendations
    }

    suspend fun updateChatApiSetting(chatApiSetting: ChatApiSetting) {
        context.readSettingsPreferences().updateData { preferences ->
            preferences.toMutablePreferences().also {
                it[chatLevelKey] = chatApiSetting.level
                it[chatToneKey] = chatApiSetting.tone
            }
        }
    }

    suspend fun updateSettings(transform: ChatSettings.() -> ChatSettings) {
        context.readSettingsPreferences().updateData { preferences ->
            val chatSettings = preferences.readChatSettings()
            chatSettings.transform().run {
                preferences.toMutablePreferences().also { writeSettings(it, this) }
            }
        }
    }

    companion object {
        /**
         * These key strings name the stored entries; changing one orphans values saved under the
         * old name.
         */
        private val showPronunciationKey = booleanPreferencesKey("always_show_pronunciation")
        private val showTranslationKey = booleanPreferencesKey("always_show_translation")
        private val showInfoKey = booleanPreferencesKey("always_show_info")
        private val showRecommendationsKey = booleanPreferencesKey("always_show_recommendations")
        private val chatLevelKey = intPreferencesKey("ai_chat_level")
        private val chatToneKey = intPreferencesKey("ai_chat_tone")
        private val sortOrderKey = stringPreferencesKey("situation_sort_order")
    }
}
