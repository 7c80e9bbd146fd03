package lib.page.core.unlock

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.view.WindowManager
import lib.page.core.util.CLog

/**
 * API 26+ 에서는 [KeyguardManager.requestDismissKeyguard] 로 잠금화면 해제를 요청하고,
 * 결과에 따라 Activity 를 종료한다.
 *
 * 콜백 결과별 동작:
 * - onDismissSucceeded: Activity 종료.
 * - onDismissCancelled: Activity 를 종료하지 않고 잠금화면을 유지한다.
 * - onDismissError: Activity 종료.
 *
 * KeyguardManager 를 얻지 못했거나 잠겨 있지 않으면 바로 종료한다.
 * API < 26 에서는 `FLAG_DISMISS_KEYGUARD` 를 추가한 뒤 [Activity] 를 종료한다.
 */
internal object KeyguardCompat {

    @JvmStatic
    fun requestDismiss(activity: Activity) {
        CLog.v("KeyguardCompat", "requesting dismiss on ${activity.javaClass.simpleName}")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // `as?` yields null instead of throwing when the service is missing or has another
            // type.
            val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            if (keyguardManager == null) {
                CLog.w("KeyguardCompat", "KeyguardManager not available — finishing only")
                activity.finish()
                return
            }
            // requestDismissKeyguard is only called while locked. An unlocked device finishes at
            // once.
            if (!keyguardManager.isKeyguardLocked) {
                // No lock to dismiss — just finish
                activity.finish()
                return
            }
            // Finishing waits for the callback, so the activity stays up until a result arrives.
            // On cancel it is never finished here.
            keyguardManager.requestDismissKeyguard(activity, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissCancelled() {
                    // Keep this activity alive so the lock screen stays.
                    CLog.w("KeyguardCompat", "dismiss cancelled — keeping lock screen")
                }

                override fun onDismissError() {
                    CLog.w("KeyguardCompat", "dismiss error — finishing anyway")
                    activity.finish()
                }

                override fun onDismissSucceeded() {
                    CLog.v("KeyguardCompat", "dismiss succeeded — finishing")
                    activity.finish()
                }
            })
        } else {
            // Pre-API-26: request keyguard dismissal through the window flag, then finish.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            activity.finish()
        }
    }
}
