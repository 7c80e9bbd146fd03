/*
 * Describes one thread as a mutable record: its id, priority, name, state, stack trace and three
 * flags. The record is filled from JSON, written back to JSON and compared field by field. The
 * stack trace is nested, so fromJson and toJson delegate to StackTrace for it, and equality and
 * hashing include it through its own equals and hashCode.
 */
package com.kakao.adfit.matrix

import com.kakao.adfit.exposure.JsonUtils
import org.json.JSONObject

/**
 * Every field is a nullable var that defaults to null, so an instance can start empty and be
 * filled in later. Because equals and hashCode read all eight fields, changing one while the
 * object is in a hash-based collection makes it unfindable there.
 */
internal class MatrixThread(
    var id: Long? = null, // 쓰레드 아이디
    var priority: Int? = null, // 우선순위 (1~10)
    var name: String? = null, // 쓰레드 이름
    var state: String? = null, // 쓰레드 상태(WAITING, BLOCKED, etc)
    var stacktrace: StackTrace? = null, // 스택 트레이스
    var daemon: Boolean? = null, // 데몬 쓰레드 여부
    var current: Boolean? = null, // 현재 쓰레드 여부
    var crashed: Boolean? = null // 크래시 쓰레드 여부
) {

    companion object {

        fun fromJson(json: JSONObject): MatrixThread {
            return MatrixThread(
                id = JsonUtils.optLongOrNull(json, "id"),
                priority = JsonUtils.optIntOrNull(json, "priority"),
                name = JsonUtils.optStringOrNull(json, "name"),
                state = JsonUtils.optStringOrNull(json, "state"),
                stacktrace = json.optJSONObject("stacktrace")?.let { m ->
                    StackTrace.fromJson(m)
                },
                daemon = JsonUtils.optBooleanOrNull(json, "daemon"),
                current = JsonUtils.optBooleanOrNull(json, "current"),
                crashed = JsonUtils.optBooleanOrNull(json, "crashed")
            )
        }

    }

    fun toJson(): JSONObject {
        return JSONObject()
            .putOpt("id", id)
            .putOpt("priority", priority)
            .putOpt("name", name)
            .putOpt("state", state)
            .putOpt("stacktrace", stacktrace?.toJson())
            .putOpt("daemon", daemon)
            .putOpt("current", current)
            .putOpt("crashed", crashed)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatrixThread) return false

        if (id != other.id) return false
        if (priority != other.priority) return false
        if (name != other.name) return false
        if (state != other.state) return false
        if (stacktrace != other.stacktrace) return false
        if (daemon != other.daemon) return false
        if (current != other.current) return false
        if (crashed != other.crashed) return false

        return true
    }

    /**
     * Folds the eight fields in declaration order as result = 31 * result + hash, with null giving
     * 0, so an all-null thread hashes to 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (stacktrace?.hashCode() ?: 0)
        result = 31 * result + (daemon?.hashCode() ?: 0)
        result = 31 * result + (current?.hashCode() ?: 0)
        result = 31 * result + (crashed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MatrixThread(id=$id, priority=$priority, name=$name, state=$state, stacktrace=$stacktrace, isDaemon=$daemon, isCurrent=$current, isCrashed=$crashed)"
    }
}
