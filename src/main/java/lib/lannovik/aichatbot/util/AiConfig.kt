/*
 * Holds the remote AI feature flags; any flag missing from the JSON defaults to false.
 */
package lib.lannovik.aichatbot.util

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiConfig(
    @SerialName("chat_enable") val chatEnable: Boolean = false,
    @SerialName("explain_enable") val explainEnable: Boolean = false
)
