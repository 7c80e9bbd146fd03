/*
 * Reads the "ai_config" Remote Config string, decodes it as AiConfig while ignoring unknown keys,
 * and returns its explainEnable flag.
 */
package lib.lannovik.learning.inner.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json
import lib.lannovik.aichatbot.util.AiConfig

internal fun isAiToggleOn(config: FirebaseRemoteConfig): Boolean {
    // Any failure, such as an empty or malformed string, gives false instead of throwing.
    return runCatching {
        val json = Json { ignoreUnknownKeys = true }
        val modelString = config.getString("ai_config")
        json.decodeFromString<AiConfig>(modelString).explainEnable
    }.getOrDefault(false)
}
