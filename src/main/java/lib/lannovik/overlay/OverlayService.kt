/*
 * Shows or hides a floating overlay depending on whether the app is in the background, then stops
 * itself at once. In the background, it shows the view only when three things hold: the saved flag
 * under the overlay key is true, a view was created, and no snooze is active. In the foreground,
 * it hides the overlay.
 */
package lib.lannovik.overlay

import android.app.Service
import android.content.Intent
import android.os.IBinder
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.isBackground
import lib.page.core.widget.OverlayViewUtils
import lib.lannovik.data.user.SettingDataManager

class OverlayService : Service(){
    override fun onBind(intent: Intent?): IBinder? {
        CLog.d("DEV_OVERLAY :: " + "onBind")
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CLog.d("DEV_OVERLAY :: " + "onStartCommand")

        if(isBackground()){
            val key = OverlayUtils.getOverlayKey()
            val isShow: Boolean = SharedPreferenceManager.getBoolean(key, false)

            if(isShow){
                var overlayView = OverlayUtils().createOverlayView(30)

                // isSnoozed runs only when a view was created, because && stops early, so its
                // clearing of an expired time happens only then.
                if(overlayView != null && isSnoozed() == false){
                    OverlayViewUtils.showOverlayView(overlayView)
                }
            }
            // The background branch stops the service here. The foreground branch stops it
            // after hiding the overlay.
            stopSelf()
        }
        else {
            OverlayUtils.hideOverlay()
            stopSelf()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    // Clears an expired snooze time; true while the overlay is still snoozed
    fun isSnoozed(): Boolean{
        val offTime = SettingDataManager.getOffApp();
        val now = System.currentTimeMillis()

        // A cleared time of 0 is always in the past, so it reads as not snoozed and is written
        // back as 0.
        if (now > offTime) {
            SettingDataManager.setOffApp(0L)
            return false
        }
        return true
    }
}
