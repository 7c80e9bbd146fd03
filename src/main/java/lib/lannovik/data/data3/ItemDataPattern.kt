/*
 * Holds one idiom or sentence-pattern item. The five row values go to ItemData3, and construction
 * at once decodes the row through ItemDataPatternParser, which picks the column layout by mimetype
 * name and fills the word lists, pattern text, note and reminder id. Identity (equals, hashCode,
 * toString) rests only on the five constructor values and never on the parsed fields.
 */
package lib.lannovik.data.data3

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ItemDataPattern(
    val mimetypeId: Int,
    private val iContent: String,
    private val SearchConcise: String,
    private val rawData: String,
    var searchType: Int // 검색대상
) : ItemData3(mimetypeId, iContent, SearchConcise, rawData, searchType), Parcelable {

    // 숙어문형 단어 리스트
    var words: List<List<String>> = ArrayList()
    var patternText : String  = ""

    var reminderId: Int = 0 // 숙어/문형/영작 리마인더
    var patternNote : String = "" // 숙어/문형/영작 노트

    /**
     * The four fields above must stay declared before this init block. Kotlin runs initializers in
     * order, so moving them below it would reset the parsed values to their defaults.
     */
    init {
        parseByType()
    }

    private fun parseByType() {
        val parser = ItemDataPatternParser(getDecodedData())

        // A mimetype name that matches no branch runs no parser, leaving all four parsed fields at
        // their defaults.
        when (getMimetypeName()) {
            "data_pattern" -> parser.parsePattern(this)
            "data_pattern_ex" -> parser.parsePatternEx(this)
            "data_jpch_pattern" -> parser.parseJpchPattern(this)
            "data_jpch_pattern_ex" -> parser.parseJpchPatternEx(this)
        }
    }

    /**
     * True for "data_pattern" and "data_jpch_pattern"; only the "_ex" layouts also read a reminder
     * id.
     */
    val isNotExtended: Boolean
        get() = !getMimetypeName().endsWith("_ex")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemDataPattern) return false
        return mimetypeId == other.mimetypeId &&
                iContent == other.iContent &&
                SearchConcise == other.SearchConcise &&
                rawData == other.rawData &&
                searchType == other.searchType
    }

    override fun hashCode(): Int {
        // Folds each value in with factor 31, over the same five values that equals compares, so
        // equal items hash alike.
        var result = mimetypeId.hashCode()
        result = 31 * result + iContent.hashCode()
        result = 31 * result + SearchConcise.hashCode()
        result = 31 * result + rawData.hashCode()
        result = 31 * result + searchType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemDataPattern(mimetypeId=$mimetypeId, iContent=$iContent, SearchConcise=$SearchConcise, rawData=$rawData, searchType=$searchType)"
    }
}
