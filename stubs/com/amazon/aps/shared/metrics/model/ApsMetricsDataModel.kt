// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.shared.metrics.model

import org.json.JSONObject

class ApsMetricsDataModel(private val metricsEvent: ApsMetricsEvent) {
    fun toJsonObject(): JSONObject = metricsEvent.event.toJson()
}
