package com.amazon.aps.ads.common

import org.json.JSONArray
import org.json.JSONObject

/**
 * Represents user identifiers from an external source.
 *
 * This class is used in ORTB extension objects to populate the "eids"
 * array.
 */
class ApsExternalUserId private constructor() {
    var source: String? = null
    var uids: List<UniqueId> = listOf()

    /**
     * Converts this object to a JSON representation.
     */
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        // org.json drops a key whose value is null, so a null source leaves "source" out of the
        // object entirely.
        jsonObject.put("source", source)

        // Add "uids" field only if there are values
        if (uids.isNotEmpty()) {
            val uidsArray = JSONArray()
            for (uniqueId in uids) {
                uidsArray.put(uniqueId.toJson())
            }
            jsonObject.put("uids", uidsArray)
        }

        return jsonObject
    }

    /**
     * Represents a unique identifier with its type and extensions.
     */
    class UniqueId {
        var id: String? = null

        /**
         * Type of the identifier; left out of the JSON when null.
         */
        var atype: Int? = null
        var ext: Map<String, String>? = null

        fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            // A null id is dropped from the object in the same way as a null source.
            jsonObject.put("id", id)

            // Only include 'atype' if it is not null
            if (atype != null) {
                jsonObject.put("atype", atype)
            }

            // Add optional 'ext' object
            if (ext != null) {
                // An empty map still writes an empty "ext" object. Only null leaves the key out.
                jsonObject.put("ext", JSONObject(ext as Map<*, *>))
            }

            return jsonObject
        }
    }

    companion object

    /**
     * Builder class for ApsExternalUserId.
     */
    class Builder : SourceStep {
    }

    /**
     * Step interface implemented by [Builder].
     */
    interface SourceStep {
    }
}
