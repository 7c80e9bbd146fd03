package com.kakao.adfit.exposure

import org.json.JSONArray
import org.json.JSONObject

/*
 * 원시 JSON 노드를 컬렉션으로 변환하는 공용 유틸입니다.
 * - [toList]: [JSONArray] → [List] (원소 중첩 JSON은 Array/Map으로 언랩)
 * - [toMap] : [JSONObject] → [Map] (값 중첩 JSON은 Array/Map으로 언랩)
 * - [optStringOrNull]/[optIntOrNull]/[optLongOrNull]/[optBooleanOrNull]/[optFloatOrNull]:
 *   키의 값을 유연하게 변환해 읽으며, 변환할 수 없으면 null 을 반환합니다.
 */

/** [JSONArray] → [List<String>] (빈 문자열 보존) */
fun JSONArray.toStringList(): List<String> {
    val size = length()
    val list = ArrayList<String>(size)
    for (i in 0 until size) {
        // JSON null elements arrive as JSONObject.NULL, so they become the text "null", not "".
        list.add(i, get(i)?.toString()?.orEmpty() ?: "")
    }
    return list
}

/** [JSONArray] → [List<Any?>] (원소 중첩 JSON은 Array/Map으로 언랩) */
fun JSONArray.toList(): List<Any?> {
    val size = length()
    val list = ArrayList<Any?>(size)
    for (i in 0 until size) {
        list.add(i, unwrap(get(i)))
    }
    return list
}

/** [JSONObject] → [Map<String, Any?>] (값 중첩 JSON은 Array/Map으로 언랩) */
fun JSONObject.toMap(): Map<String, Any?> {
    val size = length()
    val map = HashMap<String, Any?>(size)
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // JSON null values stay as JSONObject.NULL rather than Kotlin null, as unwrap passes them
        // through unchanged.
        map[key] = unwrap(get(key))
    }
    return map
}

/** 중첩 [JSONObject]/[JSONArray]를 [Map]/[List]로 언랩 */
private fun unwrap(value: Any): Any = when (value) {
    is JSONObject -> value.toMap()
    is JSONArray -> value.toList()
    else -> value
}

/** String으로 변환 가능하면 문자열, 아니면 null */
fun JSONObject.optStringOrNull(key: String): String? = when (val v = opt(key)) {
    // A missing key gives null, but a JSON null gives the text "null". Numbers and booleans give
    // their text form.
    null -> null
    is String -> v
    else -> v.toString()
}

/** Int로 유연 변환 (Int/Number/String 허용) */
fun JSONObject.optIntOrNull(key: String): Int? = when (val v = opt(key)) {
    null -> null
    is Int -> v
    is Number -> v.toInt()
    is String -> v.toIntOrNull()
    else -> null
}

/** Long로 유연 변환 (Long/Number/String 허용) */
fun JSONObject.optLongOrNull(key: String): Long? = when (val v = opt(key)) {
    null -> null
    is Long -> v
    is Number -> v.toLong()
    is String -> v.toLongOrNull()
    else -> null
}

/** Float로 유연 변환 (Float/Number/String 허용) */
fun JSONObject.optFloatOrNull(key: String): Float? = when (val v = opt(key)) {
    null -> null
    is Float -> v
    is Number -> v.toFloat()
    is String -> v.toFloatOrNull()
    else -> null
}

/** Boolean으로 유연 변환 (Boolean/String("true"/"false", ignoreCase) 허용) */
fun JSONObject.optBooleanOrNull(key: String): Boolean? = when (val v = opt(key)) {
    null -> null
    is Boolean -> v
    is String -> when {
        // Any other string, such as "1" or "yes", gives null. Numbers give null too.
        v.equals("true", ignoreCase = true) -> true
        v.equals("false", ignoreCase = true) -> false
        else -> null
    }
    else -> null
}

/** The call form the parsers use, e.g. JsonUtils.optStringOrNull(json, key), joined to the extensions above. */
object JsonUtils {
    fun optStringOrNull(json: JSONObject, key: String): String? = json.optStringOrNull(key)
    fun optIntOrNull(json: JSONObject, key: String): Int? = json.optIntOrNull(key)
    fun optLongOrNull(json: JSONObject, key: String): Long? = json.optLongOrNull(key)
    fun optFloatOrNull(json: JSONObject, key: String): Float? = json.optFloatOrNull(key)
    fun optBooleanOrNull(json: JSONObject, key: String): Boolean? = json.optBooleanOrNull(key)
    fun toMap(json: JSONObject): Map<String, Any?> = json.toMap()
}
