/*
 * Converts a UserDataManager.UserGrammerData record to and from a JSON object with seven keys.
 * fromJson collects values into locals, skips unknown keys, then copies the locals onto a
 * default-constructed object. toJson writes every key back in the options order. The Long and Int
 * keys reject JSON null, but the four list keys accept it. Presence flags therefore tell a key
 * that is absent apart from one that is present with a null value.
 */
package lib.lannovik.games.saves

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserDataManager_UserGrammerDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<UserDataManager.UserGrammerData>() {
    /**
     * Indices 0 to 6 map to the cases in fromJson in this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "duration",
            "quizList", "correctList", "failList", "currentIndex", "hintList")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "startTime")

    /**
     * Shared by quizList, correctList and failList.
     */
    private val integerListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "quizList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "currentIndex")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "hintList")

    override fun fromJson(reader: JsonReader): UserDataManager.UserGrammerData {
        var startTime: Long? = null
        var duration: Long? = null
        var quizList: List<Int>? = null
        var correctList: List<Int>? = null
        var failList: List<Int>? = null
        var currentIndex: Int? = null
        var hintList: List<String>? = null
        // Null is a legal list value here. Without these flags, a JSON null and a missing key
        // would both leave the local null and could not be told apart.
        var quizListSet = false
        var correctListSet = false
        var failListSet = false
        var hintListSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startTime =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime",
                                    reader)
                }
                1 -> {
                    duration =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
                                    reader)
                }
                2 -> {
                    // There is no null check on this read. {"quizList":null} stores null and sets
                    // the flag, so the result's quizList becomes null instead of keeping its
                    // default.
                    quizList = integerListAdapter.fromJson(reader)
                    quizListSet = true
                }
                3 -> {
                    correctList = integerListAdapter.fromJson(reader)
                    correctListSet = true
                }
                4 -> {
                    failList = integerListAdapter.fromJson(reader)
                    failListSet = true
                }
                5 -> {
                    currentIndex =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentIndex", "currentIndex",
                                    reader)
                }
                6 -> {
                    hintList = stringListAdapter.fromJson(reader)
                    hintListSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized pairs are dropped whole, so extra keys never shift or corrupt
                    // the known fields.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked example: input {"currentIndex":3,"hintList":null} gives currentIndex 3 and
        // hintList null, since its flag is set. startTime, duration, quizList, correctList and
        // failList keep their constructor defaults.
        return UserDataManager.UserGrammerData().apply {
            this.startTime = startTime ?: this.startTime
            this.duration = duration ?: this.duration
            // Assigning the possibly null local compiles only because the quizList property is
            // nullable, and the same holds for the other three lists.
            if (quizListSet) {
                this.quizList = quizList
            }
            if (correctListSet) {
                this.correctList = correctList
            }
            if (failListSet) {
                this.failList = failList
            }
            // currentIndex falls back to its default only when the key is absent, because a JSON
            // null for it has already thrown.
            this.currentIndex = currentIndex ?: this.currentIndex
            if (hintListSet) {
                this.hintList = hintList
            }
        }
    }

    /**
     * All seven keys are written. A record written here and read back therefore sets every list
     * flag, and any list that was null comes back as null.
     */
    override fun toJson(writer: JsonWriter, value_: UserDataManager.UserGrammerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("quizList")
        integerListAdapter.toJson(writer, value_.quizList)
        writer.name("correctList")
        integerListAdapter.toJson(writer, value_.correctList)
        writer.name("failList")
        integerListAdapter.toJson(writer, value_.failList)
        writer.name("currentIndex")
        intAdapter.toJson(writer, value_.currentIndex)
        writer.name("hintList")
        stringListAdapter.toJson(writer, value_.hintList)
        writer.endObject()
    }

    /**
     * 53 is the exact result length: 21 plus 31 for "UserDataManager.UserGrammerData" plus 1.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("UserDataManager.UserGrammerData").append(')')
    }
}
