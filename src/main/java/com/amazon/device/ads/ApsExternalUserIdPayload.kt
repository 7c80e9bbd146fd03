/*
 * Turns the user IDs from an ExternalIdsSource into an ORTB map shaped {"user": {"ext": {"eids":
 * [...]}}}. Entries whose source appears in the block list are dropped. The block list is a raw
 * JSON-array string that is parsed again for each ID. A null or empty ID list, or one where every
 * entry is blocked, gives an empty map. A JSONException during building is logged and also gives
 * an empty map.
 */
package com.amazon.device.ads

import androidx.annotation.VisibleForTesting
import com.amazon.aps.ads.common.ApsExternalUserId
import com.amazon.aps.shared.APSAnalytics
import com.amazon.aps.shared.ApsMetrics
import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds ORTB payload objects from User external Ids.
 */
class ApsExternalUserIdPayload(private val externalIdsSource: ExternalIdsSource, private val blockListSource: BlockListSource) {
    interface ExternalIdsSource {
        fun get(): List<ApsExternalUserId>?
    }

    interface BlockListSource {
        val rawBlockList: String?
    }

    /**
     * Build the ORTB user object used in the bid request payload.
     */
    fun build(): Map<String, Any> {
        val externalIds = externalIdsSource.get()
        // Returning here skips both the JSON work and the forwarded-count metric.
        if (externalIds.isNullOrEmpty()) return emptyMap()

        return try {
            // creates the eids array
            val eidsArray = JSONArray()
            for (externalId in externalIds) {
                // Matching is exact string equality on source; an ID with a null source is never
                // blocked.
                if (externalId != null && !isBlocked(externalId.source)
                ) {
                    eidsArray.put(externalId.toJson())
                }
            }
            // Return an empty object if the array is empty
            if (eidsArray.length() == 0) return emptyMap()
            // creates the user object with the eids array
            val userObj = JSONObject()
                .put("ext", JSONObject().put("eids", eidsArray))
            // Log metric for ForwardedUserExternalIdEvent.
            ApsMetrics.Companion.customEvent(
                METRIC_FORWARDED_EVENT,
                eidsArray.length().toString(),
                null
            )
            // Example: three IDs with one blocked gives an eids array of two, and the metric is
            // sent with "2".
            mapOf("user" to userObj)
        } catch (e: JSONException) {
            APSAnalytics.logEvent(
                APSEventSeverity.ERROR,
                APSEventType.EXCEPTION,
                ERROR_BUILD_PAYLOAD,
                e
            )
            emptyMap()
        }
    }

    @VisibleForTesting
    internal fun isBlocked(source: String?): Boolean {
        if (source == null) return false
        // A null block list means nothing is blocked.
        val rawBlockList = blockListSource.rawBlockList ?: return false
        try {
            // A malformed list, such as a plain word, throws here; the exception is swallowed and
            // the source counts as not blocked.
            val array = JSONArray(rawBlockList)
            for (i in 0 until array.length()) {
                if (array.optString(i) == source) return true
            }
        } catch (e: JSONException) { /* not a JSON array */
        }
        return false
    }

    companion object {
        private const val METRIC_FORWARDED_EVENT = "ForwardedUserExternalIdEvent"
        private const val ERROR_BUILD_PAYLOAD = "Failed to build external user IDs payload"
    }
}
