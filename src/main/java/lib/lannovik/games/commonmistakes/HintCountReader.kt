/*
 * Reads the remaining hint count, zero when the key is unset.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences

val SharedPreferences.hintCount: Int
    inline get() = getInt("COMMON_MISTAKE_HINT_COUNT", 0)
