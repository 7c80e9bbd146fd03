/*
 * Keeps each game's downloadable assets cached in app storage: checkAndDownloadResources fetches a
 * JSON manifest, then walks its effects, bgm, fonts, imgs and lotties lists one item at a time on
 * the IO dispatcher. For each item it reuses a stored file whose SHA-256 digest matches the
 * manifest's crc value, or downloads the file again and checks it. On success it records the
 * absolute path in SharedPreferenceManager under a key prefixed with the game's name. The shared
 * totalCount and completedCount fields are reset at the start of each run and incremented on the
 * main thread, and listener callbacks also run on the main thread.
 */
package lib.lannovik.games

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.io.File
import java.net.URL
import java.security.MessageDigest
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import okhttp3.OkHttpClient
import okhttp3.Request

object GameResourceDownloader {

    val wordSearchUrl           = "https://cdn.example/img/games/word_search/resources_info_v2.json"
    val wordSearchInfiniteUrl   = "https://cdn.example/img/games/word_search_infinite/resources_info_v2.json"
    val waddleUrl               = "https://cdn.example/img/games/waddle/resources_info_v2.json"
    val mistakeUrl              = "https://cdn.example/img/games/mistake/resources_info_v2.json"
    /**
     * Sum of all five manifest lists, set once the manifest parses; for example 2 fonts, 3 imgs, 1
     * bgm, 4 effects and no lotties give 10.
     */
    var totalCount = 0
    /**
     * Counts items that ended with a matching digest, whether cached or freshly downloaded; items
     * that fail to download or verify are not counted, so it can stay below totalCount after
     * onComplete.
     */
    var completedCount = 0

    /**
     * Callbacks arrive on Dispatchers.Main: onFileReady only for effect items, carrying the
     * preference key, and onComplete once per run.
     */
    interface ResourceDownloadListener {
        fun onFileReady(name: String)
        fun onComplete()
    }

    private val httpClient = OkHttpClient()

    fun checkAndDownloadResources(coroutineScope: CoroutineScope, jsonURL: String, downloadListener: ResourceDownloadListener? = null) {
        // The empty handler swallows any uncaught failure, such as a malformed item path or a file
        // read error, so such a run ends without onComplete.
        coroutineScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            // A missing URL, empty body or parse failure gives null and ends here, telling the
            // listener it is complete as after failed items.
            val config = fetchResourceConfig(jsonURL) ?: return@launch withContext(Dispatchers.Main) { downloadListener?.onComplete() }
            CLog.e("RES_BGM", "DOWNLOAD :: ${config}")

            totalCount = config.fonts.size + config.imgs.size + config.bgm.size + config.effects.size + config.lotties.size
            completedCount = 0

            //BGM
            for (bgm in config.effects) {
                // Effects come first, so listeners can start using them through onFileReady before
                // the other lists are processed.
                downloadIfNeededEffects(jsonURL, bgm, downloadListener)
            }

            for (bgm in config.bgm) {
                // Unlike effects, bgm items go through downloadIfNeeded and get no onFileReady
                // call.
                downloadIfNeeded(jsonURL, bgm)
            }

            // Download and cache resources
            for (font in config.fonts) {
                downloadIfNeeded(jsonURL, font)
            }
            for (img in config.imgs) {
                downloadIfNeeded(jsonURL, img)
            }
            for (lot in config.lotties) {
                downloadIfNeeded(jsonURL, lot)
            }

            // Reached even when items failed, so onComplete does not mean every file is present;
            // compare completedCount to totalCount.
            withContext(Dispatchers.Main) {
                downloadListener?.onComplete()
            }
        }
    }

    /**
     * Streams the body straight into outputFile in 4 KB chunks and returns true only after the
     * copy reaches end of stream; a failed copy can leave a partial file, which the next run's
     * checksum check deletes.
     */
    private suspend fun downloadFile(fileUrl: String, outputFile: File): Boolean =
        withContext(Dispatchers.IO) {
            val url = URL(fileUrl)
            // HttpURLConnection covers https and the local http replacement alike. An open failure
            // sits outside the try, so it ends the whole launch and onComplete is skipped.
            val con = url.openConnection() as HttpURLConnection
            con.requestMethod = "GET"

            var success = false
            try {
                con.inputStream.buffered().use { input ->
                    outputFile.outputStream().use { output ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                        }
                        success = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                con.disconnect()
            }
            return@withContext success
        }

    private suspend fun downloadIfNeeded(jsonURL: String, resourceItem: ResourceItem) {
        val context = BaseApplication2.appContext

        // A blank or malformed path throws here, which ends the whole run.
        val resourceUrl = URL(resourceItem.path)
        val subKey = resourceUrl.file.substringAfterLast('/').substringBeforeLast('.')
        val destFileName = "${resolveResourceName(jsonURL)}_${subKey}"
        val key = "${resolveResourceName(jsonURL)}_${resourceUrl.file.substringAfterLast('/')}"

        val pathSegs = resourceUrl.path.substringBeforeLast('/').substringAfterLast('/')
        val destFolder = File(context.filesDir, pathSegs)
        if (!destFolder.exists()) {
            destFolder.mkdirs()
        }

        val destFile = File(destFolder, key)
        // A cached file with the wrong digest is deleted inside verifyChecksum and then downloaded
        // again below.
        if (destFile.exists()) {
            // Check if CRC match
            if (verifyChecksum(destFile, resourceItem.crc)) {
                // Cache found
                withContext(Dispatchers.Main) {
                    completedCount++
                    SharedPreferenceManager.putString(destFileName, destFile.absolutePath)
                }
                return
            }
        }

        // Download file
        if (!downloadFile(resourceItem.path, destFile)) return
        // A failed check deletes the new file and skips the preference write, so any path stored
        // by an earlier run stays.
        if (!verifyChecksum(destFile, resourceItem.crc)) return

        // Cache
        withContext(Dispatchers.Main) {
            completedCount++
            SharedPreferenceManager.putString(destFileName, destFile.absolutePath)
        }
    }

    private suspend fun downloadIfNeededBgm(resourceItem: ResourceItem, listener: ResourceDownloadListener? = null ) {
        val context = BaseApplication2.appContext

        val resourceUrl = URL(resourceItem.path)
        val subKey = resourceUrl.file.substringAfterLast('/').substringBeforeLast('.')
        val key = resourceUrl.file.substringAfterLast('/')

        val pathSegs = resourceUrl.path.substringBeforeLast('/').substringAfterLast('/')
        val destFolder = File(context.filesDir, pathSegs)
        if (!destFolder.exists()) {
            destFolder.mkdirs()
        }

        val destFile = File(destFolder, key)
        if (destFile.exists()) {
            // Check if CRC match
            if (verifyChecksum(destFile, resourceItem.crc)) {
                // Cache found
                withContext(Dispatchers.Main) {
                    completedCount++
                    SharedPreferenceManager.putString(subKey, destFile.absolutePath)
                }
                return
            }
        }

        // Download file
        if (!downloadFile(resourceItem.path, destFile)) return
        if (!verifyChecksum(destFile, resourceItem.crc)) return

        // Cache
        withContext(Dispatchers.Main) {
            completedCount++
            SharedPreferenceManager.putString(subKey, destFile.absolutePath)
        }
    }

    /**
     * Same caching as downloadIfNeeded, plus an onFileReady call on Main with the preference key,
     * e.g. waddle_click for click.wav, on both the cached and the downloaded path.
     */
    private suspend fun downloadIfNeededEffects(jsonURL: String, resourceItem: ResourceItem, listener: ResourceDownloadListener? = null) {
        val context = BaseApplication2.appContext

        val resourceUrl = URL(resourceItem.path)
        val subKey = resourceUrl.file.substringAfterLast('/').substringBeforeLast('.')
        val destFileName = "${resolveResourceName(jsonURL)}_${subKey}"
        val key = "${resolveResourceName(jsonURL)}_${resourceUrl.file.substringAfterLast('/')}"
        val pathSegs = resourceUrl.path.substringBeforeLast('/').substringAfterLast('/')
        val destFolder = File(context.filesDir, pathSegs)
        if (!destFolder.exists()) {
            destFolder.mkdirs()
        }

        val destFile = File(destFolder, key)
        if (destFile.exists()) {
            // Check if CRC match
            if (verifyChecksum(destFile, resourceItem.crc)) {
                // Cache found
                withContext(Dispatchers.Main) {
                    completedCount++
                    SharedPreferenceManager.putString(destFileName, destFile.absolutePath)
                    CLog.e("RES_BGM","already :: $destFileName :: ${destFile.absolutePath}")

                    listener?.onFileReady(destFileName)

                }
                return
            }
        }

        // Download file
        if (!downloadFile(resourceItem.path, destFile)) return
        // Failures return without onFileReady, so the listener hears nothing about an effect that
        // did not arrive.
        if (!verifyChecksum(destFile, resourceItem.crc)) return

        // Cache
        withContext(Dispatchers.Main) {
            CLog.e("RES_BGM", "downloadFile :: ${destFileName} :: ${destFile.absolutePath}")
            completedCount++
            SharedPreferenceManager.putString(destFileName, destFile.absolutePath)

            listener?.onFileReady(destFileName)
        }
    }

    /**
     * Returns null for a null URL, an empty body or any fetch or parse error. If the
     * localserver.games system property is set, it replaces the cdn.example prefix for this
     * request only; item paths inside the manifest are used as given.
     */
    private suspend fun fetchResourceConfig(jsonURL: String?): ResourceConfig? =
        withContext(Dispatchers.IO) {
            val url = jsonURL ?: return@withContext null
            try {
                val request = Request.Builder().url(System.getProperty("localserver.games")?.let { url.replace("https://cdn.example", it) } ?: url).build()
                httpClient.newCall(request).execute().use { response ->
                    val body = response.body?.string() ?: return@use null
                    // Fields absent from the JSON keep the data classes' defaults, so a missing
                    // list reads as empty.
                    Moshi.Builder().build().adapter(ResourceConfig::class.java).fromJson(body)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    // Prefix for the cached file names of each game
    private suspend fun resolveResourceName(jsonURL: String?): String {
        // Matches the exact manifest URL passed in, not the rewritten local one, so cache names
        // stay the same when a local server is used.
        return when (jsonURL) {
            wordSearchInfiniteUrl   -> "word_search_infinity"
            wordSearchUrl           -> "word_search"
            waddleUrl               -> "waddle"
            mistakeUrl              -> "mistake"
            else -> ""
        }
    }

    /**
     * Hashes the file with SHA-256 and compares the 64-character lowercase hex string to the
     * expected value ignoring case; an empty expected value or any mismatch deletes the file and
     * returns false.
     */
    private fun verifyChecksum(file: File, expectedChecksum: String): Boolean {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { inputStream ->
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        val actualChecksum = digest.digest().joinToString("") { byte -> "%02x".format(byte) }
        if (expectedChecksum.isEmpty() || !actualChecksum.equals(expectedChecksum, ignoreCase = true)) {
            file.delete()
            return false
        }
        return true
    }

    /**
     * Manifest shape read by the generated Moshi adapter; each list holds items in the order they
     * are processed within that category.
     */
    @JsonClass(generateAdapter = true)
    data class ResourceConfig(
        val loading_img: String = "",
        val fonts:      List<ResourceItem> = listOf(),
        val imgs:       List<ResourceItem> = listOf(),
        val lotties:    List<ResourceItem> = listOf(),
        val bgm:        List<ResourceItem> = listOf(),
        val effects:    List<ResourceItem> = listOf(),
    )

    /**
     * crc holds the hex SHA-256 digest that verifyChecksum expects, and path must be a full URL
     * since it is parsed with java.net.URL.
     */
    @JsonClass(generateAdapter = true)
    data class ResourceItem(
        val title: String = "",
        val path:  String = "",
        val crc:   String = "",
        val size:  Long   = 0,
    )
}
