/*
 * Fills elementary items from their JSON, with one method per language edition, each mapping
 * lettered columns to fields. Every parse method first stores the item with setItemData, then
 * reads columns in a fixed order. Columns hold plain strings, except examples and synonyms, which
 * hold JSON array text read with parseStringList. Most editions keep examples in e, detail in g
 * and synonyms in h. The Japanese, European and Arhe editions shift these one letter later,
 * because their column e holds a description or summary.
 */
package lib.lannovik.data.data3

import lib.page.core.util.CLog

/**
 * 초등용 사전 json parsing 용 클래스
 */
class ItemDataElementaryParser(
    data: String
) : BaseItemParser(data) {

    fun parseJapaneseElementary(
        itemData: ItemData3
    ) {
        // Must come first: without it the apply and set helpers do nothing, and the detail cast
        // fails.
        setItemData(itemData)
        applyWordColumn("c")
        applyDescriptionColumn("e")
        setExamplesFromColumn("f")
        skipColumn("g")
        setDetailFromColumn("h")
        setSynonymsFromColumn("i")
        setPhoneticFromColumn("j")
        setHintFromColumn("k")

        CLog.d("==============================================================================")
    }

    fun parseEuropeanElementary(
        itemData: ItemData3
    ) {
        setItemData(itemData)
        applyWordColumn("c")
        applySummaryColumn("e")
        setExamplesFromColumn("f")
        skipColumn("g")
        setDetailFromColumn("h")
        setSynonymsFromColumn("i")
        // Only the European and English editions set a title, from l and k. The others leave it
        // empty, so getTitleOrDefault falls back to the summary or main content.
        setTitleFromColumn("l")

        CLog.d("==============================================================================")
    }

    fun parseTurkishElementary(
        itemData: ItemData3
    ) {
        setItemData(itemData)
        applyWordColumn("c")
        setExamplesFromColumn("e")
        skipColumn("f")
        setDetailFromColumn("g")
        setSynonymsFromColumn("h")

        CLog.d("==============================================================================")
    }

    /**
     * Korean and Chinese use the same map: word, examples, detail, synonyms and phonetic in c, e,
     * g, h and i.
     */
    fun parseKoreanElementary(
        itemData: ItemData3
    ) {
        setItemData(itemData)
        applyWordColumn("c")
        setExamplesFromColumn("e")
        skipColumn("f")
        setDetailFromColumn("g")
        setSynonymsFromColumn("h")
        setPhoneticFromColumn("i")

        CLog.d("==============================================================================")
    }

    fun parseArheElementary(
        itemData: ItemData3
    ) {
        setItemData(itemData)
        applyWordColumn("c")
        applyDescriptionColumn("e")
        setExamplesFromColumn("f")
        skipColumn("g")
        setDetailFromColumn("h")
        setSynonymsFromColumn("i")

        CLog.d("==============================================================================")
    }

    fun parseEnglishElementary(
        itemData: ItemData3
    ) {
        setItemData(itemData)
        applyWordColumn("c")
        setExamplesFromColumn("e")
        skipColumn("f")
        setDetailFromColumn("g")
        setSynonymsFromColumn("h")
        setTitleFromColumn("k")

        CLog.d("==============================================================================")
    }

    fun parseChineseElementary(
        itemData: ItemData3
    ) {
        setItemData(itemData)
        applyWordColumn("c")
        setExamplesFromColumn("e")
        skipColumn("f")
        setDetailFromColumn("g")
        setSynonymsFromColumn("h")
        setPhoneticFromColumn("i")

        CLog.d("==============================================================================")
    }

    fun setTitleFromColumn(column: String) {
        getItemData()?.setTitle(
            getStringColumn(
                column
            )
        )
    }

    /**
     * Casts the stored item, so this throws when setItemData was not called or was given a type
     * other than ItemDataElementary. setHintFromColumn has the same rule.
     */
    fun setDetailFromColumn(column: String) {
        (getItemData() as ItemDataElementary).setDetail(
            getStringColumn(
                column
            )
        )
    }

    fun setHintFromColumn(column: String) {
        (getItemData() as ItemDataElementary).setHint(
            getStringColumn(
                column
            )
        )
    }

    /**
     * 해당 컬럼은 사용하지 않는다.
     *
     * @param column : json column key
     */
    fun skipColumn(column: String) {
        // Does nothing. It is called so that each map still lists the unused letter in its place.
        return
    }

    /**
     * A missing or malformed column stores an empty list, which replaces any examples already set.
     */
    fun setExamplesFromColumn(column: String) {
        getItemData()?.setExamples(parseStringList(column))
    }

    fun setSynonymsFromColumn(column: String) {
        getItemData()?.setSynonyms(parseStringList(column))
    }

    fun setPhoneticFromColumn(column: String) {
        getItemData()?.setPhonetic(getStringColumn(column))
    }
}
