package lib.page.core.util

import android.app.Activity
import android.view.View

object ViewExtension {
    /** Clears the view's keep-screen-on flag after [delayMs], unless the activity is finishing by then. */
    fun clearKeepScreenOnDelayed(activity: Activity?, view: View?, delayMs: Long) {
        view ?: return
        view.postDelayed({
            if (activity == null || !activity.isFinishing) view.keepScreenOn = false
        }, delayMs)
    }
}
