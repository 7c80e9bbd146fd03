/*
 * Dialog fragment base with the same banner pause and resume pairing as the bottom sheet base,
 * driven by a coroutine launched in onCreate that posts the pause event and then suspends until
 * cancelled. When useEdgeToEdge is true, a second coroutine attaches the DialogEdgeToEdge helper
 * with handledInsetTypes. edgeToEdge exposes the helper's delegate to subclasses.
 */
package lib.page.core.util

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.awaitCancellation
import lib.page.core.BaseActivity2
import lib.page.core.events.BannerControlEvent
import org.greenrobot.eventbus.EventBus

open class BaseCoreDialogFragment : DialogFragment() {

    private var suppressBannerStart = false
    /**
     * Both this and handledInsetTypes are read in onCreate, so an override counts only if it
     * returns its value by then.
     */
    open val useEdgeToEdge: Boolean = false
    open val handledInsetTypes: Int = EdgeToEdgeDelegate.DEFAULT_HANDLED_TYPES
    private val dialogEdgeToEdge = DialogEdgeToEdge(this)
    
    /**
     * Nullable; returns the helper's current delegate without caching it.
     */
    val edgeToEdge: EdgeToEdgeDelegate?
        get() = dialogEdgeToEdge.delegate

    private fun postBannerControl(host: BaseActivity2?, status: BannerControlEvent.Companion.BannerStatus) {
        if (host == null) return
        if (status == BannerControlEvent.Companion.BannerStatus.BANNER_START &&
            (host.isFinishing || host.isDestroyed)) {
            return
        }
        EventBus.getDefault().post(BannerControlEvent(host, status))
    }

    /** 배너 재개(BANNER_START)를 생략하고 닫는다. */
    fun dismissWithOutBannerStart() {
        CLog.d("JDOE_DIALOG", "DISMISS!! (without banner start)")
        suppressBannerStart = true
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (useEdgeToEdge) {
            // The attach call runs inside the launched block, not directly in onCreate.
            launchWithViewLifecycle {
                dialogEdgeToEdge.attach(handledInsetTypes)
            }
        }

        launchWithViewLifecycle(Lifecycle.State.CREATED) {
            val activity = activity as? BaseActivity2
            postBannerControl(activity, BannerControlEvent.Companion.BannerStatus.BANNER_PAUSE)

            // 뷰 라이프사이클이 끝날 때까지 대기한 뒤 배너를 재개한다
            try {
                awaitCancellation()
            } finally {
                if (!suppressBannerStart) {
                    postBannerControl(activity, BannerControlEvent.Companion.BannerStatus.BANNER_START)
                }
                // Cleared after the check, so a dismiss that follows a suppressed one posts the
                // start event again.
                suppressBannerStart = false
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }


}
