/*
 * Wraps a UTC timestamp string of the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. It can be built only by
 * formatting the clock or epoch millis, or by running a parse check on outside text. The string is
 * kept exactly as given and drives equality, hashing and toString.
 */
package com.kakao.adfit.matrix

import com.kakao.adfit.exposure.ClockProvider
import com.kakao.adfit.exposure.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class MatrixDate private constructor(
    private val value: String
) {

    companion object {

        fun now(): MatrixDate {
            val timestamp = formatMillis()
            return MatrixDate(timestamp)
        }

        /**
         * Returns null for null or unparsable input. Accepted text is stored unchanged, not
         * reformatted.
         */
        fun parse(timestamp: String?): MatrixDate? {
            if (timestamp != null && isValidTimestamp(timestamp))
                return MatrixDate(timestamp)
            return null
        }

        fun fromMillis(millis: Long): MatrixDate {
            val timestamp = formatMillis(millis)
            return MatrixDate(timestamp)
        }

        /**
         * The default argument reads the clock on every call, so now() takes the current time. For
         * example, fromMillis(0) gives 1970-01-01T00:00:00.000Z.
         */
        private fun formatMillis(epochMillis: Long = ClockProvider.getClock().millis()): String {
            val formatter = createFormatter()
            return formatter.format(epochMillis)
        }

        // ISO 8601 in UTC
        private fun createFormatter(): SimpleDateFormat {
            // A new formatter is built for each call, so no SimpleDateFormat, which keeps mutable
            // state, is shared between callers.
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }

        private fun isValidTimestamp(timestamp: String): Boolean {
            return try {
                createFormatter().parse(timestamp)
                true
            } catch (e: ParseException) {
                Logger2.warn("MatrixDate timestamp is not ISO format. [timestamp = $timestamp]")
                false
            }
        }

    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else if (other is MatrixDate) {
            other.value == value
        } else false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

}
