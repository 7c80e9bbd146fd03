/*
 * Pure helpers for event mirror uploads: a content-derived upload ID, a hashed rollout bucket, a
 * byte-bounded prefix of lines, and a check that the server echoed both the ID and the count.
 */
package lib.page.core.util

import java.net.HttpURLConnection
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONObject

/**
 * 事件ミラーアップロードの純粋ロジック。
 *
 * レスポンスは `{"upload_id":"<echo>","accepted_count":<n>}` の形で、
 * upload_id と accepted_count が送信内容と一致した場合のみ ACK とみなす。
 */
object EventMirrorProtocol {

    /** パッケージ名と行から決まる決定的なアップロードID。 */
    @Throws(NoSuchAlgorithmException::class)
    fun stableUploadId(packageName: String, lines: List<String>): String {
        // Hashes the package name, a zero byte, then each line plus a newline, so identical input
        // always gives an identical ID; only the first 32 hex characters are kept.
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(packageName.toByteArray())
        digest.update(0)
        lines.forEach {
            digest.update(it.toByteArray())
            digest.update('\n'.code.toByte())
        }
        return "v2_" + digest.digest().joinToString("") { "%02x".format(it) }.take(32)
    }

    /**
     * seedごとに0..99のバケットへ決定的に振り分ける（再実行で結果は不変）。
     */
    @Throws(NoSuchAlgorithmException::class)
    fun isInRollout(seed: String, percent: Int): Boolean {
        val p = percent.coerceIn(0, 100)
        // The percentage is clamped first, so 150 acts as 100; a percent of 30 admits buckets 0 to
        // 29.
        return p == 100 || (p > 0 && rolloutBucket(seed) < p)
    }

    @Throws(NoSuchAlgorithmException::class)
    fun rolloutBucket(seed: String): Int {
        val head = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray())
        var value = 0L
        // Masking with 0xff avoids sign extension and keeps the big-endian value non-negative:
        // bytes 00 00 00 FF give 255, which is bucket 55.
        for (i in 0 until 4) value = (value shl 8) or (head[i].toLong() and 0xffL)
        return (value % 100L).toInt()
    }

    /** payloadサイズ上限内に収まる先頭プレフィックスを選ぶ（必ず1行は含める）。 */
    fun selectPrefix(lines: List<String>, maxBytes: Int): List<String> {
        if (lines.isEmpty()) return emptyList()
        val selected = mutableListOf<String>()
        var used = 0
        for (line in lines) {
            val cost = line.toByteArray().size + 1
            // The first line is always kept even if oversized; with maxBytes 10, lines "abcd",
            // "efgh" and "i" cost 5, 5 and 2, so only the first two fit.
            if (selected.isNotEmpty() && used + cost > maxBytes) break
            selected.add(line)
            used += cost
        }
        return selected
    }

    /** HTTP 200・echoされたupload_id一致・accepted_count一致、の全てでACK成立。 */
    fun isAcceptedAck(
        httpCode: Int,
        responseBody: String,
        expectedUploadId: String,
        expectedCount: Int,
    ): Boolean {
        if (httpCode != HttpURLConnection.HTTP_OK) return false
        // Malformed JSON or a missing key throws inside runCatching and yields false.
        return runCatching {
            val json = JSONObject(responseBody)
            json.getString("upload_id") == expectedUploadId &&
                json.getInt("accepted_count") == expectedCount
        }.getOrDefault(false)
    }
}
