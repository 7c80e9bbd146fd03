/*
 * Turns a raw ad response into an error event for CrashReporter, tagged with the ad unit and the
 * first DSP id found. When the body is not a JSON object, buildEvent returns null and report sends
 * nothing.
 */
package com.kakao.adfit.network2

import com.kakao.adfit.common.matrix.CrashReporter
import com.kakao.adfit.common.matrix.MatrixEvent
import com.kakao.adfit.exposure.JsonUtils
import com.kakao.adfit.matrix.MatrixException
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds and reports a matrix event describing an ad response.
 */
internal class AdResponseParser(
    private val adUnitId: String,
    private val responseBody: String,
    private val message: String,
) {
    /** Sends the constructed matrix event if available. */
    fun report() {
        // Any failure while building or sending the event is recorded on CrashReporter instead of
        // being thrown to the caller.
        try {
            CrashReporter.instance.send(buildEvent() ?: return)
        } catch (e: Exception) {
            CrashReporter.instance.record(e)
        }
    }

    fun buildEvent(): MatrixEvent? {
        val body = try {
            JSONObject(responseBody)
        } catch (e: JSONException) {
            null
        } ?: return null
        val id = JsonUtils.optStringOrNull(body, "id") ?: "unknown"
        // Takes the first non-blank dspId across ads, skipping non-object entries; for ads [{},
        // {"dspId":" "}, {"dspId":"x"}] this gives x, otherwise unknown.
        val dspId = run {
            body.optJSONArray("ads")?.let { ads ->
                for (i in 0 until ads.length()) {
                    val ad = ads.optJSONObject(i) ?: continue
                    JsonUtils.optStringOrNull(ad, "dspId")?.takeIf { it.isNotBlank() }?.let { return@run it }
                }
            }
            "unknown"
        }
        return MatrixEvent.create(
            MatrixEvent.ERROR,
            MatrixException("$message [adUnitId = $adUnitId] [dsp = $dspId]")
        ).apply {
            // Clears breadcrumbs and threads so the event carries only the tags, extras and the
            // full response body.
            breadcrumbs = emptyList()
            threads = emptyList()
            tags = listOf(message, adUnitId, dspId)
            extras = mapOf("adUnitId" to adUnitId, "dspId" to dspId)
            metadata = mapOf("response.id" to id, "response.body" to responseBody)
        }
    }
}
