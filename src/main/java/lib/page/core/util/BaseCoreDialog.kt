/*
 * Dialog base that keeps its context when that context is a BaseActivity2, posts a banner pause
 * event on EventBus after each show and a banner start event after each dismiss, and clears the
 * window background on create.
 */
package lib.page.core.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import lib.page.core.BaseActivity2
import lib.page.core.events.BannerControlEvent
import org.greenrobot.eventbus.EventBus

/**
 *  Baseline base dialog class
 */
open class BaseCoreDialog : Dialog {

    /**
     * Stays null for any other context, and then neither show nor dismiss posts an event.
     */
    var mActivity : BaseActivity2? = null

    constructor(context: Context) : super(context){
        if(context is BaseActivity2) {
            mActivity = context
        }
    }

    constructor(context: Context, attrs: Int) : super(context, attrs) {
        if(context is BaseActivity2) {
            mActivity = context
        }
    }

    override fun dismiss() {
        CLog.d("JDOE_DIALOG", "DISMISS!!")
        super.dismiss()

        val activity = mActivity
        if (activity != null) {
            // Unlike the fragment bases, this does not check whether the activity is finishing,
            // and each dismiss call posts its own start event.
            EventBus.getDefault().post(BannerControlEvent(activity, BannerControlEvent.Companion.BannerStatus.BANNER_START))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replaces the window's default background with a transparent drawable, so only the
        // content view draws.
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

    }


    override fun show() {
        CLog.d("JDOE_DIALOG", "SHOW!! :: $ownerActivity")
        super.show()

        val activity = mActivity
        if (activity != null) {
            EventBus.getDefault().post(BannerControlEvent(activity, BannerControlEvent.Companion.BannerStatus.BANNER_PAUSE))
        }
    }
}
