/*
 * Converts UserDataManager.UserWaddleData to and from a JSON object with nine fixed keys, using
 * Moshi. fromJson reads the keys in any order through the options table and hands each value to
 * one of the per-type delegate adapters built in the constructor. It then copies what it found
 * onto a freshly built UserWaddleData, so absent keys keep that object's defaults. toJson writes
 * all nine keys in one fixed order through the same delegates, and the adapter keeps no state
 * between calls.
 */
package lib.lannovik.games.saves

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UserDataManager_UserWaddleDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserDataManager.UserWaddleData>() {
  /**
   * The position of each name here is the case number that selectName returns in fromJson, so
   * reordering these strings would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startTime", "duration",
      "spellCount", "wordList", "correctList", "failList", "currentHistory", "currentIndex",
      "hintList")

  /**
   * Shared by startTime and duration.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "startTime")

  /**
   * Shared by spellCount and currentIndex.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "spellCount")

  /**
   * One adapter serves wordList, correctList and failList; javaObjectType asks for boxed Integer
   * elements, which is what a List<Int> holds.
   */
  private val integerListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "wordList")

  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "currentHistory")

  private val hintListAdapter: JsonAdapter<List<UserDataManager.HintHistory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserDataManager.HintHistory::class.java),
      emptySet(), "hintList")

  /**
   * Every local starts as null so that a key that was never seen can be told apart from one that
   * was read. If a key appears twice, the later value wins, because each case simply overwrites.
   */
  public override fun fromJson(reader: JsonReader): UserDataManager.UserWaddleData {
    var startTime: Long? = null
    var duration: Long? = null
    var spellCount: Int? = null
    var wordList: List<Int>? = null
    var correctList: List<Int>? = null
    var failList: List<Int>? = null
    var currentHistory: List<String>? = null
    var currentIndex: Int? = null
    var hintList: List<UserDataManager.HintHistory>? = null

    // The list fields accept JSON null, so these flags record presence. For example, {"wordList":
    // null} sets the flag and stores null in result.wordList, while {} leaves whatever
    // UserWaddleData() assigns.
    var setWordList: Boolean = false
    var setCorrectList: Boolean = false
    var setFailList: Boolean = false
    var setCurrentHistory: Boolean = false
    var setHintList: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Primitive fields reject JSON null: Util.unexpectedNull builds an exception naming the
          // field and the reader path, and no default is used.
          startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
        }
        1 -> {
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        2 -> {
          spellCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spellCount",
              "spellCount", reader)
        }
        3 -> {
          wordList = integerListAdapter.fromJson(reader)
          setWordList = true
        }
        4 -> {
          correctList = integerListAdapter.fromJson(reader)
          setCorrectList = true
        }
        5 -> {
          failList = integerListAdapter.fromJson(reader)
          setFailList = true
        }
        6 -> {
          currentHistory = stringListAdapter.fromJson(reader)
          setCurrentHistory = true
        }
        7 -> {
          currentIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentIndex",
              "currentIndex", reader)
        }
        8 -> {
          hintList = hintListAdapter.fromJson(reader)
          setHintList = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The instance is built only after reading, so its own property defaults fill in absent
    // scalars through the elvis operators below.
    val result = UserDataManager.UserWaddleData()
    result.startTime = startTime ?: result.startTime
    result.duration = duration ?: result.duration
    result.spellCount = spellCount ?: result.spellCount
    if (setWordList) {
      result.wordList = wordList
    }
    if (setCorrectList) {
      result.correctList = correctList
    }
    if (setFailList) {
      result.failList = failList
    }
    if (setCurrentHistory) {
      result.currentHistory = currentHistory
    }
    result.currentIndex = currentIndex ?: result.currentIndex
    if (setHintList) {
      result.hintList = hintList
    }
    return result
  }

  /**
   * A null value throws here; callers who need null in JSON must wrap the adapter with nullSafe().
   * All nine keys are written every time, in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value_: UserDataManager.UserWaddleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("spellCount")
    intAdapter.toJson(writer, value_.spellCount)
    writer.name("wordList")
    integerListAdapter.toJson(writer, value_.wordList)
    writer.name("correctList")
    integerListAdapter.toJson(writer, value_.correctList)
    writer.name("failList")
    integerListAdapter.toJson(writer, value_.failList)
    writer.name("currentHistory")
    stringListAdapter.toJson(writer, value_.currentHistory)
    writer.name("currentIndex")
    intAdapter.toJson(writer, value_.currentIndex)
    writer.name("hintList")
    hintListAdapter.toJson(writer, value_.hintList)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("UserDataManager.UserWaddleData").append(')')
  }
}
