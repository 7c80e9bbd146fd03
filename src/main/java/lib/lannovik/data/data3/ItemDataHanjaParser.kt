/*
 * Copies a hanja item's named JSON columns into an ItemDataHanja, one setter per column, including
 * paired text and TTS columns for Japanese, Chinese and English.
 */
package lib.lannovik.data.data3

class ItemDataHanjaParser(
    data: String
) : BaseItemParser(data) {

    fun parseHanja(itemData: ItemData3) {
        setItemData(itemData)

        (itemData as ItemDataHanja).setTtsContent(getStringColumn("tts_content"))
        // The cast on the line above also smart-casts itemData for the rest of the method, so a
        // non-hanja item throws there. Missing columns give 0 or empty text.
        itemData.setId(getIntColumn("id"))

        itemData.setMeaning(getStringColumn("meaning"))
        itemData.setInfo(getStringColumn("info"))
        itemData.setImagePath(getStringColumn("image_path"))
        itemData.setPronunciation(getStringColumn("pronunciation"))
        itemData.setPronunciation2(getStringColumn("pronunciation2"))
        itemData.setLevel(getStringColumn("level"))
        itemData.setStrokes(getIntColumn("strokes"))
        itemData.setHanjaDescription(getStringColumn("description"))
        itemData.setHanjaWord(getStringColumn("word"))
        itemData.setSynonymsText(getStringColumn("synonyms"))
        itemData.setAntonyms(getStringColumn("antonyms"))

        itemData.setJapaneseTts(getStringColumn("japanese_tts"))
        itemData.setJapanese(getStringColumn("japanese"))

        itemData.setChineseTts(getStringColumn("chinese_tts"))
        itemData.setChinese(getStringColumn("chinese"))

        itemData.setEnglishTts(getStringColumn("english_tts"))
        itemData.setEnglish(getStringColumn("english"))
    }
}
