// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.exposure

import android.content.Context
import android.content.SharedPreferences

/** The one preferences file of the SDK. */
object PreferencesProvider {
    fun getPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("adfit", Context.MODE_PRIVATE)
}
