// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.shared

import org.json.JSONObject

/** Custom metric events are dropped (no metrics server). */
class ApsMetrics {
    companion object {
        fun customEvent(name: String, value: String?, extra: JSONObject?) {}
    }
}
