/*
 * Base model for one dictionary item. It stores the main content and type, decodes the raw payload
 * when the app constants say the data is encoded, and turns the mimetype id into a name for
 * subclasses to parse. Parsers then fill the word, examples, synonyms, infoboxes and other fields
 * through the setters. Display text falls back along a chain: title or description first, then
 * summary, then mainContent. The computed properties near the end give other screens the same data
 * under their own names, and subclasses can override the meaning and speech accessors.
 */
package lib.lannovik.data.data3

import lib.lannovik.utils.TagsHandler
import lib.lannovik.AppManager
import lib.lannovik.data.LannoVikItemManger

/**
 * ItemData의 기본 클래스.
 * 해당 클래스를 상속받은 클래스에서는 데이터의 구체적인 형식을 파싱할 수 있다.
 */
abstract class ItemData3(
    mimetypeId: Int,
    mainContent: String,
    consice: String,
    rawData: String,
    type: Int
) {

    /**
     * Properties that also have explicit getX or setX functions carry JvmName annotations.
     * Otherwise their generated accessors would have the same JVM signatures and the class would
     * not compile.
     */
    val mainContent: String
        @JvmName("mainContentValue") get
    private val concise: String
    private val decodedData: String
    private val mimetypeName: String
    val type: Int
        @JvmName("typeValue") get

    var title: String = ""
        @JvmName("titleValue") get
        @JvmName("assignTitle") set
    private var summary: String = ""
    var description: String = ""
        @JvmName("descriptionValue") get
        @JvmName("assignDescription") set

    var infoboxes = mutableListOf<InfoboxData>()
        @JvmName("infoboxesValue") get
        @JvmName("assignInfoboxes") set

    private var speechPath: String = ""

    var word: String = ""
        @JvmName("wordValue") get
        @JvmName("assignWord") set
    var examples: MutableList<String> = mutableListOf()
        @JvmName("examplesValue") get
        @JvmName("assignExamples") set
    var synonyms: MutableList<String> = mutableListOf()
        @JvmName("synonymsValue") get
        @JvmName("assignSynonyms") set
    var phonetic: String = ""
        @JvmName("phoneticValue") get
        @JvmName("assignPhonetic") set
    var hint: String = ""
        @JvmName("hintValue") get
        @JvmName("assignHint") set

    var displayType = TYPE_ONE
        @JvmName("displayTypeValue") get
        @JvmName("assignDisplayType") set

    var localPath: String = ""
        @JvmName("localPathValue") get
        @JvmName("assignLocalPath") set
    private var ttsPath: String = ""

    /**
     * This runs before any subclass initializer, so decodedData and mimetypeName are ready when a
     * subclass init starts parsing.
     */
    init {
        this.mainContent = mainContent
        this.concise = consice

        // The flag is read again for each item built, so every item constructed after a change
        // uses the new setting.
        val useEncoding = AppManager.instance.constants.isDataEncoded()
        decodedData = if (useEncoding) {
            DataDecoder.decode(rawData)
        } else {
            rawData
        }

        mimetypeName = LannoVikItemManger.instance.getMimeType(mimetypeId)
        this.type = type
    }

    companion object {
        const val TYPE_ONE = 1
        val TYPE_TWO = 2
        val TYPE_THREE = 3
        val TYPE_FOUR = 4
        /** The hanja editions' word screens by display type: hanja 2, hanja image 3, second word layout 4. */
        val uiTypeHanja = TYPE_TWO
        val uiTypeHanjaImage = TYPE_THREE
        val uiTypeWord2 = TYPE_FOUR
    }

    /** The item's picture; only hanja items have one (ItemDataHanja overrides this). */
    open fun getImagePath(): String? = null

    /**
     * Speech and TTS share one stored path: setSpeechPath and getSpeechPath forward to the TTS
     * methods, so a subclass that overrides only the TTS pair changes both.
     */
    open fun setSpeechPath(path: String) {
        setTtsPath(path)
    }

    fun setDescription(src: String) {
        description = src
    }

    fun setLocalPath(path: String) {
        localPath = path
    }

    fun setHint(src: String) {
        hint = src
    }

    open fun setTtsPath(value: String) {
        ttsPath = value
    }

    fun setExamples(src: MutableList<String>) {
        examples = src
    }

    fun setSynonyms(src: MutableList<String>) {
        synonyms = src
    }

    fun setPhonetic(src: String) {
        phonetic = src
    }

    fun setWord(src: String) {
        word = src
    }

    fun setDisplayType(type: Int) {
        displayType = type
    }

    fun setSummary(src: String) {
        summary = src
    }

    /**
     * Appends rather than replaces, so parsing infoboxes twice into one item leaves duplicates.
     */
    fun addInfoboxes(list: MutableList<InfoboxData>) {
        infoboxes.addAll(list)
    }

    val summaryOrContent: String @JvmName("summaryOrContentValue") get() = getSummaryOrContent()
    /** The meaning lines: a word card keeps its own (ItemDataWord), the other cards read the examples column. */
    val meanings: List<Any> @JvmName("meaningsValue") get() = getMeanings()
    /**
     * Subclasses can override this. meaning, means and tags are all built from it, so an override
     * changes each of them.
     */
    open fun getMeanings(): List<Any> = getExamples()
    /** The word and its meaning lines, as the AI prompts read them. */
    val fromContent: String get() = getWord()
    val fromMeans: List<String> get() = getExamples()
    /** The meaning lines as text (one a line, or a list), and the stress-marked pronunciation, as the AI screens read them. */
    open val meaning: String get() = getMeanings().joinToString("\n")
    open val means: List<String> get() = getMeanings().map { it.toString() }
    /**
     * The first synonym, or null when there are none. getStressMarkText returns the same value,
     * but empty instead of null.
     */
    open val pronunciation: String? get() = getSynonyms().firstOrNull()
    /** The card's meaning lines without markup: the labels the AI tutor lists beside a studied word. */
    open val tags: List<String> get() = means.map { TagsHandler.stripTags(it) }
    /** The word split into syllables (title), and its stress-marked pronunciation (first synonym). */
    fun getWordSignText(): String = getTitleOrDefault()
    fun getStressMarkText(): String = getSynonyms().firstOrNull() ?: ""
    val firstExample: String? @JvmName("firstExampleValue") get() = getFirstExample()

    /**
     * An empty title falls back to the summary, then to mainContent: title "", summary "" and
     * mainContent "cat" give "cat".
     */
    fun getTitleOrDefault(): String {
        return if (!title.isEmpty()) {
            title
        } else {
            getSummaryOrContent()
        }
    }

    open fun getSpeechPath(): String {
        return getTtsPath()
    }

    fun getMainContent(): String {
        return mainContent
    }

    /**
     * Same chain with description first; a non-empty summary wins over mainContent.
     */
    fun getDescriptionOrDefault(): String {
        return if (!description.isEmpty()) {
            description
        } else {
            getSummaryOrContent()
        }
    }

    fun getFirstExample(): String? {
        // Null when examples is empty.
        return examples.getOrNull(0)
    }

    fun getLocalPath(): String {
        return localPath
    }

    fun getHint(): String {
        return hint
    }

    fun getInfoboxes(): MutableList<InfoboxData> {
        return infoboxes
    }

    open fun getTtsPath(): String {
        return ttsPath
    }

    fun getDecodedData(): String {
        return decodedData
    }

    fun getMimetypeName(): String {
        return mimetypeName
    }

    fun getExamples(): MutableList<String> {
        return examples
    }

    fun getSynonyms(): MutableList<String> {
        return synonyms
    }

    fun getPhonetic(): String {
        return phonetic
    }

    fun getWord(): String {
        return word
    }

    fun getType(): Int {
        return type
    }

    fun getDisplayType(): Int {
        return displayType
    }

    fun getSummaryOrContent(): String {
        return if (!summary.isEmpty()) {
            summary
        } else {
            mainContent
        }
    }

    fun setTitle(src: String) {
        title = src
    }
}
