package lib.lannovik.data.data3

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A sentence card (mimetype 1000-1999). ItemDataSentenceParser fills it: "e" the meaning
 * (examples), "f" the note, "g" the sentence read aloud, "h" the pronunciation (synonyms),
 * "i" infobox links, "j" the source, "k" a caution, "l" a video link (localPath), "m" a memo.
 */
@Parcelize
class ItemDataSentence(
    val mimetypeId: Int,
    private val iContent: String,
    private val SearchConcise: String,
    private val rawData: String,
    var searchType: Int
) : ItemData3(mimetypeId, iContent, SearchConcise, rawData, searchType), Parcelable {

    var sentenceNote: String = ""
    var sentenceText: String = ""
    var sentenceSource: String = ""
    var sentenceMemo: String = ""
    var caution: String = ""

    init {
        if (getMimetypeName() == "data_sentence") ItemDataSentenceParser(getDecodedData()).parseSentence(this)
    }

    val note: String get() = sentenceNote
    val context: String get() = sentenceSource
    val information: String get() = sentenceMemo
    val ttsSentences: List<String> get() = if (sentenceText.isEmpty()) emptyList() else listOf(sentenceText)
    val youtubeUrl: String get() = getLocalPath()
}
