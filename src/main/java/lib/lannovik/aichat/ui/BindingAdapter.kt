package lib.lannovik.aichat.ui

import android.text.format.DateFormat
import android.widget.TextView
import androidx.databinding.BindingAdapter

/** Shows a question's time (epoch millis) as a local date. */
@BindingAdapter("convertToLocalDate")
fun convertToLocalDate(view: TextView, date: Long) {
    view.text = DateFormat.getDateFormat(view.context).format(date)
}
