/*
 * Copies one row of parsed JSON into an ItemData3, with one fill method per row layout, each
 * reading its own sequence of single-letter column keys. Every fill method first stores the target
 * in the inherited itemData field and then calls the column helpers in a fixed order; each helper
 * reads the row and writes one property through itemData. The list parsers rebuild a stored JSON
 * array text into a JSONObject, walk its entries and pass the built list to ItemDataWord. A
 * JSONException in one column is logged and only that column is skipped, so later columns still
 * run.
 */
package lib.lannovik.data.data3

import android.text.TextUtils
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import org.json.JSONException
import org.json.JSONObject

/**
 * Parser responsible for mapping raw JSON payloads into ItemDataWord fields.
 */
class ItemDataWordParser(data: String) : BaseItemParser(data) {

    /**
     * This layout ends its list columns with three infobox columns, an origin list at "o", infobox
     * links at "p" and an image path at "q"; it reads no "d", "i" or "j".
     */
    fun fillBasicItem(data: ItemData3) {
        // This must come first, because every helper below reads itemData; without it they would
        // write into whatever item the previous fill call left.
        this.itemData = data
        this.applyWordColumn("c")
        this.applyWordField("e")
        this.applyNumericColumn("f")
        this.parseExampleList("g")
        this.applyIdColumn("h")
        this.applyStringColumn("k")
        this.parseInfoboxes("l")
        this.parseInfoboxes("m")
        this.parseInfoboxes("n")
        this.parseOriginList("o")
        this.parseInfoboxLinks("p")
        this.parseImageUrl("q")
        CLog.d("==============================================================================")
    }

    /**
     * Uses the same leading columns as fillBasicItem up to "k", then a summary at "l", conjugation
     * at "m", four infobox columns "n" to "q" and links at "r".
     */
    fun fillExtendedItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyWordField("e")
        this.applyNumericColumn("f")
        this.parseExampleList("g")
        this.applyIdColumn("h")
        this.applyStringColumn("k")
        this.applySummaryColumn("l")
        this.parseConjugation("m")
        this.parseInfoboxes("n")
        this.parseInfoboxes("o")
        this.parseInfoboxes("p")
        this.parseInfoboxes("q")
        this.parseInfoboxLinks("r")
        CLog.d("==============================================================================")
    }

    /**
     * Extends the fillExtendedItem sequence with two more infobox columns, "r" and "s", which
     * moves the links column to "t".
     */
    fun fillFullItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyWordField("e")
        this.applyNumericColumn("f")
        this.parseExampleList("g")
        this.applyIdColumn("h")
        this.applyStringColumn("k")
        this.applySummaryColumn("l")
        this.parseConjugation("m")
        this.parseInfoboxes("n")
        this.parseInfoboxes("o")
        this.parseInfoboxes("p")
        this.parseInfoboxes("q")
        this.parseInfoboxes("r")
        this.parseInfoboxes("s")
        this.parseInfoboxLinks("t")
        CLog.d("==============================================================================")
    }

    /**
     * This layout inserts a description at "e", so the following columns shift one letter later
     * than in fillBasicItem: meanings at "f", examples at "g", sentences at "h" and synonyms at
     * "i".
     */
    fun fillPhraseItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyDescriptionColumn("e")
        this.applyWordField("f")
        this.applyNumericColumn("g")
        this.parseExampleList("h")
        this.applyIdColumn("i")
        this.parseConjugation("j")
        this.parseInfoboxes("k")
        this.parseInfoboxes("l")
        this.parseInfoboxes("m")
        this.parseInfoboxes("n")
        this.parseInfoboxes("o")
        CLog.d("==============================================================================")
    }

    /**
     * Matches fillFullItem except that it stops after five infobox columns, "n" to "r", with links
     * at "s".
     */
    fun fillSentenceItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyWordField("e")
        this.applyNumericColumn("f")
        this.parseExampleList("g")
        this.applyIdColumn("h")
        this.applyStringColumn("k")
        this.applySummaryColumn("l")
        this.parseConjugation("m")
        this.parseInfoboxes("n")
        this.parseInfoboxes("o")
        this.parseInfoboxes("p")
        this.parseInfoboxes("q")
        this.parseInfoboxes("r")
        this.parseInfoboxLinks("s")
        CLog.d("==============================================================================")
    }

    /**
     * Reads links from three columns ("l", "n", "o") around the conjugation at "m" and takes the
     * speech path from "p". Only when the application reports isInitialized does it read the
     * paired columns through parseInfoboxesWithTts, plus "v" and "w".
     */
    fun fillDetailedItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyDescriptionColumn("e")
        this.applyWordField("f")
        this.applyNumericColumn("g")
        this.parseExampleList("h")
        this.applyIdColumn("i")
        this.applyTextColumn("j")
        this.parseInfoboxes("k")
        this.parseInfoboxLinks("l")
        this.parseConjugation("m")
        this.parseInfoboxLinks("n")
        this.parseInfoboxLinks("o")
        // Column "p" is read twice: here as the speech path and again below as the first key of
        // the "p"/"q" pair.
        this.parseChainTip("p")
        // Any exception in this block is caught, so the separator log still runs. Because "v" is
        // read before "w", a missing "v" jumps to the catch and also leaves displayType unset.
        try {
            if (BaseApplication2.getInstance2().isInitialized) {
                this.parseInfoboxesWithTts("p", "q")
                this.parseInfoboxesWithTts("r", "s")
                this.parseInfoboxesWithTts("t", "u")
                val jObj = this.validateForProcessing()
                if (jObj != null) {
                    val localPath = itemData
                    if (localPath != null) {
                        val localPathValue: String = jObj.getString("v")
                        localPath.localPath = localPathValue
                    }
                    val displayType = itemData
                    if (displayType != null) {
                        val displayTypeValue: Int = jObj.getInt("w")
                        displayType.displayType = displayTypeValue
                    }
                }
            }
        } catch (e: Exception) {
        }
        CLog.d("==============================================================================")
    }

    /**
     * This is the smallest layout: the shared leading columns "c" to "h", plus phonetic text at
     * "i".
     */
    fun fillMinimalItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyWordField("e")
        this.applyNumericColumn("f")
        this.parseExampleList("g")
        this.applyIdColumn("h")
        this.applyTextColumn("i")
        CLog.d("==============================================================================")
    }

    /**
     * Like fillMinimalItem, but column "i" holds conjugation entries instead of phonetic text.
     */
    fun fillShortItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyWordField("e")
        this.applyNumericColumn("f")
        this.parseExampleList("g")
        this.applyIdColumn("h")
        this.parseConjugation("i")
        CLog.d("==============================================================================")
    }

    /**
     * Same as fillPhraseItem, minus the fifth infobox column "o".
     */
    fun fillAltItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyDescriptionColumn("e")
        this.applyWordField("f")
        this.applyNumericColumn("g")
        this.parseExampleList("h")
        this.applyIdColumn("i")
        this.parseConjugation("j")
        this.parseInfoboxes("k")
        this.parseInfoboxes("l")
        this.parseInfoboxes("m")
        this.parseInfoboxes("n")
        CLog.d("==============================================================================")
    }

    /**
     * Reads phonetic text at "i", links at "j" and "l" around one infobox column "k", an image
     * path at "n" and the speech path at "o"; "m" is not read.
     */
    fun fillLinkedItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyWordField("e")
        this.applyNumericColumn("f")
        this.parseExampleList("g")
        this.applyIdColumn("h")
        this.applyTextColumn("i")
        this.parseInfoboxLinks("j")
        this.parseInfoboxes("k")
        this.parseInfoboxLinks("l")
        this.parseImageUrl("n")
        this.parseChainTip("o")
        CLog.d("==============================================================================")
    }

    /**
     * Same as fillFullItem, plus a trailing infobox column "u" that is read after the links at
     * "t".
     */
    fun fillCompleteItem(data: ItemData3) {
        this.itemData = data
        this.applyWordColumn("c")
        this.applyWordField("e")
        this.applyNumericColumn("f")
        this.parseExampleList("g")
        this.applyIdColumn("h")
        this.applyStringColumn("k")
        this.applySummaryColumn("l")
        this.parseConjugation("m")
        this.parseInfoboxes("n")
        this.parseInfoboxes("o")
        this.parseInfoboxes("p")
        this.parseInfoboxes("q")
        this.parseInfoboxes("r")
        this.parseInfoboxes("s")
        this.parseInfoboxLinks("t")
        this.parseInfoboxes("u")
        CLog.d("==============================================================================")
    }

    /**
     * Stores column key as the speech path and logs the stored value; the log runs even when
     * itemData is null and then prints null. Any exception is printed and swallowed, so a missing
     * column never stops the calling fill method.
     */
    fun parseChainTip(key: String) {
        try {
            val chainTipPath = itemData
            if (chainTipPath != null) {
                val chainTip: String = getStringColumn(key)
                chainTipPath.setSpeechPath(chainTip)
            }
            val speechPath = itemData
            CLog.w("setChainTip : ${speechPath?.getSpeechPath()}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds sentences as a list of string lists from an array of objects that each carry an
     * "example" array. For example, [{"example":["a","b"]},{"example":[]}] gives [["a","b"],[]].
     * An empty array still calls setSentences with an empty list, while a parse failure logs and
     * sets nothing.
     */
    fun parseExampleList(key: String) {
        try {
            // validateForProcessing must return non-null here: the !! below throws
            // NullPointerException, which the JSONException handler does not catch.
            val rowJson = validateForProcessing()
            val result = ArrayList<ArrayList<String>>()
            // Wraps the stored array text in an object under its own key so that getJSONArray can
            // parse it; key "g" with text [1,2] gives {"g":[1,2]}. Text that is not a JSON array
            // throws JSONException and drops the column.
            val listInString = "{\"" + key + "\":" + rowJson!!.getString(key) + "}"
            val listJSON: JSONObject = JSONObject(listInString)
            val listJSONArr = listJSON.getJSONArray(key)
            // Length minus one is the last index, so an empty array gives -1 and the loop is
            // skipped.
            val listSize = listJSONArr.length() - 1
            if (listSize >= 0) {
                (0..listSize).forEach { i ->
                    val itemJSON: JSONObject = JSONObject(listJSONArr.get(i).toString())
                    val itemArray = ArrayList<String>()
                    val elementJSONArr = itemJSON.getJSONArray("example")
                    val elementSize = elementJSONArr.length() - 1
                    if (elementSize >= 0) {
                        (0..elementSize).forEach {
                            // toString keeps non-string elements, so a number 3 is stored as "3".
                            val element = elementJSONArr.get(it).toString()
                            itemArray.add(element)
                        }
                    }
                    result.add(itemArray)
                }
            }
            (this.itemData as ItemDataWord).setSentences(result)
        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $key")
        }
    }

    /**
     * Writes column key into localPath, the same property fillDetailedItem fills from "v".
     * Failures are printed and swallowed, so later columns still run.
     */
    fun parseImageUrl(key: String) {
        try {
            val imageURL = itemData
            if (imageURL != null) {
                val imageURLValue: String = getStringColumn(key)
                imageURL.localPath = imageURLValue
            }
            val localPath = itemData
            CLog.w("parseImageUrl : ${localPath?.localPath}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one InfoboxData per entry from the "conju" object inside each element: infobox_id is
     * required, the optional "data" array becomes the conjugation strings, and a missing "id"
     * falls back to 0. A missing "conju" or infobox_id throws JSONException; since addInfoboxes
     * runs only after the loop, the earlier entries of that column are dropped too.
     */
    fun parseConjugation(key: String) {
        try {
            val rowJson = validateForProcessing()
            val result = ArrayList<InfoboxData>()
            val listInString = "{\"" + key + "\":" + rowJson!!.getString(key) + "}"
            val listJSON: JSONObject = JSONObject(listInString)
            val listJSONArr = listJSON.getJSONArray(key)
            val listSize = listJSONArr.length() - 1
            if (listSize >= 0) {
                (0..listSize).forEach { i ->
                    val itemJSON: JSONObject = JSONObject(listJSONArr.get(i).toString())
                    val item: JSONObject = itemJSON.getJSONObject("conju")
                    val infoboxId: Int = item.getInt("infobox_id")
                    val idx: InfoboxData = InfoboxData(infoboxId)
                    val itemArray = ArrayList<String>()
                    // optJSONArray yields null when "data" is absent or is not an array, and then
                    // setConjuData is never called; an empty array instead sets an empty list.
                    val elementJSONArr = item.optJSONArray("data")
                    if (elementJSONArr != null) {
                        val elementSize = elementJSONArr.length() - 1
                        if (elementSize >= 0) {
                            (0..elementSize).forEach {
                                val element = elementJSONArr.get(it).toString()
                                itemArray.add(element)
                                CLog.d("${it} : ${element}")
                            }
                        }
                        idx.setConjuData(itemArray)
                    }
                    // Has its own catch, so a missing "id" only defaults to 0 instead of
                    // discarding the whole column.
                    try {
                        val id = item.getInt("id")
                        idx.setId(id)
                    } catch (e: JSONException) {
                        idx.setId(0)
                    }
                    result.add(idx)
                }
            }
            (this.itemData as ItemDataWord).addInfoboxes(result)
        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $key")
        }
    }

    /**
     * Builds one InfoboxData per entry from infobox_id and the integer ids in its "item_id" array.
     * Empty entries are skipped, so ["5","","7"] yields [5, 7]. A non-numeric entry makes parseInt
     * throw NumberFormatException, which the JSONException handler does not catch, so it leaves
     * the method.
     */
    private fun parseInfoboxLinks(key: String) {
        try {
            val rowJson = validateForProcessing()
            val result = ArrayList<InfoboxData>()
            val listInString = "{\"" + key + "\":" + rowJson!!.getString(key) + "}"
            val listJSON: JSONObject = JSONObject(listInString)
            val listJSONArr = listJSON.getJSONArray(key)
            val listSize = listJSONArr.length() - 1
            if (listSize >= 0) {
                (0..listSize).forEach { i ->
                    val itemJSON: JSONObject = JSONObject(listJSONArr.get(i).toString())
                    CLog.d("infoboxLinkItem[${i}]!")
                    val infoboxId: Int = itemJSON.getInt("infobox_id")
                    val idx: InfoboxData = InfoboxData(infoboxId)
                    val itemArray = ArrayList<Int>()
                    // When "item_id" is absent, setItemIds is never called; the InfoboxData is
                    // still added with only its infobox id.
                    val elementJSONArr = itemJSON.optJSONArray("item_id")
                    if (elementJSONArr != null) {
                        val elementSize = elementJSONArr.length() - 1
                        if (elementSize >= 0) {
                            (0..elementSize).forEach {
                                val element = elementJSONArr.get(it).toString()
                                if (TextUtils.isEmpty(element)) {
                                } else {
                                    val itemId: Int = Integer.parseInt(element)
                                    itemArray.add(itemId)
                                    CLog.d("${it} : ${itemId}")
                                }
                            }
                        }
                        idx.setItemIds(itemArray)
                    }
                    result.add(idx)
                }
            }
            (this.itemData as ItemDataWord).addInfoboxes(result)
        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $key")
        }
    }

    /**
     * Combines the two list shapes above: each entry gives an InfoboxData whose "origin" values
     * are kept as strings and whose "item_id" values are parsed to integers, with empty ones
     * skipped. Either array may be absent, and then its setter is not called.
     */
    fun parseOriginList(key: String) {
        try {
            val rowJson = validateForProcessing()
            val result = ArrayList<InfoboxData>()
            val listInString = "{\"" + key + "\":" + rowJson!!.getString(key) + "}"
            val listJSON: JSONObject = JSONObject(listInString)
            val listJSONArr = listJSON.getJSONArray(key)
            val listSize = listJSONArr.length() - 1
            if (listSize >= 0) {
                (0..listSize).forEach { i ->
                    val itemJSON: JSONObject = JSONObject(listJSONArr.get(i).toString())
                    CLog.d("infoboxOrigin[${i}]!")
                    val infoboxId: Int = itemJSON.getInt("infobox_id")
                    val idx: InfoboxData = InfoboxData(infoboxId)
                    val itemStringArray = ArrayList<String>()
                    val elementJSONArr = itemJSON.optJSONArray("origin")
                    if (elementJSONArr != null) {
                        val elementSize = elementJSONArr.length() - 1
                        if (elementSize >= 0) {
                            (0..elementSize).forEach {
                                val element = elementJSONArr.get(it).toString()
                                itemStringArray.add(element)
                            }
                        }
                        idx.setOrigins(itemStringArray)
                    }
                    val itemIntArray = ArrayList<Int>()
                    val elementIntJSONArr = itemJSON.optJSONArray("item_id")
                    if (elementIntJSONArr != null) {
                        val elementSize = elementIntJSONArr.length() - 1
                        if (elementSize >= 0) {
                            (0..elementSize).forEach {
                                val element = elementIntJSONArr.get(it).toString()
                                if (TextUtils.isEmpty(element)) {
                                } else {
                                    val itemId: Int = Integer.parseInt(element)
                                    itemIntArray.add(itemId)
                                    CLog.d("${it} : ${itemId}")
                                }
                            }
                        }
                        idx.setItemIds(itemIntArray)
                    }
                    result.add(idx)
                }
            }
            (this.itemData as ItemDataWord).addInfoboxes(result)
        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $key")
        }
    }

    /**
     * Stores the parsed list of key as meanings. Unlike the helpers below it has no null check, so
     * a null itemData, or one that is not an ItemDataWord, makes the cast throw.
     */
    fun applyWordField(key: String) {
        (this.itemData as ItemDataWord).setMeanings(parseStringList(key))
    }

    /**
     * Stores the parsed list of key as synonyms; does nothing when itemData is null.
     */
    private fun applyIdColumn(key: String) {
        val data = itemData
        if (data != null) {
            val idIntList = parseStringList(key)
            data.setSynonyms(idIntList)
        }
    }

    /**
     * Stores column key as the title; does nothing when itemData is null.
     */
    private fun applyStringColumn(key: String) {
        val contentOnly = itemData
        if (contentOnly != null) {
            val value: String = getStringColumn(key)
            contentOnly.setTitle(value)
        }
    }

    /**
     * Stores column key as phonetic text; does nothing when itemData is null.
     */
    private fun applyTextColumn(key: String) {
        val localPath = itemData
        if (localPath != null) {
            val localPathValue: String = getStringColumn(key)
            localPath.setPhonetic(localPathValue)
        }
    }

    /**
     * Stores the parsed list of key as examples; does nothing when itemData is null.
     */
    private fun applyNumericColumn(key: String) {
        val synonyms = itemData
        if (synonyms != null) {
            val synonymsList = parseStringList(key)
            synonyms.setExamples(synonymsList)
        }
    }

}
