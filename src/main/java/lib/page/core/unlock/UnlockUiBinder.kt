/*
 * Shows the slide or tap unlock view according to mode and makes a tap unlock. Unlocking asks
 * KeyguardCompat to dismiss the keyguard when UnlockUiPolicy allows it, and otherwise just
 * finishes the activity.
 */
package lib.page.core.unlock

import android.app.Activity
import android.view.View

internal object UnlockUiBinder {

    fun bindUnlockViews(
        mode: UnlockUiMode,
        activity: Activity,
        slideView: View?,
        tapView: View?,
        onUnlock: (() -> Unit)?,
    ) {
        val isTapMode = mode == UnlockUiMode.TAP
        // Without a callback, tapping calls unlockOrFinish.
        val handleUnlock = onUnlock ?: { unlockOrFinish(activity) }

        slideView?.visibility = if (isTapMode) View.GONE else View.VISIBLE
        tapView?.visibility = if (isTapMode) View.VISIBLE else View.GONE
        tapView?.setOnClickListener { handleUnlock() }
    }

    @JvmStatic
    fun unlockOrFinish(activity: Activity) {
        if (UnlockUiPolicy.isDismissKeyguardEnabled) {
            KeyguardCompat.requestDismiss(activity)
        } else {
            activity.finish()
        }
    }
}
