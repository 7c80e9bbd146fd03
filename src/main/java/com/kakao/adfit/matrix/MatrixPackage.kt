/*
 * Carries a package name and version, reads them from and writes them to JSON, and compares by
 * value on both fields.
 */
package com.kakao.adfit.matrix

import com.kakao.adfit.exposure.JsonUtils
import org.json.JSONObject

internal class MatrixPackage(
    private var name: String?,
    private var version: String?
) {

    companion object {

        fun fromJson(json: JSONObject): MatrixPackage {
            return MatrixPackage(
                name = JsonUtils.optStringOrNull(json, "name"),
                version = JsonUtils.optStringOrNull(json, "version")
            )
        }

    }

    /**
     * Null fields are omitted by putOpt, so the resulting object may have zero, one or two keys.
     */
    fun toJson(): JSONObject {
        return JSONObject()
            .putOpt("name", name)
            .putOpt("version", version)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatrixPackage) return false

        if (name != other.name) return false
        if (version != other.version) return false

        return true
    }

    /**
     * Same 31-based combination as the other value classes here, with null contributing 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MatrixPackage(name=$name, version=$version)"
    }

}
