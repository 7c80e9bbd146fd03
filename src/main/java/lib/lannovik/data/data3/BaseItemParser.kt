/*
 * Parses one item's JSON text once, at construction, and copies chosen columns into the ItemData3
 * handed over with setItemData. The column readers never pass errors to the caller: missing or
 * malformed strings become empty, ints become 0, and lists come back empty or partial, with a
 * debug log on JSON errors. List columns store their array as a string, so the list readers wrap
 * that text in a one-key object before reading it. setItemData must be called before the apply and
 * infobox methods, because each of them does nothing while itemData is null.
 */
package lib.lannovik.data.data3

import lib.page.core.util.CLog

import org.json.JSONException
import org.json.JSONObject

/**
 * 해당 Class 는 각 사전별 item data 를 적용하기 위한 클래스이다.
 */
abstract class BaseItemParser(
    data: String
) {
    /**
     * Built when the parser is created, so text that is not a JSON object makes the org.json
     * constructor throw and no parser is made.
     */
    protected val json: JSONObject = JSONObject(data)
        @JvmName("jsonValue") get

    /**
     * The JvmName accessors keep this property's generated getter and setter from having the same
     * JVM signatures as getItemData and setItemData.
     */
    protected var itemData: ItemData3? = null
        @JvmName("itemDataValue") get
        @JvmName("assignItemData") set

    fun getItemData(): ItemData3? {
        return itemData
    }

    /** The item data JSON, to read columns from. */
    fun validateForProcessing(): JSONObject? = json

    fun getJson(): JSONObject {
        return json
    }

    fun parseStringList(column: String): MutableList<String> {
        val list = mutableListOf<String>()

        try {
            // The value is array text inside a string, for example "[\"a\",\"b\"]" in column f. It
            // is spliced into {"f":["a","b"]} and parsed again as a real array.
            val wrapper = JSONObject("{\"$column\":${json.getString(column)}}")
            val jsonArray = wrapper.getJSONArray(column)

            for (index: Int in 0 until jsonArray.length()) {
                // A non-string element throws ClassCastException, which is caught below, so the
                // strings read before it are still returned.
                list.add(jsonArray[index] as String)
            }

        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $column")
        } catch (ignored: Throwable) {
        }

        return list
    }

    fun getIntColumn(column: String): Int {
        return try {
            json.getInt(column)
        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $column")
            0
        } catch (ignored: Throwable) {
            0
        }
    }

    fun parseInfoboxes(column: String) {
        try {
            val list = mutableListOf<InfoboxData>()

            val wrapper = JSONObject("{\"$column\":${json.getString(column)}}")
            val jsonArray = wrapper.getJSONArray(column)

            for (index: Int in 0 until jsonArray.length()) {

                val infobox = JSONObject(jsonArray.get(index).toString())
                CLog.d("infobox[$index]!")

                // A missing infobox_id throws JSONException and ends the loop. Because
                // addInfoboxes runs only after the loop, none of this column's infoboxes are
                // added.
                val infoboxData = InfoboxData(infobox.getInt("infobox_id"))

                val valueList = mutableListOf<String>()

                // value is optional: an infobox without it keeps no values but is still added.
                val valueArray = infobox.optJSONArray("value")

                if (valueArray != null) {
                    for (index2: Int in 0 until valueArray.length()) {
                        val value = valueArray[index2].toString()
                        valueList.add(value)

                        CLog.d("$index2 : $value")
                    }
                    infoboxData.setValues(valueList)
                }
                list.add(infoboxData)
            }

            itemData?.addInfoboxes(list)

        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $column")
        }
    }


    fun parseInfoboxesWithTts(ttsColumn: String, infoColumn: String) {
        try {
            val list = mutableListOf<InfoboxData>()

            val wrapper = JSONObject("{\"$infoColumn\":${json.getString(infoColumn)}}")
            val jsonArray = wrapper.getJSONArray(infoColumn)

            for (index: Int in 0 until jsonArray.length()) {

                val infobox = JSONObject(jsonArray.get(index).toString())
                CLog.d("infobox[$index]!")

                val infoboxData = InfoboxData(infobox.getInt("infobox_id"))

                val valueList = mutableListOf<String>()

                val valueArray = infobox.optJSONArray("value")

                if (valueArray != null) {

                    for (index2: Int in 0 until valueArray.length()) {
                        val value = valueArray[index2].toString()
                        valueList.add(value)

                        CLog.d("$index2 : $value")
                    }

                    infoboxData.setValues(valueList)
                }
                // Every infobox in the column gets the same text, read from the item's ttsColumn
                // rather than from the infobox object.
                infoboxData.setTts(getStringColumnSafe(ttsColumn))

                list.add(infoboxData)
            }

            itemData?.addInfoboxes(list)

        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $infoColumn")
        }
    }


    /**
     * Don't allow exceptions.
     */
    fun getStringColumn(column: String): String = try {
        json.getString(column)
    } catch (ignored: Throwable) {
        ""
    }

    /**
     *  Returns an empty string on exception.
     */
    fun getStringColumnSafe(column: String?): String {
        return try {
            val result = json.getString(column)
            result
        } catch (e: Exception) {
            ""
        }
    }

    open fun applyWordColumn(column: String) {
        itemData?.setWord(
            getStringColumn(
                column
            )
        )
    }

    open fun applyDescriptionColumn(column: String) {
        itemData?.setDescription(
            getStringColumn(
                column
            )
        )
    }

    open fun applySummaryColumn(column: String) {
        itemData?.setSummary(
            getStringColumn(
                column
            )
        )
    }

    fun setItemData(data: ItemData3?) {
        itemData = data
    }
}
