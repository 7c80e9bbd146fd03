/*
 * Turns one paid AdMob impression into an Analytics ad_impression event. log builds the parameter
 * bundle from the AdValue, the ad object and the caller's format and unit. It then writes a debug
 * line and hands the bundle to FirebaseAnalytics through the application context.
 */
package lib.page.core.util

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import lib.page.core.BaseApplication2

/** Reports the revenue of one paid AdMob impression to Analytics as `ad_impression`. */
object AdRevenueLogger {
    @JvmStatic
    fun log(adValue: AdValue, ad: Any?, format: String, unit: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob")
            putString(FirebaseAnalytics.Param.AD_FORMAT, format)
            putString(FirebaseAnalytics.Param.AD_UNIT_NAME, unit ?: "")
            putString(FirebaseAnalytics.Param.AD_SOURCE, ad?.javaClass?.simpleName ?: "")
            // valueMicros is in millionths of the currency unit, so 1,250,000 micros is sent as
            // 1.25.
            putDouble(FirebaseAnalytics.Param.VALUE, adValue.valueMicros / 1_000_000.0)
            putString(FirebaseAnalytics.Param.CURRENCY, adValue.currencyCode)
        }
        CLog.d("AdRevenueLogger", "$format $unit ${adValue.valueMicros} ${adValue.currencyCode}")
        // Any exception from getting the Analytics instance or logging the event is swallowed, so
        // a reporting failure does not reach the ad callback.
        runCatching {
            FirebaseAnalytics.getInstance(BaseApplication2.getAppContext())
                .logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle)
        }
    }
}
