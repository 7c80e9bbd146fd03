@file:JvmName("BindingAdapterKt")

package lib.lannovik.aichat.ui

import android.widget.TextView
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Epoch milliseconds shown as the local date. */
fun convertToLocalDate(view: TextView, epochMillis: Long) {
    view.text = Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalDate()
        .format(DateTimeFormatter.ISO_LOCAL_DATE)
}
