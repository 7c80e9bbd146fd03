package lib.page.core.dialog

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.app.AlertDialog
import lib.page.core.BaseApplication2
import lib.page.core.R

/**
 * A two-button notice over the top screen: OK opens this app's system settings (where a denied
 * permission is allowed again), cancel closes it. Nothing shows without a screen.
 */
object DialogTwoButton {
    @JvmStatic
    fun show(title: String, message: String) {
        val activity = BaseApplication2.getTopActivity() ?: return
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}")))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
