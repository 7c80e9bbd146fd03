/*
 * Elementary-dictionary item that fills itself during construction. It picks a column map from its
 * mimetype name and reads its decoded JSON with it. An unknown mimetype name leaves every parsed
 * field at its default.
 */
package lib.lannovik.data.data3

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemDataElementary(
    private val mimetypeId: Int,
    private val iContent: String,
    private val SearchConcise: String,
    private val rawData: String,
    private var searchType: Int
) : ItemData3(mimetypeId, iContent, SearchConcise, rawData, searchType), Parcelable {

    /**
     * Must stay above init. Kotlin runs initializers from top to bottom, so moving this below init
     * would reset the detail the parser has just set.
     */
    var detail: String = ""
        @JvmName("detailValue") get
        @JvmName("assignDetail") set

    init {
        parseByMimetype()
    }

    /** The pronunciations (synonyms column) and the second voice (phonetic); the meanings are the examples column. */
    val pronunciations: List<String> get() = getSynonyms()
    val voiceSymbol: String get() = getPhonetic()

    fun getDetail(): String {
        return detail
    }

    fun parseByMimetype() {
        val parser = ItemDataElementaryParser(getDecodedData())

        when (getMimetypeName()) {
            "data_jp_elem" -> parser.parseJapaneseElementary(this)
            "data_eu_elem" -> parser.parseEuropeanElementary(this)
            "data_tr_elem" -> parser.parseTurkishElementary(this)
            "data_kr_elem" -> parser.parseKoreanElementary(this)
            "data_arhe_elem" -> parser.parseArheElementary(this)
            "data_ch_elem" -> parser.parseChineseElementary(this)
            "data_en_elem" -> parser.parseEnglishElementary(this)
            else -> {
                // do nothing
            }
        }
    }

    fun setDetail(src: String) {
        detail = src
    }
}
