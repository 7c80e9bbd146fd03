/*
 * Stores the custom situation settings in a Preferences DataStore named
 * "custom_situation_settings" and exposes them as flows that emit again after every change.
 * getSettingsFlow turns each stored snapshot into a FitSituationSettings. saveSettings writes all
 * four fields in a single edit. clearSettings removes every key, so the next emission falls back
 * to the defaults. All three methods use the companion's keys on the same store.
 */
package lib.lannovik.aichatbot.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so that every Context reaching this property shares one DataStore for the
 * file, instead of each class instance opening its own.
 */
private val Context.customSituationDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "custom_situation_settings",
)

class CustomSituationPreferences(
        private val context: Context,
) {
    // Raw preferences, no defaults applied.
    fun getSettings(): Flow<Preferences> =
            context.customSituationDataStore.data.map { preferences -> preferences }

    // Missing values fall back to enabled, not personalized and empty texts.
    fun getSettingsFlow(): Flow<FitSituationSettings> =
            context.customSituationDataStore.data.map { preferences ->
                FitSituationSettings(
                        preferences[KEY_ENABLED] ?: true,
                        preferences[KEY_PERSONALIZED] ?: false,
                        preferences[KEY_SITUATION] ?: "",
                        preferences[KEY_DETAIL] ?: "",
                )
            }

    // edit applies the whole block as one atomic transaction, so collectors never see some fields
    // new and others old.
    suspend fun saveSettings(settings: FitSituationSettings) {
        context.customSituationDataStore.edit { preferences ->
            preferences[KEY_ENABLED] = settings.enabled
            preferences[KEY_PERSONALIZED] = settings.personalized
            preferences[KEY_SITUATION] = settings.situation
            preferences[KEY_DETAIL] = settings.detail
        }
    }

    suspend fun clearSettings() {
        // After this, getSettingsFlow emits enabled true, personalized false and two empty
        // strings.
        context.customSituationDataStore.edit { preferences -> preferences.clear() }
    }

    companion object {
        private val KEY_DETAIL = stringPreferencesKey("detail")
        private val KEY_PERSONALIZED = booleanPreferencesKey("personalized")
        private val KEY_ENABLED = booleanPreferencesKey("enabled")
        private val KEY_SITUATION = stringPreferencesKey("situation")
    }
}
