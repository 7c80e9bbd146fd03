// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.shared.metrics.model

import org.json.JSONObject

/** A metric event; subclasses add their fields to the JSON. */
abstract class ApsMetricsEventBase {
    abstract fun getEventType(): String
    abstract fun isValid(): Boolean
    open fun toJson(): JSONObject = JSONObject()
}
