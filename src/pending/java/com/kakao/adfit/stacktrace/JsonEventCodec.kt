/*
 * Stores MatrixEvents as one JSON object per line, so a stream holds a sequence of events that are
 * read back one line at a time.
 */
package com.kakao.adfit.stacktrace

import com.kakao.adfit.common.matrix.MatrixEvent
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Reader
import java.io.Writer

class JsonEventCodec : EventSerializer {

    override fun readEvent(reader: Reader): MatrixEvent? {
        // A one-char buffer reads no further than this line, so the caller's reader keeps the
        // events after it.
        val bufferedReader = reader as? BufferedReader ?: BufferedReader(reader, 1)
        val line = bufferedReader.readLine()
        // Both end of stream and an empty or whitespace-only line give null.
        if (line.isNullOrBlank()) return null
        // A line that is not valid JSON gives null instead of throwing.
        val metadata = (try {
            JSONObject(line)
        } catch (e: JSONException) {
            null
        } ?: return null)
        return MatrixEvent.fromJson(metadata)
    }

    override fun writeEvent(event: MatrixEvent, writer: Writer) {
        val line = event.toJson().toString()
        // The caller's writer is wrapped when needed, and it is not closed here.
        val bufferedWriter = writer as? BufferedWriter ?: BufferedWriter(writer)
        bufferedWriter.apply {
            write(line)
            newLine()
        }.also {
            // Flushing pushes the line through the wrapper at once. Otherwise a BufferedWriter
            // made just for this call could keep the data once it goes out of scope.
            it.flush()
        }
    }
}
