/*
 * Shows a bottom sheet that asks the user to allow notifications, with its button style and title
 * picked from the host app's package name. onCreateView attaches one of two flows to the button.
 * If the system says a rationale should be shown, the button opens the app's notification settings
 * through an activity result launcher and sets awaitingSettings. Otherwise the button runs a
 * runtime request through TedPermission, which dismisses on either answer. Every way of closing
 * ends in onDismiss, which reads the permission's current state and reports onGranted or onDenied
 * to the listener, so the listener hears the real outcome rather than which path closed the sheet.
 */
package lib.page.core.permissions

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

import lib.page.core.R
import lib.page.core.databinding.BottomSheetNotiPermissionBinding
import lib.page.core.util.BaseCoreBottomSheetDialog
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick

class NotificationPermissionBottomSheetDialog : BaseCoreBottomSheetDialog() {

    companion object {
        private const val REQ_ONLY_OVERLAY = "reqOnlyOverlay"
        private const val AUTO_START = "autoStart"

        /**
         * The listener is kept only as a field, and the arguments Bundle is left empty.
         */
        fun newInstance(listener: PermissionDialog.DialogListener?): NotificationPermissionBottomSheetDialog {
            return NotificationPermissionBottomSheetDialog().apply {
                this.listener = listener
                arguments = Bundle()
            }
        }
    }

    var _binding : BottomSheetNotiPermissionBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding; onCreateView is the only place here
     * that sets it.
     */
    val binding : BottomSheetNotiPermissionBinding get() = _binding!!

    var listener: PermissionDialog.DialogListener? = null
    var onDismiss : (() -> Unit)? = null
    /**
     * Set just before settings are launched and consumed by onResume, so the first resume after
     * that launch closes the sheet.
     */
    private var awaitingSettings = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CLog.e("GHLEE_0418", "onActivityResult")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated before the try block so the binding is ready for the theming below and for the
        // click wiring after it.
        _binding = BottomSheetNotiPermissionBinding.inflate(inflater, container, false)
        try {
            val packageName = requireActivity().packageName
            CLog.d("JDI_LOG", "package :$packageName")
            // 디폴트가 워드빗
            var drawableResId = R.drawable.bg_permission_btn_theme_lannovik
            // Only the first matching substring applies, and a package matching none keeps the
            // default drawable and the layout's own title. For example, a package containing both
            // "tmtm" and "readkr" gets the tmtm drawable and the no_tmtm title.
            if (packageName.contains("lannovik")) {
                drawableResId = R.drawable.bg_permission_btn_theme_lannovik
            } else if ( packageName.contains("bitbible") || packageName.contains("dydbook") || packageName.contains("quicktanakh")) {
                drawableResId = R.drawable.bg_permission_btn_theme_bible
            } else if (packageName.contains("quickquran")) {
                drawableResId = R.drawable.bg_permission_btn_theme_bible
                binding.textTitle.text = getString(R.string.txt_mo_noti_permission_title)
            } else if (packageName.contains("feelbit")) {
                drawableResId = R.drawable.bg_permission_btn_theme_yessi
                binding.textTitle.text = getString(R.string.txt_common_noti_title)
                binding.textTitle.setTextColor(Color.parseColor("#8c87fb"))
            } else if (packageName.contains("wellbit")) {
                drawableResId = R.drawable.bg_permission_btn_theme_wellbit
                binding.textTitle.text = getString(R.string.txt_common_noti_title)
                binding.textTitle.setTextColor(Color.parseColor("#27cbd7"))
            } else if (packageName.contains("tmtm") || packageName.contains("tesbit") || packageName.contains("examebit")) {
                drawableResId = R.drawable.bg_permission_btn_theme_tmtm
                if (packageName.contains("readkr") || packageName.contains("mysterykr")) {
                    binding.textTitle.text = getString(R.string.tmtm_noti_permission_title_no_tmtm)
                } else {
                    binding.textTitle.text = getString(R.string.tmtm_noti_permission_title)
                }
                binding.textTitle.setTextColor(Color.parseColor("#1789fd"))
            } else if (packageName.contains("joymemory")) {
                drawableResId = R.drawable.bg_permission_btn_theme_hanja
            } else if (packageName.contains("dayword")) {
                drawableResId = R.drawable.bg_permission_btn_theme_dayword
                binding.textTitle.setTextColor(Color.parseColor("#4C3A32"))
            }
            // Any exception in this block is only printed, which leaves the layout's default
            // button background and title in place.
            binding.btnDone.setBackgroundResource(drawableResId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CLog.e("GHLEE_0418", "onCreateView")

        // A tap anywhere on fieldAll runs btnDone's handler, so both share whichever flow is
        // attached below.
        binding.fieldAll.onThrottleClick {
            binding.btnDone.callOnClick()
        }
        // The flow is chosen once, when the view is created. The call returns false both before
        // the first request and after a permanent denial, so both of those cases use the
        // runtime-request flow.
        if ((ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(), Manifest.permission.POST_NOTIFICATIONS))) {
            binding.btnDone.onThrottleClick {
                EventLogger.sendEventLog("click_permission_noti_ok_btn")

                // The sheet stays open until the user returns from settings, so onDismiss
                // reads the permission after any change made there.
                awaitingSettings = true
                // The input string reaches only createIntent, which does not read it.
                notificationSettingsLauncher.launch("input_data")
            }
        } else {
            EventLogger.sendEventLog("permission_noti_first_call")

            binding.btnDone.onThrottleClick {
                EventLogger.sendEventLog("click_permission_noti_ok_btn")
                // Both answers only dismiss, and onDismiss then reads the actual permission state
                // and informs the listener.
                TedPermission.create().setPermissions(
                    Manifest.permission.POST_NOTIFICATIONS
                ).setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        dismiss()
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>?) {
                        dismiss()
                    }
                }).check()
            }
        }
        EventLogger.sendEventLog("noti_permission_create")

        return binding.root
    }

    val notificationSettingsContract: ActivityResultContract<String, String> = object : ActivityResultContract<String, String>(){
        // On API 26 and above this opens the app's notification settings page directly; older
        // versions fall back to the app details screen.
        override fun createIntent(context: Context, input: String): Intent {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity?.packageName}"))
            }
        }

        // The launcher's callback below only logs, so this parsed value is not used.
        override fun parseResult(resultCode: Int, intent: Intent?): String {
            return intent?.getStringExtra("result_key").toString()
        }
    }
    /**
     * Registered in a field initializer, so registration happens when the fragment is constructed,
     * before it starts, as the Activity Result API requires.
     */
    val notificationSettingsLauncher: ActivityResultLauncher<String> = registerForActivityResult(notificationSettingsContract) {
        CLog.d("GHLEE_0418", "someActivityResultLauncher ")
    }

    /**
     * Example: the user turns notifications on in settings and returns, onResume dismisses the
     * sheet, and this method reports onGranted. requireContext throws if the fragment is already
     * detached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        CLog.d("GHLEE_0418", "onDismiss")
        EventLogger.sendEventLog("noti_permission_dismiss")

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            listener?.onDenied()
        } else {
            listener?.onGranted()
        }

        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before dismiss so that a later resume cannot trigger a second
        // dismiss.
        if (awaitingSettings) {
            awaitingSettings = false
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog and its Material bottom sheet container exist by
        // then.
        val bottomSheetDialog: Dialog? = dialog
        if (bottomSheetDialog != null) {
            val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(
                com.google.android.material.R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                // Clearing the container's background leaves only the inflated layout's own
                // background drawn.
                bottomSheet.background = null
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

}
