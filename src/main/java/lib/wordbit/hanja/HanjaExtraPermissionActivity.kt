package lib.wordbit.hanja

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import lib.page.core.SharedPreferenceManager
import lib.page.core.permissions.CommonPermissionBottomSheetDialog
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger

class HanjaExtraPermissionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventLogger.sendEventLog("onboarding_overlayguide_2_show")

        CLog.e("JDI_HH", "onCreate()")

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val force: Boolean = intent.getBooleanExtra("force", false)
        // Only close stores the guide-shown flag and returns RESULT_OK; prev and back finish with
        // the default RESULT_CANCELED.
        setContent {
            PermissionGuideScreen(
                force,
                onPrevClick = {
                    //뒤로가기
                    EventLogger.sendEventLog("onboarding_overlayguide_2_prev")
                    finish()
                },
                onCloseClick = {
                    //닫기
                    EventLogger.sendEventLog("onboarding_overlayguide_2_close")
                    SharedPreferenceManager.putBoolean(CommonPermissionBottomSheetDialog.getGuideShownKey(),true)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            )
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val force: Boolean = intent.getBooleanExtra("force", false)

                // When force is true, back is consumed and does nothing, leaving only the prev and
                // close buttons.
                if (!force) {
                    // Disabled before redispatching; otherwise onBackPressed would reach this same
                    // callback again instead of the default handling that finishes the activity.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
