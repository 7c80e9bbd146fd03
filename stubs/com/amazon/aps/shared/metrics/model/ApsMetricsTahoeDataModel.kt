// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.shared.metrics.model

import org.json.JSONObject

class ApsMetricsTahoeDataModel(private val category: String, private val name: String, private val data: JSONObject) {
    fun toJsonObject(): JSONObject = JSONObject().put("category", category).put("name", name).put("data", data)
}
