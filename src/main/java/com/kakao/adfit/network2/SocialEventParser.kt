/*
 * Reads the "socialEvents" array of an ad JSON object into ActionTrackers, grouping tracker URLs
 * by event type. Entries that are not objects, or that lack a non-blank type or url, are dropped.
 * Types are lowercased before grouping, so "LIKE" and "like" merge, and URLs keep their array
 * order within a type.
 */
package com.kakao.adfit.network2

import com.kakao.adfit.exposure.JsonUtils
import org.json.JSONObject

private fun parseSocialEvent(json: JSONObject): Pair<String, String>? {
    val type = JsonUtils.optStringOrNull(json, "type")?.takeIf { it.isNotBlank() } ?: return null
    val url = JsonUtils.optStringOrNull(json, "url")?.takeIf { it.isNotBlank() } ?: return null
    return type to url
}

/**
 * Types other than like, like_cancel and share are ignored.
 */
private fun createSocialEvents(map: Map<String, List<String>>): ActionTrackers {
    return ActionTrackers(
        likeTrackers = map["like"] ?: emptyList(),
        likeCancelTrackers = map["like_cancel"] ?: emptyList(),
        shareTrackers = map["share"] ?: emptyList()
    )
}

internal fun JSONObject.parseSocialEvents(): ActionTrackers? {
    // A missing array returns null, while an empty or fully invalid array still gives
    // ActionTrackers with empty lists.
    val socialEvents = optJSONArray("socialEvents")?.let { eventsArray ->
        val list = ArrayList<Pair<String, String>>(eventsArray.length())
        for (i in 0 until eventsArray.length()) {
            val obj = eventsArray.optJSONObject(i) ?: continue
            parseSocialEvent(obj)?.let(list::add)
        }
        list
    }
    return socialEvents?.let { list ->
        val map = LinkedHashMap<String, MutableList<String>>()
        for (entry in list) {
            val key = entry.first.lowercase()
            map.getOrPut(key) { mutableListOf() }.add(entry.second)
        }
        createSocialEvents(map)
    }
}
