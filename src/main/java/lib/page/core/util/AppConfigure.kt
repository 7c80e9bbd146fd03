package lib.page.core.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * Remote Config (RC) accessor for the single `app_configure` parameter, whose
 * value is a JSON object.
 */
object AppConfigure {

    private const val KEY = "app_configure"

    /** The parsed `app_configure` JSON object, or null if unset or malformed. */
    fun get(): JSONObject? = get(FirebaseRemoteConfig.getInstance())

    /**
     * The JSON is read and parsed again on every call, so each getter sees the current activated
     * value.
     */
    fun get(remoteConfig: FirebaseRemoteConfig): JSONObject? = try {
        // An empty parameter gives null instead of being parsed.
        remoteConfig.getString(KEY).takeIf { it.isNotEmpty() }?.let(::JSONObject)
    } catch (t: Throwable) {
        // Catching Throwable turns a malformed value (JSONException) into null, and the getters
        // then fall back to their defaults.
        null
    }

    /** Boolean from `app_configure`, or [defaultValue] when absent / malformed. */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        getBoolean(FirebaseRemoteConfig.getInstance(), key, defaultValue)

    fun getBoolean(
        remoteConfig: FirebaseRemoteConfig,
        key: String,
        defaultValue: Boolean = false,
    ): Boolean = get(remoteConfig)?.optBoolean(key, defaultValue) ?: defaultValue

    /** String from `app_configure`, or [defaultValue] when absent / malformed. */
    fun getString(key: String, defaultValue: String = ""): String =
        getString(FirebaseRemoteConfig.getInstance(), key, defaultValue)

    fun getString(
        remoteConfig: FirebaseRemoteConfig,
        key: String,
        defaultValue: String = "",
    ): String = get(remoteConfig)?.optString(key, defaultValue) ?: defaultValue

    /** Long from `app_configure`, or [defaultValue] when absent / malformed. */
    fun getLong(key: String, defaultValue: Long = 0): Long =
        get()?.optLong(key, defaultValue) ?: defaultValue

    /**
     * Reads `app_configure.show_news_brief`; defaults to false.
     */
    fun showNewsBrief(): Boolean = getBoolean("show_news_brief")

}
