/*
 * Fills an ItemDataSentence from its decoded JSON row. parseSentence stores the item with
 * setItemData, then reads columns "c" through "n" in order, each helper copying one column into
 * one field. Most helpers reach the item through a safe cast and skip a non-sentence item
 * silently, while applySentenceNote casts outright and so needs a sentence item. Infobox links are
 * the one structured column: they are turned into InfoboxData entries and handed to the item in a
 * single addInfoboxes call.
 */
package lib.lannovik.data.data3

import android.text.TextUtils

import lib.page.core.util.CLog

import org.json.JSONException
import org.json.JSONObject

class ItemDataSentenceParser(data: String) : BaseItemParser(data) {

    private fun applyText(column: String) {
        if (itemData != null) {
            itemData!!.localPath = getStringColumn(column)
        }
    }

    private fun applySentenceText(column: String) {
        (itemData as? ItemDataSentence)?.let{
            it.sentenceText = getStringColumn(column)
        }
    }

    private fun applyStringList(column: String) {
        val list: MutableList<String> = ArrayList()
        list.add(getStringColumn(column))
        itemData?.let{
            it.examples = list
        }
    }

    private fun applySentenceNote(column: String) {
        val itemData = itemData as ItemDataSentence
        itemData.sentenceNote = getStringColumn(column)
    }

    /**
     * Like applyStringList, this wraps the column's single string as the only synonym.
     */
    private fun applySingleItemList(column: String) {
        itemData?.let{
            it.synonyms = mutableListOf(getStringColumn(column))
        }

    }

    private fun applyStringValue(column: String) {
        itemData?.let{
            it.phonetic = getStringColumn(column)
        }
    }

    // Caution
    fun readCaution(caution: String) {
        (itemData as? ItemDataSentence)?.let{
            it.caution = getStringColumn(caution)
        }
    }

    fun readSentenceSource(column: String) {
        (itemData as? ItemDataSentence)?.let{
            it.sentenceSource = getStringColumn(column)
        }
    }

    /**
     * 인포박스 아이디, 연결되는 아이템 아이디들
     * 링크아이템ID 값이 없으면 연결된 아이템이 없음
     */
    fun readInfoboxLinks(column: String) {
        // The column value must be JSON array text, each object holding an integer "infobox_id"
        // and an optional "item_id" array. Example: [{"infobox_id":3,"item_id":["10","","12"]}]
        // yields InfoboxData(3) with itemIds [10, 12].
        try {
            val json = json
            val list: MutableList<InfoboxData> = ArrayList()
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
                val size = j_array_desc.length() - 1
                while (i <= size) {
                    val o_info_item = JSONObject(j_array_desc.get(i).toString())
                    CLog.d("infoboxLinkItem[$i]!")
                    val infoboxId = o_info_item.getInt("infobox_id")
                    val infoboxLinkItem = InfoboxData(infoboxId)
                    val idList: MutableList<Int> = ArrayList()
                    val o_array_items = o_info_item.optJSONArray("item_id")
                    // Without "item_id", the entry is still added, but its itemIds is left as
                    // InfoboxData sets it.
                    if (o_array_items != null) {
                        var j = 0
                        val size_ = o_array_items.length() - 1
                        while (j <= size_) {
                            val item = o_array_items.get(j).toString()
                            // Empty id strings are skipped rather than parsed.
                            if (!TextUtils.isEmpty(item)) {
                                val itemId = item.toInt()
                                idList.add(itemId)
                                CLog.d("$j : $itemId")
                            }
                            if (j == size_) break
                            ++j
                        }
                        infoboxLinkItem.itemIds = idList
                    }
                    list.add(infoboxLinkItem)
                    if (i == size) {
                        break
                    }
                    ++i
                }
            }
            (itemData as? ItemDataSentence)?.let{
                it.addInfoboxes(list)
            }

        } catch (e: JSONException) {
            CLog.d("parseColumn() fail get column: $column")
        }
    }

    fun readSentenceMemo(column: String) {
        (itemData as? ItemDataSentence)?.let{
            it.sentenceMemo = getStringColumn(column)
        }
    }

    fun parseSentence(itemData: ItemData3) {
        // <cv> <ev> <fv> <gv> <hv> <iv> <jv> <kv> <lv> <mv> <nv>
        setItemData(itemData)
        applyWordColumn("c")
        applyStringList("e")
        applySentenceNote("f")
        applySentenceText("g")
        applySingleItemList("h")
        readInfoboxLinks("i")
        readSentenceSource("j") // 출처 부분
        readCaution("k") // 주의사항 부분
        applyText("l")
        readSentenceMemo("m")
        applyStringValue("n")
        CLog.d("==============================================================================")
    }


}
