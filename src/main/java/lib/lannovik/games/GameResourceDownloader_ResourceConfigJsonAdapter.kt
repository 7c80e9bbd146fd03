/*
 * Reads and writes ResourceConfig as a JSON object with one string key and five list keys, where
 * one ResourceItem list adapter from Moshi decodes all five lists. fromJson records each key it
 * sees in a bitmask. With all six keys present it calls the normal constructor; otherwise it calls
 * a constructor found by reflection that takes the mask, so defaults fill the rest. That
 * constructor is cached in a volatile field on first use.
 */
package lib.lannovik.games

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import lib.lannovik.games.GameResourceDownloader.ResourceConfig
import lib.lannovik.games.GameResourceDownloader.ResourceItem

class GameResourceDownloader_ResourceConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceConfig>() {

    /**
     * The position of each key here is the index that selectName returns, and the when branches in
     * fromJson match on it, so reordering means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loading_img", "fonts", "imgs", "lotties", "bgm", "effects")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "loading_img")
    private val listOfResourceItemAdapter = moshi.adapter<List<ResourceItem>>(
        Types.newParameterizedType(List::class.java, ResourceItem::class.java), emptySet(), "fonts"
    )

    /**
     * Null until the first object with a missing key arrives; it is then set once and reused by
     * later calls from any thread.
     */
    @Volatile
    private var defaultConstructor: Constructor<ResourceConfig>? = null

    override fun fromJson(reader: JsonReader): ResourceConfig {
        // Starts with every bit set, and each key read clears its own bit (loading_img is bit 0 up
        // to effects at bit 5), so a set bit marks a property left to its default.
        var mask0 = -1
        var loadingImg: String? = null
        var fonts: List<ResourceItem>? = null
        var imgs: List<ResourceItem>? = null
        var lotties: List<ResourceItem>? = null
        var bgm: List<ResourceItem>? = null
        var effects: List<ResourceItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val item = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null value fails here through Moshi's
                    // unexpectedNull instead of falling back to a default; a repeated key just
                    // overwrites the earlier value.
                    if (item == null) throw Util.unexpectedNull("loading_img", "loading_img", reader)
                    loadingImg = item
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    fonts = listOfResourceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fonts", "fonts", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    imgs = listOfResourceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgs", "imgs", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    lotties = listOfResourceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lotties", "lotties", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    bgm = listOfResourceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgm", "bgm", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    effects = listOfResourceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effects", "effects", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Index -1 means a key not in options, so its name and value are skipped and
                    // unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 5 from -1 leaves 0xFFFFFFC0, which is -64, so this branch runs only
        // when all six keys were read and the non-null assertions cannot fail.
        if (mask0 == -64) {
            return ResourceConfig(loadingImg!!, fonts!!, imgs!!, lotties!!, bgm!!, effects!!)
        } else {
            // Missing properties are filled by the constructor's default values.
            val localConstructor = defaultConstructor ?: run {
                // Kotlin's default-argument constructor takes the six values, then an int mask
                // whose set bits select defaults, then a marker argument.
                val types = ResourceConfig::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                defaultConstructor = types
                types
            }
            // Fields never read are passed as null, but their bits are still set, so the
            // constructor replaces them with defaults; for example, JSON with only loading_img
            // gives mask -2.
            return localConstructor.newInstance(loadingImg, fonts, imgs, lotties, bgm, effects, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ResourceConfig?) {
        // Null input is rejected, so callers that need null output must use the nullSafe wrapper;
        // every property is written, in the same order as options.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("loading_img")
        stringAdapter.toJson(writer, value.loading_img)
        writer.name("fonts")
        listOfResourceItemAdapter.toJson(writer, value.fonts)
        writer.name("imgs")
        listOfResourceItemAdapter.toJson(writer, value.imgs)
        writer.name("lotties")
        listOfResourceItemAdapter.toJson(writer, value.lotties)
        writer.name("bgm")
        listOfResourceItemAdapter.toJson(writer, value.bgm)
        writer.name("effects")
        listOfResourceItemAdapter.toJson(writer, value.effects)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GameResourceDownloader.ResourceConfig)"
}
