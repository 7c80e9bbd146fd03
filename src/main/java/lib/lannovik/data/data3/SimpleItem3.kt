/*
 * Wraps one item row from a cursor, reading its ids, content and data column at construction and
 * resolving the mime type through the item manager. The data text is decoded first when the app
 * constants report encoded data. getDisplayText returns tag-stripped content, or, when the
 * extended or premium feature is on, a meaning taken from the data JSON by mime type and cached on
 * the instance.
 */
package lib.lannovik.data.data3

import android.database.Cursor
import android.text.TextUtils
import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik.Feature
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.utils.TagsHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * As a data class, equals and hashCode compare only the cursor. The cursor must already be
 * positioned on the row, since every column is read during construction.
 */
data class SimpleItem3(val cursor: Cursor) {
    /**
     * These keys must stay above the properties that use them: initializers run in declaration
     * order, so a key declared later would still be null when read.
     */
    val categoryIdKey = "category_id"
    val itemIdKey = "item_id"
    val mimetypeIdKey = "mimetype_id"
    val contentKey = "content"
    val dataKey = "data"

    var categoryId: Int = cursor.getInt(cursor.getColumnIndex(categoryIdKey))
    var itemId: Int = cursor.getInt(cursor.getColumnIndex(itemIdKey))
    var mimetypeId: Int = cursor.getInt(cursor.getColumnIndex(mimetypeIdKey))
    var content = cursor.getString(cursor.getColumnIndex(contentKey))

    private var cachedPrimary: String? = null
    private var cachedSecondary: String? = null

    val mimeType: String = LannoVikItemManger.instance.getMimeType(mimetypeId)
    val data: String = run {
        if (AppManager.instance.getConstants().isDataEncoded()) {
            val text = cursor.getString(cursor.getColumnIndex(dataKey))
            DataDecoder.decode(text)
        } else {
            cursor.getString(cursor.getColumnIndex(dataKey))
        }
    }

    fun getDisplayText(): String? {
        var v: String? = TagsHandler.stripTags(content)

        if (Feature.isExtendedEnabled() || Feature.isPremiumEnabled()) {
            // Parse the data once and cache the extracted values
            if (cachedSecondary == null && null == cachedPrimary) {
                val jObj = JSONObject(data)
                val essentialMeaning = extractMimeValue(jObj)
                if (!TextUtils.isEmpty(essentialMeaning)) cachedPrimary = essentialMeaning
                val optionalMeaning = extractAltValue(jObj)
                if (!TextUtils.isEmpty(optionalMeaning)) cachedSecondary = optionalMeaning
            }

            // The priority is the secondary value, then the primary value, then content; this
            // fallback content is not tag-stripped.
            v = cachedSecondary
            if (v == null) {
                v = cachedPrimary
                if (v == null) {
                    v = content
                }
            }
        }

        return v
    }

    /**
     * Returns "" for any other mime type or when the column is missing.
     */
    fun extractMimeValue(jData: JSONObject): String {
        var retStringVal = ""
        when (mimeType) {
            "data_eu_elem" -> retStringVal = readJsonString("e", jData)
            "data_de", "data_es", "data_fr", "data_it" -> retStringVal = readJsonString("l", jData)
            "data_jp" -> retStringVal = readJsonString("j", jData)
        }
        return retStringVal
    }

    fun extractAltValue(jData: JSONObject): String {
        var retStringVal = ""
        when (mimeType) {
            "data_arhe_elem" -> retStringVal = readJsonString("e", jData)
            "data_ar", "data_he" -> retStringVal = readJsonString("e", jData)
        }
        return retStringVal
    }

    /**
     * The return inside finally makes the result "" when getString fails, and it also suppresses
     * any other exception thrown in the try.
     */
    fun readJsonString(column: String, jData: JSONObject): String {
        var value = ""
        try {
            value = jData.getString(column)
            CLog.d("value : $value")
        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $column")
        } finally {
            return value
        }
    }
}
