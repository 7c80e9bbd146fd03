/*
 * Reads and writes the top-level save object, whose only recognized key "wordSearch" holds a map
 * from string keys to NewWordSearchData records. Decoding the map and its values is left to the
 * adapter Moshi resolves for that HashMap type. This class only frames the object and requires the
 * map to be present.
 */
package lib.lannovik.games.saves

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserDataManager_SaveDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserDataManager.SaveData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("wordSearch")

    private val wordSearchAdapter: JsonAdapter<HashMap<String, UserDataManager.NewWordSearchData>> =
            moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
                    UserDataManager.NewWordSearchData::class.java), emptySet(), "wordSearch")

    override fun fromJson(reader: JsonReader): UserDataManager.SaveData {
        var wordSearch: HashMap<String, UserDataManager.NewWordSearchData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    wordSearch =
                            wordSearchAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordSearch",
                                    "wordSearch", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unlike the per-record adapters, this adapter treats an absent key as an error. {} throws
        // a missing-property JsonDataException here, {"wordSearch":null} throws earlier inside the
        // loop, and {"wordSearch":{}} yields an empty map.
        return UserDataManager.SaveData(
                wordSearch = wordSearch ?: throw Util.missingProperty("wordSearch", "wordSearch", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserDataManager.SaveData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wordSearch")
        wordSearchAdapter.toJson(writer, value_.wordSearch)
        writer.endObject()
    }

    /**
     * 46 is the exact result length: 21 plus 24 for "UserDataManager.SaveData" plus 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UserDataManager.SaveData").append(')')
    }
}
