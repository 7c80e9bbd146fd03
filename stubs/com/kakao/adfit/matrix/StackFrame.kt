// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.matrix

import org.json.JSONObject

/** One frame of a reported stack trace; its JSON uses the property names. */
data class StackFrame(
    val klass: String?,
    val method: String?,
    val file: String?,
    val line: Int?,
    val inApp: Boolean,
    val nativeMethod: Boolean,
) {
    fun toJson(): JSONObject = JSONObject()
        .putOpt("klass", klass)
        .putOpt("method", method)
        .putOpt("file", file)
        .putOpt("line", line)
        .put("inApp", inApp)
        .put("nativeMethod", nativeMethod)

    companion object {
        fun fromJson(json: JSONObject): StackFrame = StackFrame(
            json.optString("klass").takeIf { json.has("klass") },
            json.optString("method").takeIf { json.has("method") },
            json.optString("file").takeIf { json.has("file") },
            json.optInt("line").takeIf { json.has("line") },
            json.optBoolean("inApp"),
            json.optBoolean("nativeMethod"),
        )
    }
}
