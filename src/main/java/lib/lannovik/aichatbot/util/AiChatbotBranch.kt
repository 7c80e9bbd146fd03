/*
 * Reports whether the AI chat feature may be shown. The result is true only when the database
 * asset is bundled with the app and the remote "ai_config" JSON decodes with chat_enable set to
 * true.
 */
package lib.lannovik.aichatbot.util

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

suspend fun isAiChatbotImplemented(
    context: Context,
    path: String = "databases/readonly_aichat.db"
): Boolean {
    val isDatabaseExists = withContext(Dispatchers.IO) { context.isDatabaseExists(path) }
    val remoteConfig = Firebase.remoteConfig
    // A failed fetch is ignored, so the values read below are whatever Remote Config already has
    // active or as defaults.
    runCatching { remoteConfig.fetchAndActivate().await() }
    val json = Json { configureJson() }
    val config = withContext(Dispatchers.IO) {
        runCatching {
            val config = remoteConfig.getString("ai_config")
            // A malformed or missing config makes decoding fail; getOrNull turns that into null,
            // which leaves the feature off.
            json.decodeFromString<AiConfig>(config)
        }.getOrNull()
    }
    val chatEnable = config?.chatEnable ?: false
    return isDatabaseExists && chatEnable
}

// Checks whether the asset at the given path is bundled with the app.
private fun Context.isDatabaseExists(path: String): Boolean {
    return try {
        // For example, "databases/readonly_aichat.db" splits into directory "databases" and file
        // name "readonly_aichat.db".
        val dir = path.substringBeforeLast('/', "")
        val file = path.substringAfterLast('/')
        assets.list(dir)?.contains(file) == true
    } catch (e: Exception) {
        false
    }
}

private fun JsonBuilder.configureJson() {
    // Lets the remote JSON carry fields that AiConfig does not declare without failing the decode.
    ignoreUnknownKeys = true
}
