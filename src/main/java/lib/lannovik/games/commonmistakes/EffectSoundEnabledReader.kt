/*
 * Reads the effect sound flag, true when the key is unset.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences

val SharedPreferences.effectSoundPlayable: Boolean
    inline get() = getBoolean("EFFECT_SOUND_ENABLED", true)
