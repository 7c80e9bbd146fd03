/*
 * Wraps the app config response read from the JSON key "android".
 */
package com.chartboost.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If that key is absent, config stays null and decoding does not fail.
 */
@Serializable
internal data class AppConfigCombinedResponse(
    @SerialName("android") val config: AppConfigResponse? = null,
)
