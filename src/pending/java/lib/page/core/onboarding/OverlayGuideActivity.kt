package lib.page.core.onboarding

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.permissions.CommonPermissionBottomSheetDialog
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger

/**
 * Shows the overlay guide; the "force" extra decides whether the back button may leave it.
 */
class OverlayGuideActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventLogger.sendEventLog("onboarding_overlayguide_2_show")
        CLog.e("JDI_HH", "onCreate()")
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val forced = intent.getBooleanExtra("force", false)
        setContent {
            PermissionGuideScreen(forced, onBack = {
                EventLogger.sendEventLog("onboarding_overlayguide_2_prev")
                finish()
            }, onComplete = {
                EventLogger.sendEventLog("onboarding_overlayguide_2_close")
                SharedPreferenceManager.putBoolean(CommonPermissionBottomSheetDialog.getOverlayGuideKey(), true)
                setResult(RESULT_OK)
                finish()
            })
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Back navigation is blocked while the guide is forced
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reads "force" again on every press. When it is not forced, the callback disables
                // itself and re-dispatches so the default back action runs; when it is forced, the
                // press is swallowed.
                val forced = intent.getBooleanExtra("force", false)
                if (!forced) {
                    this.isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        }

    override fun onDestroy() {
        super.onDestroy()
    }
}
