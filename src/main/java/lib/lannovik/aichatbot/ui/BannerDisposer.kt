/*
 * Serves as a DisposableEffect's result: when the effect is disposed, it restarts the host
 * activity's ad controller.
 */
package lib.lannovik.aichatbot.ui

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import lib.page.core.BaseActivity2

class BannerDisposer(
    private val activity: Activity,
) : DisposableEffectResult {
    override fun dispose() {
        // Any other activity, or a null adController, makes disposal a no-op.
        if (activity is BaseActivity2) {
            activity.adController?.start(activity)
        }
    }
}
