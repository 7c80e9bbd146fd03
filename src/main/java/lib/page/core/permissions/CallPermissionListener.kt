/*
 * Handles a TedPermission result for the phone-state permission by logging it. On denial, it
 * branches on whether the system still wants a rationale shown. It shows only a toast in one case
 * and a two-button dialog in the other.
 */
package lib.page.core.permissions

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.gun0912.tedpermission.PermissionListener
import lib.page.core.dialog.DialogTwoButton
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2

class CallPermissionListener(
    private val activity: FragmentActivity
) : PermissionListener {

    override fun onPermissionGranted() {
        EventLogger.sendEventLog("permission_phone_granted")
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
        EventLogger.sendEventLog("permission_phone_denied")

        CLog.e("onPermissionDenied22")

        // This returns true after an ordinary denial, and false when the user chose not to be
        // asked again or was never asked. In the false case, the dialog explains that enabling the
        // phone permission is required.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
            EventLogger.sendEventLog("permission_phone_denied rational")
            CLog.e("onPermissionDenied_rational")

            ToastUtil2.message("레이셔널")

        } else {
            CLog.e("onPermissionDenied_not_rational")

            DialogTwoButton.show("전화권한", "전화통화 시 잠금화면이 동작하기 위해 권한 허용이 필요합니다.\n권한 -> 전화 -> 허용")
        }
    }
}
