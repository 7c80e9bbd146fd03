// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener

object MobileAds {
    private var initialized = false

    /** Read as a property by Kotlin callers. */
    @get:JvmName("isInitializedProperty")
    val isInitialized: Boolean get() = initialized

    @JvmStatic fun isInitialized(): Boolean = initialized

    @JvmStatic fun setUserMutedApp(muted: Boolean) {}

    /** Initialisation reports success at once. */
    @JvmStatic fun initialize(context: Context, config: InitializationConfig, listener: OnAdapterInitializationCompleteListener?) {
        initialized = true
        listener?.onAdapterInitializationComplete(InitializationStatus())
    }
}
