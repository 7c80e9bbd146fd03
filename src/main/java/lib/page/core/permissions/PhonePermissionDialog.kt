/*
 * Shows a permission dialog with two rows, one for the phone-state permission and one for
 * exemption from battery optimization, and reports the outcome through a
 * PermissionDialog.DialogListener. onCreate inflates the layout, picks a title from the package
 * name, wires throttled click handlers and then calls updatePermissionState once. Each row's
 * button uses its selected state to record whether that permission was last seen as granted, and
 * updatePermissionState rewrites those states and the labels. Once both are selected the listener
 * gets onPositive and the dialog dismisses itself, while declining or cancelling gives onNegative
 * instead.
 */
package lib.page.core.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.Locale
import lib.core.CoreBaseDialog
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.databinding.DialogPhonePermissionBinding
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick

class PhonePermissionDialog(context: Context, listener: PermissionDialog.DialogListener?) :
    CoreBaseDialog(context) {
    /**
     * Assigned in onCreate; every handler and updatePermissionState read it, so calling them
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPhonePermissionBinding
    private var listener: PermissionDialog.DialogListener? = null

    init {
        val activity = if (context is Activity) context else null
        this.listener = listener
    }

    /**
     * Treats cancelling the dialog as a refusal: super.cancel() closes it and the listener, if
     * set, gets onNegative.
     */
    override fun cancel() {
        super.cancel()
        CLog.d("DEV_NOTI", "CANCEL!!!")
        if (listener != null) listener!!.onNegative()
    }

    /**
     * Flips the info bubble between visible and invisible and shows the pressed info icon while
     * the bubble is open; any visibility other than INVISIBLE, GONE included, counts as shown and
     * leads to hiding.
     */
    private fun toggleInfoBubble(v: View) {
        EventLogger.sendEventLog("click_call_permission_info")
        if (binding.textBubble.visibility == View.INVISIBLE) {
            binding.textBubble.visibility = View.VISIBLE
            binding.btnInfo.setImageResource(R.drawable.icon_call_permission_info_press)
        } else {
            binding.textBubble.visibility = View.INVISIBLE
            binding.btnInfo.setImageResource(R.drawable.icon_call_permission_info)
        }
    }

    private fun hideInfoBubble(v: View) {
        binding.textBubble.visibility = View.INVISIBLE
        binding.btnInfo.setImageResource(R.drawable.icon_call_permission_info)
    }

    /**
     * Bound to the whole field, so a tap anywhere closes an open bubble; when it is already hidden
     * nothing changes, not even the icon.
     */
    private fun hideBubbleOnTap(v: View) {
        if (binding.textBubble.visibility == View.VISIBLE) {
            binding.textBubble.visibility = View.INVISIBLE
            binding.btnInfo.setImageResource(R.drawable.icon_call_permission_info)
        }
    }

    /**
     * The listener hears the refusal before the dialog is dismissed.
     */
    private fun onNoPermissionClick(v: View) {
        if (listener != null) listener!!.onNegative()
        EventLogger.sendEventLog("click_no_call_permission")
        dismiss()
    }

    private fun onAllowCallClick(v: View) {
        val activity = mActivity ?: return
        // shouldShowRequestPermissionRationale is true when the user has already declined the
        // permission, so in that case the app details settings screen is opened for the user to
        // grant it there; otherwise the system permission prompt is shown. Nothing happens when
        // mActivity is null.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_PHONE_STATE
            )
        ) {
            try {
                EventLogger.sendEventLog("click_ok_call_permission")

                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts(
                        "package",
                        BaseApplication2.getAppContext().packageName,
                        null
                    )
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts(
                        "package",
                        BaseApplication2.getAppContext().packageName,
                        null
                    )
                )
                context.startActivity(intent)
            }
        } else {
            // Request code 100 comes back through the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                100
            )
        }
    }

    private fun onAllowPerformanceClick(v: View) {
        val manufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
        // The manufacturer is upper-cased with Locale.ROOT so casing does not matter; for these
        // two the click does nothing and logs no event.
        if (manufacturer == "XIAOMI" || manufacturer == "HUAWEI") {
            return
        }
        EventLogger.sendEventLog("click_ok_performance_permission")

        // Asks the system to exempt this app from battery optimization; the data must be a
        // package: URI naming the app, built here from the application context.
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        val packagePathStr =
            "package:" + BaseApplication2.getAppContext().packageName
        intent.data = Uri.parse(packagePathStr)
        v.context.startActivity(intent)
    }

    // Refreshes both permission rows and closes the dialog once both are granted
    fun updatePermissionState(isShowing: Boolean = false) {
        val verbAllow = context.getString(R.string.txt_allow)
        val callPermissionLabel = context.getString(R.string.txt_allow_call_permission)
        val performancePermissionLabel = context.getString(R.string.txt_allow_performance_permission)

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The grant event is logged only on a transition: isShowing must be true and the
            // button must still be unselected from the previous pass. With the default isShowing =
            // false, as in onCreate, nothing is logged.
            if (isShowing && !binding.btnCallPermission.isSelected) {
                EventLogger.sendEventLog("call_permission_grante")
            }
            binding.btnCallPermission.isSelected = true
            binding.labelPhone.text = callPermissionLabel
        } else {
            binding.btnCallPermission.isSelected = false
            val callLabelText = SpannableStringBuilder(callPermissionLabel)
            try {
                // Colours the first occurrence of verbAllow inside the label; for example, if the
                // label were "Allow calls" and the verb "Allow", the span would cover characters 0
                // to 5. If the verb is not found, indexOf gives -1, setSpan throws, and the catch
                // leaves the label text as it was.
                val start = callPermissionLabel.indexOf(verbAllow)
                callLabelText.setSpan(
                    ForegroundColorSpan(Color.parseColor("#f43347")),
                    start,
                    start + verbAllow.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.labelPhone.text =
                    SpannableString.valueOf(callLabelText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val pm =
            BaseApplication2.getAppContext().getSystemService(Context.POWER_SERVICE)
                    as PowerManager
        if (pm.isIgnoringBatteryOptimizations(BaseApplication2.getAppContext().packageName)) {
            if (isShowing && !binding.btnPerformancePermission.isSelected) {
                EventLogger.sendEventLog("power_permission_grante")
            }
            binding.btnPerformancePermission.isSelected = true
            binding.labelPerformance.text = performancePermissionLabel
        } else {
            binding.btnPerformancePermission.isSelected = false
            try {
                val performanceLabelText = SpannableStringBuilder(performancePermissionLabel)
                val start = performancePermissionLabel.indexOf(verbAllow)
                performanceLabelText.setSpan(
                    ForegroundColorSpan(Color.parseColor("#f43347")),
                    start,
                    start + verbAllow.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.labelPerformance.text =
                    SpannableString.valueOf(performanceLabelText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Both rows must be granted in this same pass for the dialog to close; onPositive is sent
        // before dismiss.
        if (binding.btnCallPermission.isSelected && binding.btnPerformancePermission.isSelected) {
            if (listener != null) listener!!.onPositive()
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        CLog.d("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogPhonePermissionBinding.inflate(
            LayoutInflater.from(context), null, false
        )

        setContentView(binding.root)

        val dialogWindow = this.window
        // Replaces the window background with a transparent one so only the inflated layout is
        // drawn.
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        ContextCompat.getColor(context, R.color.permission_theme_color)

        EventLogger.sendEventLog("create_call_permission")

        //textTitle
        binding.textTitle.text = if (context.packageName.contains("bitbible")) {
            // The first substring of the package name that matches selects the title; packages
            // matching none get the default title.
            context.getString(R.string.txt_bb_title_call_permission)
        } else if (context.packageName.contains("quickquran")) {
            context.getString(R.string.txt_mo_title_call_permission)
        } else if (context.packageName.contains("quicktanakh")) {
            context.getString(R.string.txt_qt_title_call_permission)
        } else if (context.packageName.contains("lannovik")) {
                context.getString(R.string.title_call_permission)
        } else {
            context.getString(R.string.title_call_default_permission)
        }

        binding.btnInfo.onThrottleClick {
            toggleInfoBubble(it)
        }
        binding.textBubble.onThrottleClick {
            hideInfoBubble(it)
        }
        binding.fieldAll.onThrottleClick {
            hideBubbleOnTap(it)
        }

        // 전화 권한 (필수 권한)
        binding.btnCancel.onThrottleClick { v -> onNoPermissionClick(v) }
        binding.btnCallPermission.onThrottleClick { v -> onAllowCallClick(v) }

        // Runs before the battery button gets its handler; if both permissions are already
        // granted, the dialog calls onPositive and dismisses itself right here, during onCreate.
        updatePermissionState()

        binding.btnPerformancePermission.onThrottleClick { v -> onAllowPerformanceClick(v) }
    }

    interface DialogListener
}
