/*
 * Wraps an ad settings JSON object and exposes typed values read from its "viewable" and "ext"
 * children, scaling some by 1000 and turning "area" into a fraction. Each getter reads the JSON
 * again on every access, and a missing child or an unparsable number yields null.
 */
package com.kakao.adfit.network2

import org.json.JSONArray
import org.json.JSONObject

class AdSettings(source: JSONObject) {

    private val viewable: JSONObject? = source.optJSONObject("viewable")
    private var ext: JSONObject? = source.optJSONObject("ext")

    val bp: JSONArray? = source.optJSONArray("bp")

    val displayDismissToday: Boolean?
        get() = ext?.optBoolean("displayDismissToday")

    val reqInterval: Long?
        get() = ext?.optString("reqInterval", null)?.toLongOrNull()?.times(1000)

    val exposureFrequency: Long?
        get() = ext?.optString("exposureFrequency")?.toLongOrNull()

    val waitingTime: Long?
        get() = ext?.optString("waitingTime", null)?.toLongOrNull()

    val area: Float?
        get() = run {
            // A raw "150" is capped to 100 and gives 1.0, while "40" gives 0.4.
            val rawValue = viewable?.optString("area", null)?.toIntOrNull() ?: return null
            rawValue.coerceAtMost(100).toFloat() / 100f
        }

    val expiredTime: Long?
        get() = ext?.optString("expiredTime", null)?.toLongOrNull()?.times(1000)

    /**
     * Values under 500 are raised to 500, so "200" gives 500.
     */
    val time: Long?
        get() = viewable?.optString("time", null)?.toLongOrNull()?.coerceAtLeast(500)

    val refreshInterval: Long?
        get() = ext?.optString("refreshInterval", null)?.toLongOrNull()?.times(1000)
}
