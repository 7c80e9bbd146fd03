package lib.page.core.ad

import android.view.ViewGroup
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.delay
import lib.page.core.BaseActivity2
import lib.page.core.connection.AdData
import org.json.JSONObject

/**
 * A Pangle banner loaded beside the banner waterfall ("PANGLE BOOSTING"): BannerManager shows it
 * when its eCPM beats the next waterfall unit or when the waterfall runs out. Implemented by
 * PangleBoostBase. The settings come from the "pangle_boost" object of the remote config
 * "ad_configure": enable, keyset (a preset unit used when the ad list has no pangle_boost unit),
 * ecpm_override, and any other string values that override the unit's keys.
 */
interface PangleBoost {
    enum class State { IDLE, LOADING, LOADED, FAILED, CONSUMED }

    val unit: String
    val typeName: String
    val state: State
    val ecpm: Double?
    val adn: String?
    val summary: String?
    val loadedAtMillis: Long

    val adnName: String? get() = adn
    val loadedAt: Long get() = loadedAtMillis

    fun isFresh(): Boolean
    fun load(activity: BaseActivity2, onSettled: () -> Unit)
    fun consume(container: ViewGroup): Boolean
    fun discard(reason: String)

    /** Drops the ad kept after consume; discard calls it. */
    fun reset()

    fun reset(reason: String) = discard(reason)

    /** The shown boost view is removed by the banner that replaces it (AbstractBanner.onLoaded2). */
    fun detach() {}

    /** Waits until the Pangle mediation SDK has finished initializing. */
    suspend fun initReady(): Boolean {
        while (!PangleMediationSdk.isInitialized()) delay(100L)
        return true
    }

    companion object {
        private fun config(): JSONObject? = runCatching {
            JSONObject(FirebaseRemoteConfig.getInstance().getString("ad_configure")).optJSONObject("pangle_boost")
        }.getOrNull()

        fun isEnabled(): Boolean = config()?.optBoolean("enable", false) ?: false

        fun hasPresetKeyset(): Boolean = getKeyset() != null

        fun getKeyset(): AdData.KeysetModel? = runCatching {
            config()?.optJSONObject("keyset")?.let { Gson().fromJson(it.toString(), AdData.KeysetModel::class.java) }
        }.getOrNull()

        fun getConfig(key: String): String? = config()?.optString(key)?.takeIf { it.isNotEmpty() }

        fun getEcpmOverride(): Double? = config()?.optDouble("ecpm_override")?.takeIf { !it.isNaN() }
    }
}
