/*
 * Holds the DataStore that keeps the chat settings under one fixed file name.
 */
package lib.lannovik.aichatbot.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// 1. Context 확장 프로퍼티로 DataStore 정의 (AI 챗봇 전용)
private val Context.settingsPreferences: DataStore<Preferences> by preferencesDataStore(
    name = "chat_settings_preferences"
)

/**
 * Gives code outside this file access to the private delegated store.
 */
fun Context.readSettingsPreferences(): DataStore<Preferences> {
    return settingsPreferences
}
