// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.matrix

import org.json.JSONArray
import org.json.JSONObject

/** The frames of one thread, outermost first; JSON {"frames": [...]}. */
data class StackTrace(val frames: List<StackFrame>) {
    fun toJson(): JSONObject = JSONObject().put("frames", JSONArray(frames.map { it.toJson() }))

    companion object {
        fun fromJson(json: JSONObject): StackTrace {
            val array = json.optJSONArray("frames") ?: JSONArray()
            return StackTrace((0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(StackFrame::fromJson) })
        }
    }
}
