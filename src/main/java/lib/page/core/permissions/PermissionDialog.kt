package lib.page.core.permissions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import lib.page.core.BaseApplication2

/**
 * Base of the permission request dialogs. The dialog reports its outcome through a DialogListener:
 * onGranted/onDenied for a single permission, onPositive/onNegative for the dialogs that ask for
 * several at once. getHostActivity() is the activity the dialog was opened on (null when opened on
 * another context); the system permission request needs it.
 */
abstract class PermissionDialog(
    private val hostContext: Context = BaseApplication2.getAppContext(),
    private var listener: DialogListener? = null
) : Dialog(hostContext) {

    interface DialogListener {
        fun onGranted() {}
        fun onDenied() {}
        fun onPositive() {}
        fun onNegative() {}
    }

    fun getListener(): DialogListener? = listener

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    fun getHostActivity(): Activity? = hostContext as? Activity
}
