/*
 * Turns a boolean permission result into a call on the overlay's MainActivity: a grant starts
 * another permission request, and a denial calls setRestrictModeIfNeeded.
 */
package lib.lannovik.learning

import lib.lannovik.MainActivity
import lib.lannovik.popup.DialogRequestModalOverlay

internal class PermissionResultHandler(
    private val overlay: DialogRequestModalOverlay
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            // If the activity is not a MainActivity, the as? cast yields null and nothing runs.
            val main = overlay.activity as? MainActivity
            main?.startPermissionRequest(MainActivity::class.java.name, false, false, false, true)
        } else {
            val main = overlay.activity as? MainActivity
            main?.setRestrictModeIfNeeded()
        }
    }
}
