/*
 * Holds optional WebView session fields and writes them under short keys onto the base event JSON.
 * Null fields are left out. The setters accept null, and a null value drops that key from later
 * toJson output.
 */
package com.amazon.aps.shared.metrics.model

import org.json.JSONObject

data class ApsMetricsWebViewModel(
    private var sessionId: String? = null,
    private var bidId: String? = null,
    private var adFormat: String? = null,
    private var placement: JSONObject? = null,
    private var webViewSessionEventPayload: JSONObject? = null
) : ApsMetricsEventBase() {
    /**
     * Event type tag handed to the base class; isValid accepts any field combination, including
     * all null.
     */
    override fun getEventType(): String = "wv"
    override fun isValid(): Boolean = true
    /**
     * Adds "sid", "bi", "af", "pl" and "wvp" to whatever super.toJson() returns; a same-named base
     * key would be overwritten.
     */
    override fun toJson(): JSONObject =
        super.toJson().apply {
            sessionId?.let { put("sid", it) }
            bidId?.let { put("bi", it) }
            adFormat?.let { put("af", it) }
            placement?.let { put("pl", it) }
            webViewSessionEventPayload?.let { put("wvp", it) }
        }
    fun setAdFormat(adFormat: String?) {
        this.adFormat = adFormat
    }
    fun setBidId(bidId: String?) {
        this.bidId = bidId
    }
    fun setPlacement(placement: JSONObject?) {
        this.placement = placement
    }
    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }
    fun setWebViewSessionEventPayload(webViewSessionEventPayload: JSONObject?) {
        this.webViewSessionEventPayload = webViewSessionEventPayload
    }
}
