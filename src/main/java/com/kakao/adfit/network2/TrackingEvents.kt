/*
 * Sorts tracking URLs from a JSON event array into lists by event type, keeping their order and
 * any duplicates.
 */
package com.kakao.adfit.network2

import java.util.Locale
import org.json.JSONArray

internal class TrackingEvents {
    val renderedUrls = ArrayList<String>()
    val viewableUrls = ArrayList<String>()
    val clickUrls = ArrayList<String>()
    private val exposeUrls = ArrayList<String>()
    val hideUrls = ArrayList<String>()

    constructor()

    constructor(events: JSONArray) : this() {
        val size = events.length()
        for (i in 0 until size) {
            val event = events.optJSONObject(i) ?: continue
            val type = event.optString("type") ?: continue
            // Entries that are not objects, or whose url is empty, are skipped.
            val url = event.optString("url").takeIf { it.isNotEmpty() } ?: continue
            // Type matching ignores case using a fixed locale; unmatched types are dropped.
            when (type.lowercase(Locale.ENGLISH)) {
                "rendered" -> renderedUrls.add(url)
                "viewable" -> viewableUrls.add(url)
                "click" -> clickUrls.add(url)
                "expose" -> exposeUrls.add(url)
                "hide" -> hideUrls.add(url)
            }
        }
    }
}
