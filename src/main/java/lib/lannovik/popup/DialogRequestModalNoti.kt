/*
 * Shows a full-screen dialog with a transparent background that asks the user to allow
 * notifications, and reports the answer through a callback. While it is attached to a
 * BaseActivity2 host, it pauses banners over EventBus: it posts BANNER_PAUSE in onAttach and
 * BANNER_START in onDismiss. Tapping the OK button or the root sets requestNoti to true and then
 * dismisses, while the close button dismisses with requestNoti left false. onDismiss passes
 * requestNoti to the listener given to setOnDismissListener, so the caller must set that listener
 * before any dismissal to receive the result.
 */
package lib.lannovik.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.events.BannerControlEvent
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.databinding.DialogRequestModalOverlayBinding
import lib.lannovik.utils.Util
import org.greenrobot.eventbus.EventBus

class DialogRequestModalNoti : BaseCoreDialogFragment() {

    private var _binding: DialogRequestModalOverlayBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and reading it throws.
     */
    private val binding get() = _binding!!

    private var _onDismiss: ((Boolean) -> Unit)? = null

    /**
     * Read once, in onDismiss, and it stays false unless the OK or root handler runs.
     */
    var requestNoti: Boolean = false

    companion object {
        private const val MODAL_REQUEST_DONE = "MODAL_REQUEST_DONE"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity != null && activity is BaseActivity2) {
            EventBus.getDefault().post(
                BannerControlEvent(activity, BannerControlEvent.Companion.BannerStatus.BANNER_PAUSE)
            )
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the layout is inflated and before the getString calls in onViewCreated.
        Util.setAppLocale(context, AppManager.instance.constants.language)

        _binding = DialogRequestModalOverlayBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener runs before super.onDismiss and gets false after the close button or any
        // other dismissal that skips the two accept handlers.
        _onDismiss?.invoke(requestNoti)

        val activity = activity
        if (activity != null && activity is BaseActivity2) {
            EventBus.getDefault().post(
                BannerControlEvent(activity, BannerControlEvent.Companion.BannerStatus.BANNER_START)
            )
        }

        EventLogger.sendEventLog("select_category_start_dismiss")
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes?.windowAnimations = R.style.DialogAnimationCategory
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Written on every onStart, so the flag is set once the dialog becomes visible, and
        // DialogRequestModalOverlay writes the same key.
        SharedPreferenceManager.putBoolean(MODAL_REQUEST_DONE, true)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventLogger.sendEventLog("later_alarm_popup_show")

        // Reuses the overlay request layout and swaps in the notification title, texts, image and
        // button label, and it hides textHint.
        with(binding) {
            textTitle.text = getString(R.string.txt_restrict_title)
            textGuideExtra.text = getString(R.string.txt_hanja_advance_msg)
            textDescription.visibility = View.VISIBLE
            imgWow.setImageResource(R.drawable.img_man_wow_alarm)
            ok.text = getString(R.string.txt_notification_popup_request_cta)
            textHint.visibility = View.GONE
        }
    
        binding.btnClose.onThrottleClick {
            EventLogger.sendEventLog("later_alarm_popup_close")
            dismissAllowingStateLoss()
        }

        // The root fills the screen, so a tap that neither the close nor the OK button handles
        // counts as accepting.
        binding.root.onThrottleClick {
            EventLogger.sendEventLog("later_alarm_popup_next")
            requestNoti = true
            dismissAllowingStateLoss()
        }

        binding.ok.onThrottleClick {
            EventLogger.sendEventLog("later_alarm_popup_next")
            requestNoti = true
            dismissAllowingStateLoss()
        }

        // Hide the close button for a moment so the user sees the request first
        lifecycleScope.launch {
            binding.btnClose.visibility = View.GONE
            // The close button stays hidden for 1500 ms, while the OK and root taps work the whole
            // time.
            delay(1500)
            binding.btnClose.visibility = View.VISIBLE
        }

    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setOnDismissListener(onDismiss: (Boolean) -> Unit) {
        _onDismiss = onDismiss
    }

}
