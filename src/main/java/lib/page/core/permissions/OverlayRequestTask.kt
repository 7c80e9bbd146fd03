/*
 * Completes the overlay step by recording that one-time requests are done when none remain. It
 * then relaunches activityClass with auto-start extras and dismisses the dialog.
 */
package lib.page.core.permissions

import android.content.Intent
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.Utils

/**
 * 오버레이 권한 처리 클래스
 */
internal class OverlayRequestTask(
    private val dialog: CommonPermissionBottomSheetDialog,
    private val activityClass: Class<*>
) {

    fun start() {
        // 남은 요청이 없으면 일회성 요청 완료로 기록
        if (dialog.requestList.isEmpty()) {
            CLog.i("JDI_0417", "Overlay RequestEmpty set Done")
            SharedPreferenceManager.putBoolean(Utils.CONST_ONETIME_REQUEST_DONE, true)
        }

        val intent = Intent(dialog.activity, activityClass).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("PERMISSION_AUTO_START", true)

            if (dialog.isCategoryRequest && dialog.requestList.isNotEmpty()) {
                putExtra("SHOW_CATEGORY_REQUEST", true)
            }

            // For a category request, exactly one of SHOW_CATEGORY_REQUEST and DONE_OVERLAY is
            // added, chosen by whether requests remain. Neither is added otherwise.
            if (dialog.isCategoryRequest && dialog.requestList.isEmpty()) {
                putExtra("DONE_OVERLAY", true)
            }
        }

        // The launch goes through the dialog itself, before it dismisses itself.
        dialog.startActivity(intent)
        dialog.dismissAllowingStateLoss()
    }
}
