/*
 * Polls once a second, for up to 20 checks, until notification permission appears. On success it
 * relaunches activityClass with auto-start extras and dismisses the permission dialog. Because the
 * wait is a CoroutineScope extension, isActive follows the caller's scope, and cancelling it ends
 * the loop.
 */
package lib.page.core.permissions

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import lib.page.core.util.CLog
import lib.page.core.util.Utils

/**
 * 알림 권한 처리 클래스
 */
internal class NotiPermissionWaitTask(
    private val activity: FragmentActivity,
    private val dialog: CommonPermissionBottomSheetDialog,
    private val activityClass: Class<*>
) {

    suspend fun CoroutineScope.waitForNotiPermission() {
        var checkCount = 0
        var isTimeout = false

        while (isActive && !Utils.hasNotiPermission(activity) && !isTimeout) {
            CLog.d("Loop Loop")
            // 최대 20초 대기 로직
            delay(1000)

            // After the 20th check the loop stops. The check after the loop still launches if
            // permission arrived during the last second.
            checkCount++
            if (checkCount >= 20) isTimeout = true
        }

        // 알림 권한 성공 시 메인 액티비티 시작
        if (Utils.hasNotiPermission(activity)) {
            // Starting the activity and dismissing the dialog touch UI, so they are switched to
            // the main dispatcher.
            withContext(Dispatchers.Main) { startMainActivity() }
        }
    }

    /**
     * 알림 권한 완료 후 메인 액티비티 시작
     */
    private fun startMainActivity() {
        CLog.e("Start MainActivity")

        val intent = Intent(dialog.activity, activityClass).apply {
            // CLEAR_TOP brings an existing instance forward by removing the activities above it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("PERMISSION_AUTO_START", true)

            // This extra is added only when category requests remain.
            if (dialog.isCategoryRequest && dialog.requestList.isNotEmpty()) {
                putExtra("SHOW_CATEGORY_REQUEST", true)
            }
        }

        activity.startActivity(intent)
        // dismissAllowingStateLoss avoids an exception if the state was already saved when the new
        // activity took over.
        dialog.dismissAllowingStateLoss()
    }
}
