/*
 * Reads the background music flag, true when the key is unset.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences

val SharedPreferences.bgmEnabled: Boolean
    inline get() = getBoolean("BGM_ENABLED", true)
