/*
 * Shows a full-screen request dialog and reports whether the user accepted it to a callback as a
 * Boolean. The flow matches DialogRequestModalNoti. Banners are paused over EventBus while a
 * BaseActivity2 host has the dialog attached. OK and root taps set requestOverlay to true before
 * dismissing, and onDismiss passes that flag to the listener before it resumes banners. The
 * MODAL_REQUEST_DONE preference is written as soon as the view is built, and the companion exposes
 * that key to other code. appType maps the app's package name to an AppType, and only LANNOVIK
 * changes the layout's colors and shows the extra guide text.
 */
package lib.lannovik.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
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
import lib.page.core.permissions.CommonPermissionBottomSheetDialog
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.databinding.DialogRequestModalOverlayBinding
import lib.lannovik.utils.Util
import org.greenrobot.eventbus.EventBus

class DialogRequestModalOverlay : BaseCoreDialogFragment() {

    private var _binding: DialogRequestModalOverlayBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and reading it throws.
     */
    private val binding get() = _binding!!

    /**
     * Holds the single callback set through setOnDismissListener, and it stays null until that
     * call.
     */
    private var _onDismiss: ((Boolean) -> Unit)? = null

    /**
     * Read in onDismiss, and only the OK and root handlers set it to true.
     */
    var requestOverlay: Boolean = false

    companion object {
        /**
         * The same string as in DialogRequestModalNoti, so both dialogs write one shared
         * preference flag.
         */
        private const val MODAL_REQUEST_DONE = "MODAL_REQUEST_DONE"
        /** Set by ResurrectionReceiver after an update; read by nothing in this tree. */
        const val alreadyShowSelectFilterKey = "ALREADY_SHOW_SELECT_FILTER"
        /**
         * prefKey and getRequestDoneKey both return MODAL_REQUEST_DONE, which lets code outside
         * the class check the flag without the private constant.
         */
        val prefKey: String get() = MODAL_REQUEST_DONE

        fun getRequestDoneKey(): String {
            return MODAL_REQUEST_DONE
        }

        /**
         * Attaches an empty Bundle, so arguments is non-null but carries no values.
         */
        fun newInstance(
        ): DialogRequestModalOverlay {
            val args = Bundle()
            val fragment = DialogRequestModalOverlay()
            fragment.arguments = args
            return fragment
        }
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
        // Runs before the layout is inflated.
        Util.setAppLocale(context, AppManager.instance.constants.language)

        _binding = DialogRequestModalOverlayBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Written here rather than in onStart, where the notification dialog writes it, so the
        // flag is set once the view is created even if the dialog never starts.
        SharedPreferenceManager.putBoolean(MODAL_REQUEST_DONE, true)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener sees requestOverlay as the click handlers left it, which is false after the
        // close button or any dismissal that bypasses OK and root.
        _onDismiss?.invoke(requestOverlay)

        val activity = activity
        if (activity != null && activity is BaseActivity2) {
            EventBus.getDefault().post(
                BannerControlEvent(activity, BannerControlEvent.Companion.BannerStatus.BANNER_START)
            )
        }

        // Logs the same event name as the notification dialog's onDismiss, so the two dismissals
        // cannot be told apart by this event.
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

        dialog?.setCanceledOnTouchOutside(false)
    }

    // Derives the app family from the package name
    val appType: CommonPermissionBottomSheetDialog.AppType
        get() {
            // A detached fragment has no context, so NONE is returned before any name check.
            val packageName = context?.packageName
                ?: return CommonPermissionBottomSheetDialog.AppType.NONE

            // Substring checks run in order and the first match wins, so a package containing both
            // "read" and "lannovik" gives NONE. For example, "x.lannovik.app" gives LANNOVIK and
            // "x.bitbible" gives BIBLE.
            val type = if (packageName.contains("mystery")) {
                CommonPermissionBottomSheetDialog.AppType.NONE
            } else if (packageName.contains("read")) {
                CommonPermissionBottomSheetDialog.AppType.NONE
            } else if (packageName.contains("lannovik")) {
                CommonPermissionBottomSheetDialog.AppType.LANNOVIK
            } else if (packageName.contains("dydbook")) {
                CommonPermissionBottomSheetDialog.AppType.BIBLE
            } else if (packageName.contains("bitbible")) {
                CommonPermissionBottomSheetDialog.AppType.BIBLE
            } else if (packageName.contains("quickquran")) {
                CommonPermissionBottomSheetDialog.AppType.BIBLE
            } else if (packageName.contains("quicktanakh")) {
                CommonPermissionBottomSheetDialog.AppType.BIBLE
            } else if (packageName.contains("feelbit")) {
                CommonPermissionBottomSheetDialog.AppType.FEELBIT
            } else if (packageName.contains("wellbit")) {
                CommonPermissionBottomSheetDialog.AppType.WELLBIT
            } else if (packageName.contains("weather")) {
                CommonPermissionBottomSheetDialog.AppType.WEATHER
            } else if (packageName.contains("tmtmapp")) {
                CommonPermissionBottomSheetDialog.AppType.TMTM
            } else if (packageName.contains("tesbit")) {
                CommonPermissionBottomSheetDialog.AppType.TMTM
            } else if (packageName.contains("examebit")) {
                CommonPermissionBottomSheetDialog.AppType.TMTM
            } else if (packageName.contains("joymemory")) {
                CommonPermissionBottomSheetDialog.AppType.JOYMEMORY
            } else if (packageName.contains("dayword")) {
                CommonPermissionBottomSheetDialog.AppType.DAYWORD
            } else {
                CommonPermissionBottomSheetDialog.AppType.NONE
            }
            return type
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventLogger.sendEventLog("later_overlay_popup_show")

        // Only LANNOVIK recolors the title and shows textGuideExtra. Every other type keeps the
        // layout's defaults.
        when (appType) {
            CommonPermissionBottomSheetDialog.AppType.LANNOVIK -> {
                with(binding) {
                    textTitle.setTextColor(Color.parseColor("#00BFF5"))
                    textGuideExtra.visibility = View.VISIBLE
                    textGuideExtra.setTextColor(Color.parseColor("#007bff"))
                }
            }

            else -> {}
        }

        binding.btnClose.onThrottleClick {
            EventLogger.sendEventLog("later_overlay_popup_close")
            dismissAllowingStateLoss()
        }

        // The full-screen root catches taps outside the buttons, so those taps count as accepting,
        // just like OK.
        binding.root.onThrottleClick {
            EventLogger.sendEventLog("later_overlay_popup_next")
            requestOverlay = true
            dismissAllowingStateLoss()
        }

        binding.ok.onThrottleClick {
            EventLogger.sendEventLog("later_overlay_popup_next")
            requestOverlay = true
            dismissAllowingStateLoss()
        }

        // Hide the close button for a moment so the user sees the request first
        lifecycleScope.launch {
            binding.btnClose.visibility = View.GONE
            // The close button stays hidden for 1500 ms before it is shown again.
            delay(1500)
            binding.btnClose.visibility = View.VISIBLE
        }

    }

    /**
     * Keeps one listener, so a later call replaces the earlier one, and it must be set before
     * dismissal to get the result.
     */
    fun setOnDismissListener(onDismiss: (Boolean) -> Unit) {
        _onDismiss = onDismiss
    }

}
