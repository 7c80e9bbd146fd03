/*
 * Collects WebView session fields into one ApsMetricsWebViewModel and wraps it as a "funnel"/"wvl"
 * metrics JSON object. Each with* call ignores a null argument, so an earlier value stays, and
 * returns the same builder for chaining. build() nests the model in ApsMetricsEvent, then
 * ApsMetricsDataModel, then ApsMetricsTahoeDataModel. If a RuntimeException occurs, it is logged
 * as fatal and build returns null.
 */
package com.amazon.aps.shared.metrics

import com.amazon.aps.shared.APSAnalytics
import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import com.amazon.aps.shared.metrics.model.ApsMetricsDataModel
import com.amazon.aps.shared.metrics.model.ApsMetricsEvent
import com.amazon.aps.shared.metrics.model.ApsMetricsTahoeDataModel
import com.amazon.aps.shared.metrics.model.ApsMetricsWebViewModel
import org.json.JSONObject

open class ApsMetricsWebViewEventModelBuilder {

    /**
     * Every with* call and every build() share this one model, so a second build() includes all
     * values set so far.
     */
    private val model = ApsMetricsWebViewModel()

    fun withSessionId(sessionId: String?): ApsMetricsWebViewEventModelBuilder = apply {
        sessionId?.let { model.setSessionId(it) }
    }
    fun withBidId(bidId: String?): ApsMetricsWebViewEventModelBuilder = apply {
        bidId?.let { model.setBidId(it) }
    }
    fun withAdFormat(adFormat: String?): ApsMetricsWebViewEventModelBuilder = apply {
        adFormat?.let { model.setAdFormat(it) }
    }
    fun withPlacement(placement: JSONObject?): ApsMetricsWebViewEventModelBuilder = apply {
        placement?.let { model.setPlacement(it) }
    }
    fun withEventPayload(eventPayload: JSONObject?): ApsMetricsWebViewEventModelBuilder = apply {
        eventPayload?.let { model.setWebViewSessionEventPayload(it) }
    }

    /**
     * The model is read at call time, so later with* calls change the output of the next build().
     */
    fun build(): JSONObject? = try {
        ApsMetricsTahoeDataModel(
            "funnel",
            "wvl",
            ApsMetricsDataModel(ApsMetricsEvent(model)).toJsonObject()
        ).toJsonObject()
    } catch (ex: RuntimeException) {
        APSAnalytics.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Error building the WebView metrics object from builder", ex)
        null
    }
}
