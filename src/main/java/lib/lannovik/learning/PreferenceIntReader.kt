/*
 * Reads the integer stored under one fixed key from whichever preferences the caller passes.
 */
package lib.lannovik.learning

import android.content.SharedPreferences

class PreferenceIntReader(private val key: String) {
    suspend operator fun invoke(preferences: SharedPreferences): Int {
        // An absent key reads as 0.
        return preferences.getInt(key, 0)
    }
}
