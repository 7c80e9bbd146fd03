/*
 * Holds one dictionary word item. The five row values go to ItemData3, and construction at once
 * decodes the row through ItemDataWordParser, choosing one of eleven fill methods by mimetype
 * name; these populate the inherited columns and this class's meanings, sentences and TTS path.
 * Several read-only properties are aliases over the same inherited getters, and the speech-path
 * overrides are routed to ttsPath. Identity rests only on the five constructor values.
 */
package lib.lannovik.data.data3

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import lib.page.core.util.CLog

@Parcelize
class ItemDataWord(
    val mimetypeId: Int,
    private val iContent: String,
    private val SearchConcise: String,
    private val rawData: String,
    var searchType: Int // 검색대상
) : ItemData3(mimetypeId, iContent, SearchConcise, rawData, searchType), Parcelable {

    // 해설
    private var meaningValues: List<Any> = ArrayList()
    // 예문
    var sentences: List<List<String>> = ArrayList()
        /**
         * The JVM accessor names are changed so they do not clash with the explicit getSentences
         * and setSentences below; Kotlin callers still use the property.
         */
        @JvmName("sentencesValue") get
        @JvmName("assignSentences") set
    // TTS 경로
    var ttsPath: String = ""
        @JvmName("ttsPathValue") get
        @JvmName("assignTtsPath") set

    /**
     * The three fields above must stay before this init block, since Kotlin runs initializers in
     * order and would otherwise reset what the parser fills in.
     */
    init {
        parseByLanguage()
    }

    // SpeechPath getter & setter
    /** data_en: "e" the meanings with their part of speech, "h" the US and UK pronunciations, the phonetic the second voice, the speech path the tip. */
    val meaningList: List<Any> get() = meanings
    /**
     * pronunciations and pronunce return the same synonyms list, just as voiceSymbol and pronunce2
     * both return the phonetic.
     */
    val pronunciations: List<String> get() = getSynonyms()
    val pronunce: List<String> get() = getSynonyms()
    val voiceSymbol: String get() = getPhonetic()
    val pronunce2: String get() = getPhonetic()
    val localSoundPath: String get() = getSpeechPath()
    /** The word as the item row holds it (with its markup). */
    val content: String get() = getMainContent()

    override fun getMeanings(): List<Any> = meaningValues
    /** A word's meaning lines are its examples column ("f"); its meanings above carry the part of speech ("e"). */
    override val means: List<String> get() = getExamples()
    /**
     * Joins the example lines with newlines, so ["to run","to flee"] gives "to run\nto flee".
     */
    override val meaning: String get() = getExamples().joinToString("\n")
    fun setMeanings(values: List<Any>) { meaningValues = values }
    fun getSentences(): List<List<String>> = sentences
    fun setSentences(values: List<List<String>>) { sentences = values }

    /**
     * Speech-path reads and writes both go to ttsPath, so the two views never differ.
     */
    override fun getSpeechPath(): String {
        return ttsPath
    }

    override fun setSpeechPath(path: String) {
        this.ttsPath = path
    }

    private fun parseByLanguage() {
        val parser = ItemDataWordParser(getDecodedData())

        CLog.w("initialize() ${getMimetypeName()}")
        // A name outside these eleven runs no fill method and leaves the parsed fields at their
        // defaults.
        when (getMimetypeName()) {
            "data_ar" -> parser.fillAltItem(this)
            "data_ch" -> parser.fillLinkedItem(this)
            "data_de" -> parser.fillCompleteItem(this)
            "data_en" -> parser.fillBasicItem(this)
            "data_es" -> parser.fillExtendedItem(this)
            "data_fr" -> parser.fillFullItem(this)
            "data_he" -> parser.fillPhraseItem(this)
            "data_it" -> parser.fillSentenceItem(this)
            "data_jp" -> parser.fillDetailedItem(this)
            "data_kr" -> parser.fillMinimalItem(this)
            "data_tr" -> parser.fillShortItem(this)
        }
    }


    /**
     * Parsed fields such as sentences and ttsPath are left out, so two items built from the same
     * five row values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemDataWord) return false

        return mimetypeId == other.mimetypeId &&
                iContent == other.iContent &&
                SearchConcise == other.SearchConcise &&
                rawData == other.rawData &&
                searchType == other.searchType
    }

    override fun hashCode(): Int {
        var result = mimetypeId.hashCode()
        result = 31 * result + iContent.hashCode()
        result = 31 * result + SearchConcise.hashCode()
        result = 31 * result + rawData.hashCode()
        result = 31 * result + searchType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemDataWord(mimetypeId=$mimetypeId, iContent=$iContent, SearchConcise=$SearchConcise, rawData=$rawData, searchType=$searchType)"
    }


}
