package com.amazon.aps.ads.metrics

import com.amazon.aps.ads.ApsLog
import com.amazon.device.ads.DtbSharedPreferences
import org.json.JSONArray
import org.json.JSONObject

class ApsEventMetricConfig private constructor(configJson: String?) {
    private val config: JSONObject = try {
        // A null config becomes "", which fails to parse and falls through to the empty-object
        // fallback.
        JSONObject(configJson ?: "")
    } catch (t: Throwable) {
        ApsLog.d(TAG, "Failed to parse event metric config, defaulting to empty JSONObject")
        JSONObject()
    }
    /**
     * Payloads are parsed once, at construction. Later changes in shared preferences are seen only
     * after clearInstance().
     */
    private val eventPayloads: MutableMap<String, Set<String>> = parseEventPayloads(config)

    /**
     * Returns true if the specified metric event name is present in the ETF (Event Metric Filter) config
     */
    fun hasEvent(key: String): Boolean = eventPayloads.containsKey(key)

    private fun parseEventPayloads(config: JSONObject): MutableMap<String, Set<String>> {
        val eventPayloadsMap = HashMap<String, Set<String>>()
        // Without an "event" array the map stays empty, so hasEvent and hasPayload always return
        // false.
        val eventList: JSONArray = config.optJSONArray("event") ?: return eventPayloadsMap
        for (i in 0 until eventList.length()) {
            val eventData: JSONObject? = eventList.optJSONObject(i)
            // Non-object entries and entries without a "name" are skipped.
            val metricName: String? = eventData?.optString("name", null)
            if (metricName != null) {
                val payload: JSONArray? = eventData?.optJSONArray("payload")
                val payloadValues = HashSet<String>()
                if (payload != null) {
                    for (j in 0 until payload.length()) {
                        payloadValues.add(payload.optString(j))
                    }
                }
                // If a name appears twice, the later entry replaces the earlier one's payload set.
                eventPayloadsMap[metricName] = payloadValues
            }
        }
        return eventPayloadsMap
    }

    /**
     * Returns true if the specified metric name and payload pairing is present in the ETF (Event Metric Filter) config
     */
    fun hasPayload(name: String, payloadValue: String): Boolean = eventPayloads[name]?.contains(payloadValue) == true

    companion object {
        private val TAG: String = ApsEventMetricConfig::class.java.simpleName

        @Volatile
        private var instance: ApsEventMetricConfig? = null

        /**
         * Returns the singleton instance, initializing it on first access.
         * Lazy initialization is safe because it occurs inside a synchronized block.
         *
         * Note: Even if DtbSharedPreferences.getInstance() throws, it will be caught and handled
         * in loadConfigJson() so it is okay to run within the synchronized block.
         */
        @JvmStatic
        val INSTANCE: ApsEventMetricConfig
            get() {
                // Double-checked locking. @Volatile makes the instance written inside the lock
                // visible to the unlocked first read.
                return instance ?: synchronized(this) {
                    instance ?: ApsEventMetricConfig(loadConfigJson()).also { instance = it }
                }
            }

        /**
         * Any failure here yields null, which leads to an empty config rather than an exception.
         */
        private fun loadConfigJson(): String? = try {
            DtbSharedPreferences.getInstance().eventMetricConfig
        } catch (e: Throwable) {
            ApsLog.d(TAG, "Failed to read event metric config from shared preferences")
            null
        }

        /**
         * Resets the instance so it is created again on next access.
         */
        @JvmStatic
        internal fun clearInstance() {
            // The next INSTANCE access reads the config from shared preferences again.
            synchronized(this) { instance = null }
        }
    }
}
