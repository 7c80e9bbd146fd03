/*
 * Converts one UserDataManager.NewWordSearchData record to and from a JSON object. fromJson
 * matches each key against the options table and reads its value with one of five value adapters
 * built once from the Moshi instance passed in. It keeps each value in a nullable local, and only
 * after the closing brace copies the locals onto a new default-constructed object. toJson writes
 * all eighteen keys back in the same order as the options table. That Moshi instance decides how
 * the Boolean, Double, Int, Long and List<Int> values are encoded.
 */
package lib.lannovik.games.saves

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserDataManager_NewWordSearchDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<UserDataManager.NewWordSearchData>() {
    /**
     * The position of each name is the index selectName returns, so the cases in fromJson depend
     * on this order. Inserting a name before "start" would make "start" arrive as 8 and be read
     * into lineCount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isMoshi", "scoreScale",
            "combo", "feverStack", "maxCombo", "score", "totalScore", "start", "lineCount",
            "matchCount", "stage", "hBlock", "vBlock", "limit", "level", "characterDefSize",
            "duration", "correctList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isMoshi")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "scoreScale")

    /**
     * This one instance reads and writes all thirteen Int keys, not only "combo", the name it was
     * requested with.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "combo")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "start")

    /**
     * Int::class.javaObjectType makes the element type java.lang.Integer, since a List holds boxed
     * values.
     */
    private val integerListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "correctList")

    /**
     * Keys may come in any order and any of them may be absent. A key that appears twice ends with
     * its last value, because each case simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): UserDataManager.NewWordSearchData {
        // A null local means the key was not seen; a JSON null can never land here, because every
        // case below throws on null.
        var isMoshi: Boolean? = null
        var scoreScale: Double? = null
        var combo: Int? = null
        var feverStack: Int? = null
        var maxCombo: Int? = null
        var score: Int? = null
        var totalScore: Int? = null
        var start: Long? = null
        var lineCount: Int? = null
        var matchCount: Int? = null
        var stage: Int? = null
        var hBlock: Int? = null
        var vBlock: Int? = null
        var limit: Int? = null
        var level: Int? = null
        var characterDefSize: Int? = null
        var duration: Long? = null
        var correctList: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key in this record, correctList included, throws a
                    // JsonDataException naming the field and the reader path instead of being
                    // stored.
                    isMoshi =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMoshi", "isMoshi", reader)
                }
                1 -> {
                    scoreScale =
                            doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreScale", "scoreScale",
                                    reader)
                }
                2 -> {
                    combo =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("combo", "combo", reader)
                }
                3 -> {
                    feverStack =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feverStack", "feverStack",
                                    reader)
                }
                4 -> {
                    maxCombo =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxCombo", "maxCombo",
                                    reader)
                }
                5 -> {
                    score =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                }
                6 -> {
                    totalScore =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalScore", "totalScore",
                                    reader)
                }
                7 -> {
                    start =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
                }
                8 -> {
                    lineCount =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineCount", "lineCount",
                                    reader)
                }
                9 -> {
                    matchCount =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchCount", "matchCount",
                                    reader)
                }
                10 -> {
                    stage =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stage", "stage", reader)
                }
                11 -> {
                    hBlock =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hBlock", "hBlock", reader)
                }
                12 -> {
                    vBlock =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vBlock", "vBlock", reader)
                }
                13 -> {
                    limit =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
                }
                14 -> {
                    level =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                }
                15 -> {
                    characterDefSize =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("characterDefSize",
                                    "characterDefSize", reader)
                }
                16 -> {
                    duration =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
                                    reader)
                }
                17 -> {
                    correctList =
                            integerListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("correctList",
                                    "correctList", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value lets input with extra keys load without
                    // error.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just past this object, so reading can
        // continue when the object is nested in a larger document.
        reader.endObject()
        // Worked example: input {"score":120} sets only score to 120, and every other property
        // keeps the no-argument constructor's default. This needs mutable properties and a
        // no-argument constructor.
        return UserDataManager.NewWordSearchData().apply {
            this.isMoshi = isMoshi ?: this.isMoshi
            this.scoreScale = scoreScale ?: this.scoreScale
            this.combo = combo ?: this.combo
            this.feverStack = feverStack ?: this.feverStack
            this.maxCombo = maxCombo ?: this.maxCombo
            this.score = score ?: this.score
            this.totalScore = totalScore ?: this.totalScore
            this.start = start ?: this.start
            this.lineCount = lineCount ?: this.lineCount
            this.matchCount = matchCount ?: this.matchCount
            this.stage = stage ?: this.stage
            this.hBlock = hBlock ?: this.hBlock
            this.vBlock = vBlock ?: this.vBlock
            this.limit = limit ?: this.limit
            this.level = level ?: this.level
            this.characterDefSize = characterDefSize ?: this.characterDefSize
            this.duration = duration ?: this.duration
            this.correctList = correctList ?: this.correctList
        }
    }

    /**
     * Every property is written each time, even when it equals its default. Reading that output
     * back therefore sets each property explicitly instead of falling back to defaults.
     */
    override fun toJson(writer: JsonWriter, value_: UserDataManager.NewWordSearchData?) {
        // A null record is rejected here; an adapter wrapped with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isMoshi")
        booleanAdapter.toJson(writer, value_.isMoshi)
        writer.name("scoreScale")
        doubleAdapter.toJson(writer, value_.scoreScale)
        writer.name("combo")
        intAdapter.toJson(writer, value_.combo)
        writer.name("feverStack")
        intAdapter.toJson(writer, value_.feverStack)
        writer.name("maxCombo")
        intAdapter.toJson(writer, value_.maxCombo)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("totalScore")
        intAdapter.toJson(writer, value_.totalScore)
        writer.name("start")
        longAdapter.toJson(writer, value_.start)
        writer.name("lineCount")
        intAdapter.toJson(writer, value_.lineCount)
        writer.name("matchCount")
        intAdapter.toJson(writer, value_.matchCount)
        writer.name("stage")
        intAdapter.toJson(writer, value_.stage)
        writer.name("hBlock")
        intAdapter.toJson(writer, value_.hBlock)
        writer.name("vBlock")
        intAdapter.toJson(writer, value_.vBlock)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("characterDefSize")
        intAdapter.toJson(writer, value_.characterDefSize)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("correctList")
        integerListAdapter.toJson(writer, value_.correctList)
        writer.endObject()
    }

    /**
     * The capacity 55 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 33 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("UserDataManager.NewWordSearchData").append(')')
    }
}
