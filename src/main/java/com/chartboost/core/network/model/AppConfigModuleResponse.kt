/*
 * Describes one module entry that kotlinx.serialization decodes from the app config JSON.
 */
package com.chartboost.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property has a default, so absent keys decode to empty strings or to a null config.
 */
@Serializable
internal data class AppConfigModuleResponse(
    val id: String = "",
    val className: String = "",
    val nonNativeClassName: String = "",
    @SerialName("config") val jsonConfig: JsonObject? = null,
)
