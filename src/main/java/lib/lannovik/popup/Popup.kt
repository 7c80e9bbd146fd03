package lib.lannovik.popup

import android.app.Activity
import android.app.Dialog
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.BaseDialog
import lib.lannovik.R

/**
 * Shows the app's small alert dialogs of this package (DialogUseLockScreen*, DialogOffNitifications,
 * DialogAlert2Button) and holds their listener types.
 */
object Popup {

    @JvmField
    val instance = this

    @JvmStatic
    fun getInstance(): Popup = this

    /** Review popups may show (settings' review switch), and read their item aloud on show (auto TTS). */
    var popupEnabled = true
    var autoTtsOnShow = false

    fun setPopupEnable(enable: Boolean) {
        popupEnabled = enable
    }

    fun setAutoTts(enable: Boolean) {
        autoTtsOnShow = enable
    }

    @JvmStatic
    fun onHintApplied() = onHintUsed()

    /** A quiz hint was used: counted in the preferences and logged. */
    @JvmStatic
    fun onHintUsed() {
        SharedPreferenceManager.increment("QUIZ_HINT_USED_COUNT")
        EventLogger.sendEventLog("quiz_hint_used")
    }

    interface Listener1Button {
        fun onButtonClick()
    }

    interface Listener2Button {
        fun onConfirm()
    }

    interface ListenerLockScreenOverQ {
        fun onListen(enable: Boolean)
    }

    interface ListenerLockScreenUnderP {
        fun onClose()
        fun onExecute()
    }

    /**
     * The lock screen asks for the draw-over-other-apps permission (Android 10+); OK opens it through
     * DrawOverlayPermissionActivity (request 10002, which returns to the app afterwards).
     */
    fun showLockScreenPopupOverQ(activity: Activity, listener: ListenerLockScreenOverQ): BaseDialog {
        val dialog = DialogUseLockScreenDrawOverlay(activity, R.string.txt_use_for_overlay, android.R.string.ok, true,
            object : Listener1Button {
                override fun onButtonClick() {
                    listener.onListen(true)
                    AppManager.requestOverlayPermission(10002)
                }
            })
        dialog.show()
        return dialog
    }

    /** The same request below Android 10. */
    fun showLockScreenPopupUnderP(activity: Activity, listener: ListenerLockScreenUnderP): BaseDialog {
        val dialog = DialogUseLockScreen(activity, R.string.label_notice_lockscreen_require, android.R.string.ok, true,
            object : Listener1Button {
                override fun onButtonClick() {
                    listener.onExecute()
                    AppManager.requestOverlayPermission(10002)
                }
            })
        dialog.setOnCancelListener { listener.onClose() }
        dialog.show()
        return dialog
    }

    /** The lock screen's notification channel is off; the listener opens the settings. */
    fun showNotificationPopup(activity: Activity, listener: Listener1Button): BaseDialog {
        val dialog = DialogOffNitifications(activity, R.string.caution_noti_off_channel, android.R.string.ok, true, listener)
        dialog.show()
        return dialog
    }

    fun showConfirmPopup(message: String, listener: Listener2Button) {
        DialogAlert2Button(message, android.R.string.ok, android.R.string.cancel, listener).show()
    }

    fun showIconPopup(iconId: Int, titleId: Int, message: String, confirmId: Int, listener: Listener2Button) {
        DialogAlert2Button(iconId, titleId, message, confirmId, android.R.string.cancel, listener).show()
    }

    /** OK reports (true, dialog); the caller closes the dialog. */
    fun showConfirmDialog(iconId: Int, titleId: Int, messageId: Int, onResult: (Boolean, Dialog) -> Unit) {
        lateinit var dialog: DialogAlert2Button
        dialog = DialogAlert2Button(iconId, titleId, messageId, android.R.string.ok, android.R.string.cancel,
            object : Listener2Button {
                override fun onConfirm() = onResult(true, dialog)
            })
        dialog.show()
    }

    fun showConfirm(iconId: Int, titleId: Int, messageId: Int, action: () -> Unit) {
        DialogAlert2Button(iconId, titleId, messageId, android.R.string.ok, android.R.string.cancel,
            object : Listener2Button {
                override fun onConfirm() = action()
            }).show()
    }
}
