/*
 * Top-level helpers published to Java as GameUtilsKt: the device's media performance class and an
 * elapsed-time formatter.
 */
@file:JvmName("GameUtilsKt")

package lib.lannovik.games

import android.content.Context
import android.os.Build
import java.util.concurrent.TimeUnit

fun getMediaPerformanceClass(context: Context): Int {
    var currentClass = 0

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        currentClass = Build.VERSION.MEDIA_PERFORMANCE_CLASS
    }

    return currentClass
}

fun formatDuration(elapsedTime: Long): String {
    // Hours are not wrapped, so 90,061,000 ms gives 25:01:01.
    return String.format(
        "%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(elapsedTime), // Hours
        TimeUnit.MILLISECONDS.toMinutes(elapsedTime) % 60, // Minutes
        TimeUnit.MILLISECONDS.toSeconds(elapsedTime) % 60  // Seconds
    )
}
