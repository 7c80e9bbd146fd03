/*
 * Pauses the host activity's banner over EventBus when this bottom sheet is created, and restarts
 * it when the lifecycle-bound coroutine is cancelled. onCreate starts that coroutine, and
 * dismissWithOutBannerStart sets a flag its finally block checks. No events are posted if a
 * sibling banner-controlling dialog exists.
 */
package lib.page.core.util

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.awaitCancellation
import lib.page.core.BaseActivity2
import lib.page.core.events.BannerControlEvent
import lib.page.core.events.BannerControlEvent.Companion.BannerStatus
import org.greenrobot.eventbus.EventBus

open class BaseCoreNestedBottomSheetDialog : BottomSheetDialogFragment() {
    private var suppressBannerStart = false

    /**
     * True when any fragment in the parent manager is an instance of one of the three listed
     * dialog types.
     */
    private fun hasBannerControllingSibling(): Boolean {
        return listOf(
            BaseCoreDialog::class.java,
            BaseCoreBottomSheetDialog::class.java,
            BaseCoreDialogFragment::class.java,
        ).any { type ->
            parentFragmentManager.fragments.any(type::isInstance)
        }
    }

    private fun postBannerControl(host: BaseActivity2?, status: BannerStatus) {
        if (host == null) return
        // Start events are dropped for a finishing or destroyed host, while pause events still go
        // out.
        if (status == BannerStatus.BANNER_START && host.isFinishing) return
        if (status == BannerStatus.BANNER_START && host.isDestroyed) return
        EventBus.getDefault().post(BannerControlEvent(host, status))
    }

    fun dismissWithOutBannerStart() {
        // Set before dismiss so the coroutine's finally block sees it and skips the restart.
        suppressBannerStart = true
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchWithViewLifecycle(state = Lifecycle.State.CREATED) {
            // Any exception during the lookup yields a null host, which suppresses both events.
            val host = runCatching {
                (activity as? BaseActivity2)?.takeUnless { hasBannerControllingSibling() }
            }.getOrNull()
            // Cleared on each run, so a later cancellation restarts the banner unless it was
            // suppressed again.
            suppressBannerStart = false
            this@BaseCoreNestedBottomSheetDialog.postBannerControl(host, BannerStatus.BANNER_PAUSE)
            // Keep the banner paused until this coroutine is cancelled.
            try {
                awaitCancellation()
            } finally {
                if (!suppressBannerStart) {
                    this@BaseCoreNestedBottomSheetDialog.postBannerControl(host, BannerStatus.BANNER_START)
                }
            }
        }
    }
}
