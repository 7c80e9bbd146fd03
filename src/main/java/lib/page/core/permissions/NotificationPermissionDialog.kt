/*
 * Shows a plain dialog, a PermissionDialog subclass, that asks for notification permission.
 * onCreate inflates the layout and hides the description for some package names. When a host
 * activity is available, it also attaches one of two flows to the OK button. One flow opens the
 * system notification settings, and the other runs a runtime request whose answer goes to the
 * listener. Either flow closes the dialog right after it starts, and cancel reports a denial.
 */
package lib.page.core.permissions

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.databinding.DialogNotiPermissionBinding
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick

class NotificationPermissionDialog : PermissionDialog() {
    lateinit var binding : DialogNotiPermissionBinding

    /**
     * Runs when the dialog is cancelled. The OK flows call dismiss rather than cancel, so this
     * denial report does not fire for them.
     */
    override fun cancel() {
        super.cancel()
        CLog.d("JHCHOI_NOTI","CANCEL!!!")
        val listener = getListener()
        listener?.onDenied()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent because the dialog has no view hierarchy yet; setContentView
        // then makes the root the dialog's content.
        binding = DialogNotiPermissionBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        // A transparent window background leaves only the layout's background visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val cTheme = ContextCompat.getColor(context, R.color.permission_theme_color)
        val strTitle = context.getString(R.string.noti_permission_ment)
        val ment = context.getString(R.string.noti_permission_ment_point)
        val spannableTitle = SpannableString(strTitle)
        binding.titleField.text = strTitle

        EventLogger.sendEventLog("create_permission_noti_dialog")

        // The description is hidden for any package whose name contains either substring. The
        // comparison with true also covers a null result from the safe call.
        if (BaseApplication2.getAppContext().packageName?.contains("net.dayword") == true ||
            BaseApplication2.getAppContext().packageName.contains("com.joymemory") == true) {
            binding.descPermission.visibility = View.GONE
        }

        // If no host activity is returned, no click handler is attached and the OK button does
        // nothing.
        val activity = getHostActivity()

        // The branch is fixed when the dialog is created and follows the same rationale rule as
        // the bottom sheet version.
        activity?.let { activity ->
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) { //사용자가 이전에 거부만 한 상태(don't ask again x)
                binding.okBtn.onThrottleClick {
                    try {
                        EventLogger.sendEventLog("click_permission_noti_ok_btn")
                        EventLogger.sendEventLog("permission_noti_rejected_call")

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            context.startActivity(intent)
                        } else {
                            val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity.packageName}"))
                            context.startActivity(intent)
                        }

                    } catch (e : Exception){
                        // Any exception from the first attempt falls back to the app details
                        // screen for the host activity's package.
                        val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity.packageName}"))
                        context.startActivity(intent)
                    }
                    // The dialog closes as soon as settings open, and this path calls neither
                    // listener method.
                    dismiss()
                }

            } else {
                EventLogger.sendEventLog("permission_noti_first_call")

                binding.okBtn.onThrottleClick {
                    EventLogger.sendEventLog("click_permission_noti_ok_btn")

                    // The listener is looked up only when TedPermission answers, which can come
                    // after the dismiss call below.
                    TedPermission.create().setPermissions(
                        Manifest.permission.POST_NOTIFICATIONS
                    ).setPermissionListener(object : PermissionListener {
                        override fun onPermissionGranted() {
                            getListener()?.onGranted()
                        }

                        override fun onPermissionDenied(deniedPermissions: List<String>?) {
                            getListener()?.onDenied()
                        }
                    }).check()

                    dismiss()
                }
            }
        }
    }
}
