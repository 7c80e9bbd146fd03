/*
 * Backs KeyValueStore with the preferences from PreferencesProvider, reading and writing them
 * directly.
 */
package com.kakao.adfit.network2

import android.content.Context
import com.kakao.adfit.exposure.PreferencesProvider

internal class PreferenceStore(context: Context) : KeyValueStore {
    private val prefs = PreferencesProvider.getPreferences(context)

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun getLong(key: String, def: Long): Long {
        return prefs.getLong(key, def)
    }

    override fun putLong(key: String, value: Long) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getLong already sees the value.
        prefs.edit().putLong(key, value).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
