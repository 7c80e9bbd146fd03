/*
 * Converts HintHistory to and from a JSON object with "state" and "alphabet" keys, using adapters
 * taken from the given Moshi for each value. fromJson records in a bitmask which keys it has read.
 * If both keys were read, it calls the two-argument constructor; if any key is missing, it uses a
 * reflected constructor that takes the mask, so the omitted parameters get their defaults. toJson
 * always writes both keys in the same order and throws on a null value.
 */
package lib.lannovik.games.saves

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import lib.lannovik.games.saves.UserDataManager.HintHistory
import lib.lannovik.games.waddle.WaddleKeyButton.State
import java.lang.reflect.Constructor

internal class UserDataManager_HintHistoryJsonAdapter(moshi: Moshi) :
  JsonAdapter<UserDataManager.HintHistory>() {
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UserDataManager.HintHistory").append(')') }

  /**
   * The order of these names fixes what selectName returns in fromJson: 0 for state, 1 for
   * alphabet, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "alphabet")

  private val stateAdapter: JsonAdapter<State> = moshi.adapter<State>(State::class.java, emptySet(),
      "state")

  private val alphabetAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "alphabet")

  @Volatile
  private var cachedConstructor: Constructor<HintHistory>? = null

  public override fun fromJson(reader: JsonReader): UserDataManager.HintHistory? {
    var state: State? = null
    var alphabet: String? = null
    // Each set bit marks a parameter that has not been read yet: bit 0 is state and bit 1 is
    // alphabet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                reader)
            mask0 = mask0 and (1.inv())
        }
        1 -> {
            alphabet = alphabetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alphabet",
                "alphabet", reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Once both keys are read, -1 with bits 0 and 1 cleared equals 0xfffffffc. For example, JSON
    // with only "state" leaves mask0 at -2, so the check fails and the reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return HintHistory(state as State, alphabet as String)
    }
    val localConstructor: Constructor<HintHistory> = this.cachedConstructor ?:
        HintHistory::class.java.getDeclaredConstructor(State::class.java, String::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
    return localConstructor.newInstance(state, alphabet, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: UserDataManager.HintHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("alphabet")
    alphabetAdapter.toJson(writer, value_.alphabet)
    writer.endObject()
  }
}
