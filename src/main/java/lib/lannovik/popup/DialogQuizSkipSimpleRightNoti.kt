/*
 * Briefly shows an icon and text saying whether the quiz skip option is on or off, then closes
 * itself. The isOn flag chooses both resources. Views are found in onCreate and filled in
 * onAttachedToWindow, which also schedules a cancel half a second later.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import lib.page.core.util.CLog
import lib.lannovik.BaseDialog
import lib.lannovik.R

class DialogQuizSkipSimpleRightNoti(private val isOn: Boolean) : BaseDialog() {

    /**
     * Runs at construction, dimming the content behind the dialog by 0.7 and giving the window a
     * fade-out animation.
     */
    init {
        val lpWindow = WindowManager.LayoutParams()
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lpWindow.dimAmount = 0.7f
        window?.attributes = lpWindow
        window?.attributes?.windowAnimations = R.style.fade_out_dialog_ani
    }

    private var iconView: ImageView? = null
    private var stateText: TextView? = null
    private var iconRes: Int = 0
    private var textRes: Int = 0

    fun getIconRes(): Int {
        iconRes = if (isOn) R.drawable.autodetail_on else R.drawable.autodetail_off
        return iconRes
    }

    fun getTextRes(): Int {
        textRes = if (isOn) R.string.quiz_skip_simple_right_on else R.string.quiz_skip_simple_right_off
        return textRes
    }

    private fun updateViews() {
        iconView?.setImageResource(getIconRes())
        stateText?.setText(getTextRes())
    }

    fun scheduleDismiss() {
        // The no-argument Handler is tied to the calling thread's Looper, here the thread that
        // delivers onAttachedToWindow.
        val handler = Handler()
        handler.postDelayed({ dismissSafely(this) }, 500)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateViews()
        scheduleDismiss()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quiz_skip_simple_right_icon_noti)
        iconView = findViewById(R.id.icon_noti)
        stateText = findViewById(R.id.text_state)
    }

    companion object {
        /**
         * An IllegalArgumentException from cancel() is logged rather than thrown, so that
         * exception does not escape the delayed task.
         */
        private fun dismissSafely(noti: DialogQuizSkipSimpleRightNoti) = try {
            noti.cancel()
        } catch (e: IllegalArgumentException) {
            CLog.e("DialogQuizSkipSimpleRightNoti cancel() IllegalArgumentException: ${e.message}")
        }
    }
}
