/*
 * Holds an error mechanism's type and handled flag and converts them to and from JSON. Equality is
 * by value over both fields.
 */
package com.kakao.adfit.matrix

import com.kakao.adfit.exposure.JsonUtils
import org.json.JSONObject

internal class MatrixMechanism(
    private var type: String?,
    private var handled: Boolean? // 핸들링되었는지 여부
) {

    companion object {

        fun fromJson(json: JSONObject): MatrixMechanism {
            return MatrixMechanism(
                type = JsonUtils.optStringOrNull(json, "type"),
                handled = JsonUtils.optBooleanOrNull(json, "handled")
            )
        }

    }

    /**
     * putOpt skips null values, so an unset field is left out of the object rather than written as
     * JSON null.
     */
    fun toJson(): JSONObject {
        return JSONObject()
            .putOpt("type", type)
            .putOpt("handled", handled)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatrixMechanism) return false

        if (type != other.type) return false
        if (handled != other.handled) return false

        return true
    }

    /**
     * Combines the two field hashes with multiplier 31, and a null field counts as 0.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (handled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MatrixMechanism(type=$type, isHandled=$handled)"
    }

}
