/*
 * Reads and writes ResourceItem as a JSON object with three string keys and a numeric size, using
 * one string adapter and one Long adapter from Moshi. fromJson tracks the keys it sees in a
 * bitmask and uses the plain constructor when all four appeared; otherwise it uses a cached
 * reflective constructor that lets defaults fill the missing ones.
 */
package lib.lannovik.games

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import lib.lannovik.games.GameResourceDownloader.ResourceItem

class GameResourceDownloader_ResourceItemJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceItem>() {

    /**
     * Position in this list is the selectName index: title 0, path 1, crc 2, size 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "path", "crc", "size")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "size")

    @Volatile
    private var defaultConstructor: Constructor<ResourceItem>? = null

    override fun fromJson(reader: JsonReader): ResourceItem {
        // size is a primitive long, so it starts at 0 instead of null; if the key is absent, bit 3
        // stays set and the constructor replaces that 0 with the default.
        var size: Long
        // Each key read clears one bit of this all-set value, from title at bit 0 through size at
        // bit 3.
        var mask0 = -1
        var title: String? = null
        var path: String? = null
        var crc: String? = null
        size = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val item = stringAdapter.fromJson(reader)
                    if (item == null) throw Util.unexpectedNull("title", "title", reader)
                    title = item
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    crc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crc", "crc", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    val item = longAdapter.fromJson(reader)
                    if (item == null) throw Util.unexpectedNull("size", "size", reader)
                    // Unboxes the Long; a JSON null has already become an error above, so only
                    // non-null values reach this line.
                    size = item
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 3 cleared is 0xFFFFFFF0, or -16, which means all four keys were seen.
        if (mask0 == -16) {
            return ResourceItem(title!!, path!!, crc!!, size)
        } else {
            // Missing properties are filled by the constructor's default values.
            val localConstructor = defaultConstructor ?: run {
                // The parameters mirror the four properties, with size as a primitive long,
                // followed by the default mask and the marker.
                val types = ResourceItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                defaultConstructor = types
                types
            }
            // Example: JSON with only title and path gives mask -4 (bits 0 and 1 cleared), so crc
            // and size come from defaults.
            return localConstructor.newInstance(title, path, crc, size, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ResourceItem?) {
        // All four keys are written even when the values equal their defaults, so the output
        // always carries crc and size.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("crc")
        stringAdapter.toJson(writer, value.crc)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GameResourceDownloader.ResourceItem)"
}
