/*
 * Chooses which interstitial ad keysets to use for a named action. The ad_list, event_list and
 * action_keys entries are read from JSON. getAdsForAction first checks isActionInEventList, then
 * swaps in per-action key lists. A null isShow counts as shown; only an explicit false disables
 * it.
 */
package lib.page.core.config

import com.google.gson.annotations.SerializedName

import lib.page.core.util.FirebaseOpenAdConfig

data class InterstitialAdConfig(
    @SerializedName("is_show") val isShow: Boolean? = null,
    @SerializedName("ad_list") val adList: List<FirebaseOpenAdConfig.KeysetModel>? = null,
    @SerializedName("event_list") val eventList: String? = null,
    @SerializedName("action_keys") val actionKeys: Map<String, String>? = null
) {
    fun getAdsForAction(action: String): List<FirebaseOpenAdConfig.KeysetModel>? {
        if (adList == null || isShow == false) return null
        
        // 기본 광고 (Fallback)
        if (action == "") return adList
        
        // A non-empty action that is not listed in event_list gets no ads at all, rather than the
        // fallback list.
        if (!isActionInEventList(action)) return null

        val keyList = actionKeys?.get(action)

        // With no keys mapped for the action, the configured list is returned unchanged.
        if (keyList.isNullOrEmpty()) return adList

        // Ads with perAction set become new objects carrying the action's keyList, so adList
        // itself is never modified; for example, a perAction ad under action "close" receives
        // actionKeys["close"].
        return adList.map { ad ->
            if (ad.perAction) {
                FirebaseOpenAdConfig.KeysetModel().apply {
                    type = ad.type
                    name = ad.name
                    adSize = ad.adSize
                    isShow = ad.isShow
                    duration = ad.duration
                    count = ad.count
                    actResume = ad.actResume
                    mediation = ad.mediation
                    this.keyList = keyList
                }
            } else {
                ad
            }
        }
    }

    fun isActionInEventList(action: String): Boolean {

        if (isShow == false) return false

        // The comma list is trimmed per entry, so "open, close" matches "close"; a null eventList
        // gives false.
        return eventList?.split(",")?.map { it.trim() }?.contains(action) ?: false
    }
}
