package lib.lannovik.aichatbot.util

import android.app.Activity
import android.widget.Toast
import lib.lannovik.R

/** The thank-you message after a good rating (Android 12 and later, where a toast takes no custom view). */
fun showThanksToast(activity: Activity) {
    Toast.makeText(activity, activity.getString(R.string.thanks_ai_good), Toast.LENGTH_SHORT).show()
}
