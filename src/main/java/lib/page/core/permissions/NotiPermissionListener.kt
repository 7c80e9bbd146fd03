/*
 * Logs one analytics event for each outcome of a notification permission request and takes no
 * other action.
 */
package lib.page.core.permissions

import com.gun0912.tedpermission.PermissionListener
import lib.page.core.util.EventLogger

class NotiPermissionListener : PermissionListener {

    override fun onPermissionGranted() {
        EventLogger.sendEventLog("permission_noti_granted")
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String?>?) {
        EventLogger.sendEventLog("permission_noti_denied")
    }

}
