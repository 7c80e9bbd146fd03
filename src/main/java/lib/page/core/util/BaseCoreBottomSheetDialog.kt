/*
 * Bottom sheet dialog fragment base that posts a banner pause event on EventBus when a coroutine
 * launched in onCreate starts, and a banner start event when that coroutine is cancelled, unless
 * dismissWithOutBannerStart has set the suppress flag first. On every start it forces the sheet
 * into the expanded state and keeps it there. The three-argument show waits until the given owner
 * is at least started before showing.
 */
package lib.page.core.util

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.events.BannerControlEvent
import org.greenrobot.eventbus.EventBus

open class BaseCoreBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Set only by dismissWithOutBannerStart, read in the coroutine's finally block to skip the
     * start event, and cleared each time the coroutine begins.
     */
    private var suppressBannerStart = false

    /**
     * A null host drops any event; a start event is also dropped for a finishing or destroyed
     * host, while a pause event is posted regardless.
     */
    private fun postBannerControl(host: BaseActivity2?, status: BannerControlEvent.Companion.BannerStatus) {
        if (host == null) return
        if (status == BannerControlEvent.Companion.BannerStatus.BANNER_START &&
            (host.isFinishing || host.isDestroyed)) {
            return
        }
        EventBus.getDefault().post(BannerControlEvent(host, status))
    }

    override fun dismiss() {
        CLog.d("JDOE_DIALOG", "DISMISS!!")
        // Exceptions from the superclass dismiss are printed and swallowed, so a dismiss the
        // fragment rejects does not crash the caller.
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 배너 재개(BANNER_START)를 생략하고 닫는다. */
    fun dismissWithOutBannerStart() {
        CLog.d("JDOE_DIALOG", "DISMISS!! (without banner start)")
        // Must be set before dismiss so the flag is already true when the finally block reads it.
        suppressBannerStart = true
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchWithViewLifecycle(Lifecycle.State.CREATED) {
            // Cleared here, when the coroutine begins, unlike the dialog fragment base, which
            // clears it after the finally check.
            suppressBannerStart = false

            // Captured once, so the start event in the finally block goes to the same activity
            // that got the pause event.
            val activity = activity as? BaseActivity2
            postBannerControl(activity, BannerControlEvent.Companion.BannerStatus.BANNER_PAUSE)

            // 뷰 라이프사이클이 끝날 때까지 대기한 뒤 배너를 재개한다
            try {
                awaitCancellation()
            } finally {
                if (!suppressBannerStart) {
                    postBannerControl(activity, BannerControlEvent.Companion.BannerStatus.BANNER_START)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // If the dialog is not a BottomSheetDialog or has no sheet view, no behavior setup
        // happens.
        val bsd = dialog as? BottomSheetDialog
        val bottomSheet = bsd?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false

            // Any new state other than expanded is immediately set back, so a drag cannot leave
            // the sheet collapsed.
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // 강제로 EXPANDED 유지
                    if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }


    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    fun show(manager: FragmentManager, tag: String?, owner: LifecycleOwner) {
        // withStarted suspends until the owner's lifecycle is at least started, so the dialog is
        // never shown to an owner destroyed before then.
        owner.lifecycleScope.launch {
            owner.lifecycle.withStarted {
                // Calls the superclass show directly, not the two-argument override above.
                super.show(manager, tag)
            }
        }
    }

}
