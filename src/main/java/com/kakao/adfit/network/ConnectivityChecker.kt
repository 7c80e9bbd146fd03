/*
 * Answers isOnline afresh on every read through NetworkUtils, holding the application context
 * rather than the given one.
 */
package com.kakao.adfit.network

import android.content.Context
import com.kakao.adfit.exposure.NetworkUtils

internal class ConnectivityChecker(context: Context) : NetworkStatus {
    private val appContext: Context = context.applicationContext

    override val isOnline: Boolean
        get() = NetworkUtils.isNetworkAvailable(appContext)
}
