/*
 * Fills an ItemDataPattern from its decoded JSON row by reading one single-letter column per
 * field. Each parse entry point first hands the item to setItemData, then reads columns in a fixed
 * order whose letters depend on the layout. The "jpch" layouts have no note column, so their
 * infoboxes, words and reminder id sit one letter earlier. The read helpers cast the held item to
 * ItemDataPattern, so they can only be used after setItemData has stored such an item.
 */
package lib.lannovik.data.data3

import lib.page.core.util.CLog

import org.json.JSONException
import org.json.JSONObject

class ItemDataPatternParser(data: String) : BaseItemParser(data) {

    /**
     * Does nothing when no item is held; otherwise the examples list is rebuilt from the column by
     * parseStringList.
     */
    private fun applyStringColumn(column: String) {
        if (itemData != null) {
            itemData!!.examples = parseStringList(column)
        }
    }

    fun readPatternText(column: String) {
        val itemData = itemData as ItemDataPattern
        itemData.patternText = getStringColumn(column)
    }

    fun readReminderId(column: String) {
        val itemData = itemData as ItemDataPattern
        itemData.reminderId = getIntColumn(column)
    }

    fun readPatternNote(column: String) {
        val itemData = itemData as ItemDataPattern
        itemData.patternNote = getStringColumn(column)
    }

    /**
     * Expects the column's string value to be a JSON array of objects, each with a "word" array;
     * wrapping it as {"column": value} lets it be read back as an array. Example:
     * [{"word":["go","went"]},{"word":["up"]}] gives words [["go","went"],["up"]].
     */
    fun readWordList(column: String) {
        try {
            val json = json
            val list: MutableList<List<String>> = ArrayList()
            val stringBuilder = StringBuilder()
            stringBuilder.append("{\"")
            stringBuilder.append(column)
            stringBuilder.append("\":")
            stringBuilder.append(json.getString(column))
            stringBuilder.append("}")
            val jacc_data_item = JSONObject(stringBuilder.toString())
            val j_array_desc = jacc_data_item.getJSONArray(column)
            run {
                var i = 0
                // An empty array gives size -1, so the loop is skipped and words becomes an empty
                // list.
                val size = j_array_desc.length() - 1
                while (i <= size) {
                    val o_info_item = JSONObject(j_array_desc.get(i).toString())
                    CLog.d("word[$i]!")
                    val sublist: MutableList<String> = ArrayList()
                    val o_array_items = o_info_item.getJSONArray("word")
                    var j = 0
                    val lastIndex = o_array_items.length() - 1
                    while (j <= lastIndex) {
                        val item = o_array_items.get(j).toString()
                        sublist.add(item)
                        CLog.d("$j : $item")
                        if (j == lastIndex) {
                            break
                        }
                        ++j
                    }
                    list.add(sublist)
                    if (i == size) {
                        break
                    }
                    ++i
                }
            }
            // The result is assigned only after every element has parsed, so any JSONException (a
            // missing column, malformed text, or an element without "word") keeps the previous
            // words value and only logs.
            val itemData = itemData as ItemDataPattern
            itemData.words = list
        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $column")
        }
    }

    // data_pattern
    fun parsePattern(itemData: ItemData3) {
        // <cv> <ev> <fv> <hv> <iv> <jv>
        setItemData(itemData)
        applyWordColumn("c")
        applyStringColumn("e")
        readPatternText("f")
        readPatternNote("h")
        parseInfoboxes("i")
        readWordList("j")
        CLog.d("==============================================================================")
    }

    // data_pattern_ex
    fun parsePatternEx(itemData: ItemData3) {
        // <cv> <ev> <fv> <hv> <iv> <jv> <kv>
        setItemData(itemData)
        applyWordColumn("c")
        applyStringColumn("e")
        readPatternText("f")
        readPatternNote("h")
        parseInfoboxes("i")
        readWordList("j")
        // Only this extended layout reads a reminder id, from column "k".
        readReminderId("k")
        CLog.d("==============================================================================")
    }

    fun parseJpchPatternEx(itemData: ItemData3) {
        // <cv> <ev> <fv> <hv> <iv> <jv>
        setItemData(itemData)
        applyWordColumn("c")
        applyStringColumn("e")
        readPatternText("f")
        // With no note column here, infoboxes come from "h" and words from "i", instead of "i" and
        // "j" as in the non-jpch layouts.
        parseInfoboxes("h")
        readWordList("i")
        readReminderId("j")

        CLog.d("==============================================================================")
    }

    fun parseJpchPattern(itemData: ItemData3) {
        // <cv> <ev> <fv> <hv> <iv>
        setItemData(itemData)
        applyWordColumn("c")
        applyStringColumn("e")
        readPatternText("f")
        parseInfoboxes("h")
        readWordList("i")
        CLog.d("==============================================================================")
    }
}
