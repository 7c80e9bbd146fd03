/*
 * Appends one JSON line per event to a file under filesDir. On upload it posts the oldest lines as
 * newline-delimited JSON and deletes them only after EventMirrorProtocol accepts the
 * acknowledgement. record and the file rewrite share one lock, so lines appended during the
 * network call stay behind the uploaded part.
 */
package lib.page.core.util

import android.os.Bundle
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import lib.page.core.BaseApplication2
import org.json.JSONObject

/**
 * Keeps a local record of sent events (one JSON line each, in files/event_records.jsonl) and
 * uploads them in batches for EventMirrorUploadWorker. The upload endpoint is the system
 * property `lib.page.core.eventmirror.url`; without it nothing is uploaded.
 */
object EventRecordStore {
    private const val FILE_NAME = "event_records.jsonl"
    private const val MAX_VALUE_LENGTH = 100
    private const val MAX_PAYLOAD_BYTES = 256 * 1024
    /**
     * Guards every read and write of the record file; the network request itself runs outside it.
     */
    private val lock = Any()

    enum class UploadResult { SUCCESS, NOTHING, SKIPPED, RETRY }

    private fun file(): File? = BaseApplication2.getAppContext()?.let { File(it.filesDir, FILE_NAME) }

    @JvmStatic
    @JvmOverloads
    fun record(event: String, params: Bundle? = null, maxValueLength: Int = MAX_VALUE_LENGTH) {
        runCatching {
            val json = JSONObject().put("event", event).put("ts", System.currentTimeMillis())
            params?.let { bundle ->
                val p = JSONObject()
                // Each parameter value is stored as its string form, cut to maxValueLength
                // characters (100 by default).
                bundle.keySet().forEach { key -> p.put(key, bundle.get(key)?.toString()?.take(maxValueLength)) }
                json.put("params", p)
            }
            val target = file() ?: return
            synchronized(lock) { target.appendText(json.toString() + "\n") }
        }
    }

    /** Uploads the oldest records; accepted ones are removed. RETRY when the upload failed. */
    @JvmStatic
    fun uploadBlocking(tag: String, isRetry: Boolean): UploadResult {
        val target = file() ?: return UploadResult.NOTHING
        val lines = synchronized(lock) { if (target.exists()) target.readLines().filter { it.isNotBlank() } else emptyList() }
        if (lines.isEmpty()) return UploadResult.NOTHING
        val endpoint = System.getProperty("lib.page.core.eventmirror.url").orEmpty()
        if (endpoint.isEmpty()) return UploadResult.SKIPPED
        val context = BaseApplication2.getAppContext() ?: return UploadResult.NOTHING
        // Removal later drops batch.size lines from the front of the file, which only matches the
        // sent lines when the batch is their leading part.
        val batch = EventMirrorProtocol.selectPrefix(lines, MAX_PAYLOAD_BYTES)
        // The id is derived from the package name and the batch, then sent as a header and checked
        // again in the acknowledgement.
        val uploadId = EventMirrorProtocol.stableUploadId(context.packageName, batch)
        return try {
            val conn = URL(endpoint).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-ndjson")
            conn.setRequestProperty("X-Upload-Id", uploadId)
            conn.setRequestProperty("X-Package", context.packageName)
            conn.outputStream.use { it.write(batch.joinToString("\n").toByteArray()) }
            val code = conn.responseCode
            val body = runCatching { conn.inputStream.bufferedReader().use { it.readText() } }.getOrDefault("")
            conn.disconnect()
            if (EventMirrorProtocol.isAcceptedAck(code, body, uploadId, batch.size)) {
                synchronized(lock) {
                    // The file is reread under the lock because record may have appended since the
                    // first read; dropping only batch.size leading lines keeps those newer
                    // records.
                    val rest = target.readLines().filter { it.isNotBlank() }.drop(batch.size)
                    target.writeText(rest.joinToString("") { it + "\n" })
                }
                UploadResult.SUCCESS
            } else {
                CLog.w(tag, "event upload not acknowledged (http $code, retry=$isRetry)")
                // RETRY covers both an unaccepted response and an exception, and the records stay
                // in the file for the next attempt.
                UploadResult.RETRY
            }
        } catch (e: Exception) {
            CLog.w(tag, "event upload failed (${e.javaClass.simpleName}, retry=$isRetry)")
            UploadResult.RETRY
        }
    }
}
