/*
 * Converts a UserDataManager.UserMistakesData record to and from JSON. It uses the seven keys of
 * the grammar record plus two Int counters, combo and maxCombo. fromJson fills nullable locals and
 * flags while it walks the object, then applies them to a default-constructed instance. toJson
 * writes all nine keys in table order. startTime, duration, currentIndex, combo and maxCombo throw
 * on JSON null and keep their defaults when absent. The four lists may be set to null, tracked by
 * their flags.
 */
package lib.lannovik.games.saves

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserDataManager_UserMistakesDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<UserDataManager.UserMistakesData>() {
    /**
     * combo and maxCombo sit at indices 7 and 8, which match the last two numbered cases in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "duration",
            "quizList", "correctList", "failList", "currentIndex", "hintList", "combo", "maxCombo")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "startTime")

    private val integerListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "quizList")

    /**
     * Serves currentIndex, combo and maxCombo alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "currentIndex")

    /**
     * Element type is String, unlike the three Int lists, so hintList needs its own adapter.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "hintList")

    override fun fromJson(reader: JsonReader): UserDataManager.UserMistakesData {
        var startTime: Long? = null
        var duration: Long? = null
        var quizList: List<Int>? = null
        var correctList: List<Int>? = null
        var failList: List<Int>? = null
        var currentIndex: Int? = null
        var hintList: List<String>? = null
        var combo: Int? = null
        var maxCombo: Int? = null
        // These flags record that a list key was seen, whether its value was a list or null, so an
        // explicit null can replace the default.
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
                    // A JSON null here is kept and, with the flag set, clears the default
                    // hintList.
                    hintList = stringListAdapter.fromJson(reader)
                    hintListSet = true
                }
                7 -> {
                    // A JSON null for combo or maxCombo throws a JsonDataException with the field
                    // name and path, like the other scalar fields.
                    combo =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("combo", "combo", reader)
                }
                8 -> {
                    maxCombo =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxCombo", "maxCombo",
                                    reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both halves of an unknown pair are consumed, so the next loop pass starts at
                    // a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked example: input {"combo":4,"failList":[2,5]} sets combo 4 and failList [2,5] and
        // sets failListSet. maxCombo, currentIndex, the other lists and both times keep the
        // constructor's defaults.
        return UserDataManager.UserMistakesData().apply {
            this.startTime = startTime ?: this.startTime
            this.duration = duration ?: this.duration
            if (quizListSet) {
                this.quizList = quizList
            }
            if (correctListSet) {
                this.correctList = correctList
            }
            if (failListSet) {
                this.failList = failList
            }
            this.currentIndex = currentIndex ?: this.currentIndex
            if (hintListSet) {
                this.hintList = hintList
            }
            // The elvis fallback is the only path to the default value here: absent means null,
            // and a present null has already thrown.
            this.combo = combo ?: this.combo
            this.maxCombo = maxCombo ?: this.maxCombo
        }
    }

    /**
     * Writes all nine keys unconditionally, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: UserDataManager.UserMistakesData?) {
        // A null record is refused; callers needing JSON null must use an adapter wrapped with
        // nullSafe().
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
        writer.name("combo")
        intAdapter.toJson(writer, value_.combo)
        writer.name("maxCombo")
        intAdapter.toJson(writer, value_.maxCombo)
        writer.endObject()
    }

    /**
     * 54 is the exact result length: 21 plus 32 for "UserDataManager.UserMistakesData" plus 1.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("UserDataManager.UserMistakesData").append(')')
    }
}
