/*
 * Gson-mapped ad settings: a history flag, an optional preload keyset, current and emergency
 * version strings, and a refresh time; absent keys stay false, null or 0.
 */
package lib.page.core.config

import com.google.gson.annotations.SerializedName

import lib.page.core.connection.AdData

class FirebaseAdConfig {
    @SerializedName("write_history")
    val write_history : Boolean = false

    @SerializedName("pre_ad")
    val pre_ad : AdData.KeysetModel? = null

    @SerializedName("current_version")
    val current_version : String? = null

    @SerializedName("emergency_version")
    val emergency_version : String? = null

    @SerializedName("ad_refresh_time")
    val ad_refresh_time : Long = 0
}
