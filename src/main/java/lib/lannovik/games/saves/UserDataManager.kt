/*
 * Stores game progress as gzip-compressed JSON files in the app's files/saves directory and keeps
 * small values in shared preferences. It also exposes a flow that fires when saved state changes.
 * Writers launch on an IO coroutine, build a Moshi or Gson serializer and stream through buffered
 * gzip output. Readers return null when a file is missing or cannot be parsed. Word-search saves
 * exist in a Gson format (WordSearchData) and a Moshi format (NewWordSearchData), and
 * loadNewWordSearchData falls back from the second to the first and converts the result. Change
 * signals reach wordSearchInfinityFlow in two ways: explicit sends on channel and a FileObserver
 * on the saves directory.
 */
package lib.lannovik.games.saves

import android.os.Build
import android.os.FileObserver
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik.games.waddle.WaddleKeyButton

import okio.buffer
import okio.sink
import okio.source

object UserDataManager {

    /**
     * Gives Java callers access to the singleton as a static field or a static getter; both return
     * this same object.
     */
    @JvmField val instance = this
    @JvmStatic fun getInstance() = this

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory, so children must go
     * before their parent. A missing path or a plain file is left untouched, and the results of
     * delete are not checked.
     */
    internal fun deleteDirectoryOf(directory: File) {
        if (directory.exists() && directory.isDirectory) {
            directory.listFiles()?.forEach {
                if (it.isDirectory) {
                    deleteDirectoryOf(it)
                } else {
                    it.delete()
                }
            }
            directory.delete()
        }
    }

    /**
     * Fixed at false, so isEnabled always returns false.
     */
    private val enabled = false

    /**
     * Runs on a new IO coroutine and returns to the caller at once. FileOutputStream truncates any
     * existing file of that name. The nested use blocks close from the inside out: the JsonWriter
     * closes its okio sink, which closes the gzip stream and writes the gzip trailer. The change
     * signal and onFinished run on the IO thread only after that. loadNewWordSearchData accepts
     * the result as Moshi data only if data.isMoshi was true when it was written.
     */
    fun saveWordSearchInfinityUsingMoshiStream(fileName: String, data: NewWordSearchData, onFinished: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter(NewWordSearchData::class.java)
            FileOutputStream(File(rootDir, fileName)).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    GZIPOutputStream(bos).use { gzipStream ->
                        JsonWriter.of(gzipStream.sink().buffer()).use { writer ->
                            adapter.toJson(writer, data)
                        }
                    }
                }
            }
            channel.trySend(Unit)
            onFinished()
        }
    }

    /**
     * Writes the older Gson format with the same gzip layering and the same signalling order as
     * the Moshi writer. Only loadWordSearchData reads files in this format back directly.
     */
    fun saveWordSearchInfinityUsingStream(fileName: String, data: WordSearchData, onFinished: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            FileOutputStream(File(rootDir, fileName)).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    GZIPOutputStream(bos).use { gzipStream ->
                        gzipStream.writer().use { writer ->
                            Gson().toJson(data, writer)
                        }
                    }
                }
            }
            channel.trySend(Unit)
            onFinished()
        }
    }

    /**
     * Read back through wordSearchInfinityCurrentLevel, which can replace the stored value with
     * the default.
     */
    fun setWordSearchInfinityLevel(level: Int) {
        SharedPreferenceManager.putInt("WORD_SEARCH_INFINITY_CRR_LEVEL", level)
    }

    /**
     * Returns true when less than one hour (3,600,000 ms) has passed since saveShowInfoStart. If
     * that was never called, the stored time defaults to 0, so the elapsed time equals the current
     * epoch time and the result is false.
     */
    fun isWordSearchInfoShownRecently(): Boolean {
        return try {
            val time = System.currentTimeMillis() - SharedPreferenceManager.getPreferences().getLong("WORD_SEARCH_INFINITY_SHOW_INFO_START", 0L)
            CLog.d("JDOE_R_AD", "time :: $time :: ${SharedPreferenceManager.getPreferences().getLong("WORD_SEARCH_INFINITY_SHOW_INFO_START", 0L)}")
            time < 1000L * 1 * 60 * 60L
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * Does not send a signal on channel. Watchers learn of the deletion only through the directory
     * FileObserver.
     */
    fun deleteSaveFile(fileName: String) {
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, fileName)
        if (file.exists()) {
            file.delete()
            CLog.d("JDOE_SAVE", "File deleted successfully")
        }
    }

    /**
     * Uses the same Moshi plus gzip pipeline as the word-search writer, with a fixed file name
     * that getUserMistakesData and deleteMistakeData also use. No channel signal is sent after
     * writing.
     */
    fun saveUserMistakesData(data: UserMistakesData) {
        CoroutineScope(Dispatchers.IO).launch {
            val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter(UserMistakesData::class.java)
            FileOutputStream(File(rootDir, "GRAMMER_MISTAKES.bin")).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    GZIPOutputStream(bos).use { gzipStream ->
                        JsonWriter.of(gzipStream.sink().buffer()).use { writer ->
                            adapter.toJson(writer, data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Closing the writer through use also closes the GZIPOutputStream, which writes the gzip
     * trailer into bos. toByteArray must therefore run after the use block. The initial buffer
     * size is only a starting capacity. Base64.DEFAULT inserts line breaks into long output.
     */
    fun compressAndEncode(str: String): String {
        val bos = ByteArrayOutputStream(str.length)
        BufferedWriter(OutputStreamWriter(GZIPOutputStream(bos), Charsets.UTF_8), 8192).use { writer ->
            writer.write(str)
        }
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Copies each WordSearchData field one to one. isMoshi stays at its default false. correctList
     * is copied into a new list, so later changes to either object do not affect the other.
     */
    fun convertToNewData(tempData: WordSearchData): NewWordSearchData {
        val data = NewWordSearchData()

        data.scoreScale = tempData.scoreScale
        data.combo = tempData.combo
        data.feverStack = tempData.feverStack
        data.maxCombo = tempData.maxCombo
        data.score = tempData.score
        data.totalScore = tempData.totalScore
        data.start = tempData.start
        data.lineCount = tempData.lineCount
        data.matchCount = tempData.matchCount
        data.stage = tempData.stage
        data.hBlock = tempData.hBlock
        data.vBlock = tempData.vBlock
        data.limit = tempData.limit
        data.level = tempData.level
        data.characterDefSize = tempData.characterDefSize
        data.duration = tempData.duration
        data.correctList = tempData.correctList.toMutableList()
        return data
    }

    /**
     * The file is deleted on the caller's thread, and only after that is the signal sent from an
     * IO coroutine. When the file does not exist, nothing is signalled.
     */
    fun deleteMistakeData() {
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, "GRAMMER_MISTAKES.bin")
        if (!file.exists()) return
        file.delete()
        CoroutineScope(Dispatchers.IO).launch {
            channel.trySend(Unit)
        }
    }

    /**
     * Deletion runs in the background, so the directory may still exist when this returns. The
     * directory change flow recreates it the next time it is collected.
     */
    fun deleteSaveDirectory() {
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            deleteDirectoryOf(File(BaseApplication2.appContext.filesDir, "saves"))
        }
    }

    /**
     * Builds the file name from the level string; for example "3" gives
     * word_search_infinity_3.bin.
     */
    fun deleteWordSearchInfinityFile(crrLevel: String) {
        val fileName = "word_search_infinity_${crrLevel}.bin"
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, fileName)
        file.delete()
    }

    /**
     * Uses the same name pattern as saveWaddleData, so category 2 maps to WADDLE_2_5.bin.
     */
    fun deleteWaddleFile(crrLevel: String) {
        val fileName = "WADDLE_${crrLevel}_5.bin"
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, fileName)
        file.delete()
    }

    /**
     * A rendezvous channel: trySend never suspends, and it delivers a signal only if a receiver is
     * waiting at that moment; otherwise the signal is dropped.
     */
    internal val channel = Channel<Unit>()

    /**
     * Creates the saves directory first, because FileObserver needs an existing path to watch.
     * Every matching event in that directory emits Unit.
     */
    private val directoryChanges = channelFlow {
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }

        val mask = FileObserver.MODIFY or FileObserver.MOVED_FROM or FileObserver.MOVED_TO or
            FileObserver.CREATE or FileObserver.DELETE or FileObserver.DELETE_SELF or FileObserver.MOVE_SELF

        // The FileObserver constructor that takes a File exists only from API 29 (Q). Older
        // versions use the constructor that takes a path string.
        val observer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            object : FileObserver(rootDir, mask) {
                override fun onEvent(event: Int, path: String?) {
                    trySend(Unit)
                }
            }
        } else {
            val path = rootDir.path
            object : FileObserver(path, mask) {
                override fun onEvent(event: Int, path: String?) {
                    trySend(Unit)
                }
            }
        }

        // Emits once before watching starts, so combine in wordSearchInfinityFlow gets its first
        // value without waiting for a file event.
        trySend(Unit)
        observer.startWatching()
        // Keeps the producer alive until the collector cancels, then stops the native watch so the
        // observer does not outlive the flow.
        awaitClose { observer.stopWatching() }
    }.catch {
    }.flowOn(Dispatchers.IO)

    /**
     * Returns null both when the file is absent and on any read or parse error, and it never
     * deletes the file. fromJson also returns null when the stored JSON is the literal null.
     */
    fun loadGrammerHunterData(): UserGrammerData? {
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, "GRAMMER_HUNTER.bin")
        if (!file.exists()) return null
        return try {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter(UserGrammerData::class.java)
            FileInputStream(file).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    GZIPInputStream(bis).use { gzipStream ->
                        adapter.fromJson(gzipStream.source().buffer())
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun getUserMistakesData(): UserMistakesData? {
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, "GRAMMER_MISTAKES.bin")
        if (!file.exists()) return null
        return try {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter(UserMistakesData::class.java)
            FileInputStream(file).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    GZIPInputStream(bis).use { gzipStream ->
                        adapter.fromJson(gzipStream.source().buffer())
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * Only WORD_SEARCH_INFINITY has stored play times; every other game type gets a new empty map.
     * The preference holds a JSON object keyed by level string, for example
     * {"3":{"play_time":120000,"count":2,"stage":4}}.
     */
    fun getPlayTimes(gameType: String): HashMap<String, SimpleState> {
        if (gameType == "WORD_SEARCH_INFINITY") {
            val gson = Gson()
            val jsonString = SharedPreferenceManager.getString("WORD_SEARCH_INFINITY_PLAY_TIME", null)
            return if (jsonString.isNullOrEmpty()) {
                HashMap()
            } else {
                val type = object : TypeToken<HashMap<String, SimpleState>?>() {}.type
                gson.fromJson(jsonString, type)
            }
        }
        return hashMapOf()
    }

    /**
     * Returns 100 when no level has been stored.
     */
    fun getWaddleCurrentLevel(): Int {
        return SharedPreferenceManager.getInt("WADDLE_CRR_LEVEL", 100)
    }

    /**
     * Reads the whole map, updates or creates the entry for the level, and writes the whole map
     * back. With level 3, an existing "3" entry has its fields overwritten in place; otherwise a
     * new SimpleState is stored under "3". Calls for other game types do nothing.
     */
    suspend fun savePlayTime(gameType: String, level: Int, playTime: Long, stage: Int, count: Int) {
        if (gameType == "WORD_SEARCH_INFINITY") {
            val playTimes = getPlayTimes(gameType)
            playTimes[level.toString()]?.apply {
                this.count = count
                this.stage = stage
                this.playTime = playTime
            }?.also {
                playTimes[level.toString()] = it
            } ?: SimpleState().apply {
                this.playTime = playTime
                this.stage = stage
                this.count = count
            }.also { state ->
                playTimes[level.toString()] = state
            }

            SharedPreferenceManager.putString("WORD_SEARCH_INFINITY_PLAY_TIME", Gson().toJson(playTimes))
        }
    }

    fun isEnabled() = enabled

    fun saveWaddleData(category: Int, data: UserWaddleData) {
        CoroutineScope(Dispatchers.IO).launch {
            val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter(UserWaddleData::class.java)
            FileOutputStream(File(rootDir, "WADDLE_${category}_5.bin")).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    GZIPOutputStream(bos).use { gzipStream ->
                        JsonWriter.of(gzipStream.sink().buffer()).use { writer ->
                            adapter.toJson(writer, data)
                        }
                    }
                }
            }
        }
    }

    /**
     * commit writes synchronously, so the timestamp is on disk before
     * isWordSearchInfoShownRecently can read it.
     */
    fun saveShowInfoStart() {
        SharedPreferenceManager.getPreferences().edit()
            .putLong("WORD_SEARCH_INFINITY_SHOW_INFO_START", System.currentTimeMillis())
            .commit()
    }

    /**
     * Each access builds a new combined flow. combine emits once both sources have produced a
     * value, then again on every later signal from either source. The onStart emission makes the
     * first value immediate. Because receiveAsFlow fans out, collectors share channel signals and
     * each signal goes to only one collector.
     */
    val wordSearchInfinityFlow: Flow<Unit> get() = combine(
        channel.receiveAsFlow().onStart { emit(Unit) }, // 파일 변경
        directoryChanges // 폴더 변경
    ) { _, _ ->
    }

    /**
     * Falls back to the configured default when the package string contains "entr" and the stored
     * level is in the restricted list. For example, a stored level found in
     * restrictedWordSearchLevels is replaced by defaultWordSearchLevel.
     */
    val wordSearchInfinityCurrentLevel: Int get() {
        return with(AppManager.instance) {
            SharedPreferenceManager.getInt("WORD_SEARCH_INFINITY_CRR_LEVEL", constants.defaultWordSearchLevel).takeUnless {
                // these levels are not offered in "entr" packages
                constants.getPackageString().contains("entr") && constants.restrictedWordSearchLevels.contains(it)
            } ?: constants.defaultWordSearchLevel
        }
    }

    fun getNewWordSearchData(fileName: String) = loadNewWordSearchData(fileName)

    /**
     * Unlike the Moshi readers, this reader deletes the file when parsing fails. A save that
     * neither format can read is therefore removed.
     */
    fun loadWordSearchData(fileName: String): WordSearchData? {
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, fileName)
        if (!file.exists()) return null
        return try {
            FileInputStream(file).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    GZIPInputStream(bis).use { gzipStream ->
                        gzipStream.reader().use { reader ->
                            Gson().fromJson(reader, WordSearchData::class.java)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            file.delete()
            null
        }
    }

    /**
     * Gson-written files have no isMoshi key, so Moshi leaves that field false and the Gson reader
     * is used instead. The same fallback runs if Moshi throws. If the Gson reader also fails, it
     * deletes the file and this returns null.
     */
    fun loadNewWordSearchData(fileName: String): NewWordSearchData? {
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, fileName)
        if (!file.exists()) return null
        return try {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter(NewWordSearchData::class.java)
            FileInputStream(file).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    GZIPInputStream(bis).use { gzipStream ->
                        val newData = adapter.fromJson(gzipStream.source().buffer())
                        if (newData != null && newData.isMoshi) newData
                        else loadWordSearchData(fileName)?.let {
                            convertToNewData(it)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) { // 실패한 경우
            loadWordSearchData(fileName)?.let {
                convertToNewData(it)
            }
        }
    }

    /**
     * Returns null when the file is missing or unreadable, and leaves the file in place.
     */
    fun loadWaddleData(fileName: String): UserWaddleData? {
        val rootDir = File(BaseApplication2.appContext.filesDir, "saves")
        val file = File(rootDir, fileName)
        if (!file.exists()) return null
        return try {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter(UserWaddleData::class.java)
            FileInputStream(file).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    GZIPInputStream(bis).use { gzipStream ->
                        adapter.fromJson(gzipStream.source().buffer())
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * Wraps word-search saves keyed by string.
     */
    @JsonClass(generateAdapter = true)
    data class SaveData(val wordSearch: HashMap<String, NewWordSearchData>)

    /**
     * The SerializedName keys are the JSON names Gson uses in the play-time preference map.
     */
    class SimpleState {
        @SerializedName("play_time")
        var playTime: Long = 0L
        @SerializedName("count")
        var count: Int = 0
        @SerializedName("stage")
        var stage: Int = 0
    }

    /**
     * Every property has an initializer, so the class has a no-argument constructor. Gson starts
     * from these defaults, and keys missing from the file keep them. The list is stored under
     * correct_list.
     */
    class WordSearchData { // 세이브 관련 데이터
        @SerializedName("scoreScale") var scoreScale: Double = 1.0
        @SerializedName("combo") var combo: Int = 0
        @SerializedName("feverStack") var feverStack: Int = 0 // 피버 게이지
        @SerializedName("maxCombo") var maxCombo: Int = 0
        @SerializedName("score") var score: Int = 0
        @SerializedName("totalScore") var totalScore: Int = 0
        @SerializedName("start") var start: Long = System.currentTimeMillis()
        @SerializedName("lineCount") var lineCount: Int = 0
        @SerializedName("matchCount") var matchCount: Int = 0
        @SerializedName("stage") var stage: Int = 0
        @SerializedName("hBlock") var hBlock: Int = 3
        @SerializedName("vBlock") var vBlock: Int = 3
        @SerializedName("limit") var limit: Int = 15
        @SerializedName("level") var level: Int = 1
        @SerializedName("characterDefSize") var characterDefSize: Int = 10
        @SerializedName("duration") var duration: Long = 0L
        @SerializedName("correct_list") val correctList: ArrayList<Int> = arrayListOf()
    }

    /**
     * Read from GRAMMER_HUNTER.bin. The list fields stay null when absent from the file.
     */
    @JsonClass(generateAdapter = true)
    class UserGrammerData {
        var startTime: Long = 0L
        var duration: Long = 0L
        var quizList: List<Int>? = null
        var correctList: List<Int>? = null
        var failList: List<Int>? = null
        var currentIndex: Int = 0
        var hintList: List<String>? = null
    }

    /**
     * Holds the same quiz progress fields as UserGrammerData plus combo counters, and is stored in
     * GRAMMER_MISTAKES.bin.
     */
    @JsonClass(generateAdapter = true)
    class UserMistakesData {
        var startTime: Long = 0L
        var duration: Long = 0L
        var quizList: List<Int>? = null
        var correctList: List<Int>? = null
        var failList: List<Int>? = null
        var currentIndex: Int = 0
        var hintList: List<String>? = null
        var combo: Int = 0
        var maxCombo: Int = 0
    }

    /**
     * Stores one hint entry as a key state plus a letter string, inside UserWaddleData.hintList.
     */
    @JsonClass(generateAdapter = true)
    data class HintHistory(val state: WaddleKeyButton.State = WaddleKeyButton.State.DEFAULT, val alphabet: String = "")

    /**
     * spellCount defaults to 5, matching the _5 suffix in Waddle save file names.
     */
    @JsonClass(generateAdapter = true)
    class UserWaddleData { // 디폴트 갯수 5개
        var startTime: Long = 0L
        var duration: Long = 0L
        var spellCount: Int = 5
        var wordList: List<Int>? = null
        var correctList: List<Int>? = null
        var failList: List<Int>? = null
        var currentHistory: List<String>? = null
        var currentIndex: Int = 0
        var hintList: List<HintHistory>? = null
    }

    /**
     * Reads and writes a HashMap as a JSON object. Keys go through their adapter as property-name
     * strings, and values are parsed from the current reader position.
     */
    class HashMapJsonAdapter<K, V>(
        private val keyAdapter: JsonAdapter<K>,
        private val valueAdapter: JsonAdapter<V>
    ) : JsonAdapter<HashMap<K, V>>() {

        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader): HashMap<K, V>? {
            val result = hashMapOf<K, V>()
            reader.beginObject()
            while (reader.hasNext()) {
                // A key or value that decodes to null aborts the whole read with
                // JsonDataException. A repeated key overwrites the earlier entry.
                val key = keyAdapter.fromJsonValue(reader.nextName()) ?: throw JsonDataException("Null key")
                val value = valueAdapter.fromJson(reader) ?: throw JsonDataException("Null value for key: $key")
                result[key] = value
            }
            reader.endObject()
            return result
        }

        @Throws(IOException::class)
        override fun toJson(writer: JsonWriter, value: HashMap<K, V>?) {
            writer.beginObject()
            // A null map is written as an empty object. Each key must serialize to a String, or
            // the cast throws ClassCastException.
            value?.forEach { (key, value) ->
                writer.name(keyAdapter.toJsonValue(key) as String)
                valueAdapter.toJson(writer, value)
            }
            writer.endObject()
        }
    }

    /**
     * isMoshi marks a record as written in this format. It must be set to true before saving, or
     * loadNewWordSearchData treats the file as the older Gson format. start defaults to the time
     * the object is constructed.
     */
    @JsonClass(generateAdapter = true)
    class NewWordSearchData { // 세이브 관련 데이터
        var isMoshi: Boolean = false
        var scoreScale: Double = 1.0
        var combo: Int = 0
        var feverStack: Int = 0 // 피버 게이지
        var maxCombo: Int = 0
        var score: Int = 0
        var totalScore: Int = 0
        var start: Long = System.currentTimeMillis()
        var lineCount: Int = 0
        var matchCount: Int = 0
        var stage: Int = 0
        var hBlock: Int = 3
        var vBlock: Int = 3
        var limit: Int = 15
        var level: Int = 1
        var characterDefSize: Int = 10
        var duration: Long = 0L
        var correctList: List<Int> = mutableListOf()
    }
}
