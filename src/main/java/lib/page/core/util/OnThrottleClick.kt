package lib.page.core.util

import android.view.View
import lib.page.core.util.ViewExtensions.onThrottleClick as throttleClick

/** Runs [action] on click, ignoring repeated clicks within the throttle interval (see [OnThrottleClickListener]). */
fun View.onThrottleClick(action: (View) -> Unit) = throttleClick(action)
