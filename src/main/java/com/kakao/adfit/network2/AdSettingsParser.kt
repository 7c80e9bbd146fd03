/*
 * Builds AdSettings from a JSON object, or from a keyed child object.
 */
package com.kakao.adfit.network2

import org.json.JSONObject

internal fun JSONObject.toAdSettings(): AdSettings {
    return AdSettings(this)
}

internal fun JSONObject.toAdSettings(key: String): AdSettings? {
    return optJSONObject(key)?.toAdSettings()
}
