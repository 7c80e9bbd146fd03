/*
 * Shows a bottom sheet that asks the user to let this app draw over other apps. onCreateView
 * inflates the layout and restyles its title, texts, header and button background by substrings of
 * the package name. It then wires the whole field and the done button to open the system
 * overlay-permission screen for this package. After Settings opens, the sheet either polls for the
 * grant and closes itself, or closes at once. onDismiss logs and then runs the optional callback,
 * and onStart clears the Material container background so only the inflated layout's own
 * background shows.
 */
package lib.page.core.permissions

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.databinding.BottomSheetOverlayBinding
import lib.page.core.util.BaseCoreBottomSheetDialog
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick

class OverlayPermissionBottomSheetDialog() : BaseCoreBottomSheetDialog() {
    /**
     * Assigned in onCreateView; reading binding before that throws NullPointerException, and
     * nothing here sets it back to null.
     */
    var _binding: BottomSheetOverlayBinding? = null
    val binding: BottomSheetOverlayBinding get() = _binding!!
    /**
     * Caller-supplied hook, run from onDismiss after super.onDismiss has finished.
     */
    var onDismiss: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = BottomSheetOverlayBinding.inflate(inflater, container, false)
        // dialog is read with safe calls, so when it is null these settings are silently skipped.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        binding.appName.text = getString(R.string.app_name)
        // Any exception in the theming below is printed and swallowed, so views keep whatever was
        // applied before the failure. If the failure comes before btnDone is set, the button keeps
        // its layout background.
        try{
            var btnBackId: Int = R.drawable.bg_permission_btn_theme_lannovik
            val packagename = requireActivity().packageName
            // The first matching substring wins, so the order of these checks decides the theme
            // when a package name contains several keys. Names matching none keep the lannovik
            // button background.
            if(packagename.contains("lannovik")){
                btnBackId = R.drawable.bg_permission_btn_theme_lannovik
            }else if(packagename.contains("bitbible") || packagename.contains("dydbook") || packagename.contains("quicktanakh")){
                btnBackId = R.drawable.bg_permission_btn_theme_bible
            }else if(packagename.contains("quickquran")){
                binding.textTitle.text = getString(R.string.txt_mo_overlay_title)
                binding.textTitle3.text = getString(R.string.txt_use_for_overlay)
                btnBackId = R.drawable.bg_permission_btn_theme_bible
            }else if(packagename.contains("feelbit")){
                binding.textTitle.setTextColor(Color.parseColor("#8c87fb"))
                binding.textTitle.text = getString(R.string.txt_yessi_overlay_title)
                binding.textTop.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.last_permission_yessi_bg) }
                btnBackId = R.drawable.bg_permission_btn_theme_yessi
            }else if(packagename.contains("wellbit")){
                binding.textTitle.setTextColor(Color.parseColor("#27cbd7"))
                binding.textTitle.text = getString(R.string.txt_common_overlay_title)
                context?.let {
                    // The cast throws ClassCastException if the resource is not a
                    // GradientDrawable. The catch below then skips the button background as well.
                    val drawable = AppCompatResources.getDrawable(it, R.drawable.last_permission_yessi_bg) as GradientDrawable
                    drawable.setColor(Color.parseColor("#27cbd7"))
                    binding.textTop.background = drawable
                }
                btnBackId = R.drawable.bg_permission_btn_theme_wellbit
            }else if(packagename.contains("tmtm") || packagename.contains("tesbit") || packagename.contains("examebit")){
                binding.textTitle.setTextColor(Color.parseColor("#1789fd"))
                binding.textTitle3.text = getString(R.string.txt_use_for_overlay)
                binding.textTop.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.last_permission_pink_bg) }
                binding.imgLauncher.setImageResource(R.mipmap.ic_launcher)
                // Checked only inside the tmtm/tesbit/examebit branch. For example, a package
                // containing both "tesbit" and "readkr" gets the no_tmtm title.
                if(packagename.contains("readkr") || packagename.contains("mysterykr")) {
                    binding.textTitle.text = getString(R.string.txt_tmtm_overlay_title_no_tmtm)
                }else{
                    binding.textTitle.text = getString(R.string.txt_tmtm_overlay_title)
                }
                btnBackId = R.drawable.bg_permission_btn_theme_tmtm
            }else if(packagename.contains("weather")){
                binding.textTitle.setTextColor(Color.parseColor("#424242"))
                binding.textTitle.text = getString(R.string.txt_weather_overlay_title)
                binding.textTitle2.visibility = View.GONE
                binding.textTitle3.text = getString(R.string.txt_use_for_overlay)
                binding.textTop.setBackgroundResource(R.drawable.bg_rounded_weather_accent_30)
                binding.imgLauncher.setImageResource(R.mipmap.ic_launcher)
                btnBackId = R.drawable.bg_permission_btn_theme_weather
            }else if(packagename.contains("joymemory")){
                btnBackId = R.drawable.bg_permission_btn_theme_hanja
            }
            binding.btnDone.setBackgroundResource(btnBackId)
        }catch (e : Exception){
            e.printStackTrace()
        }

        // Tapping anywhere on the field reruns the done button's handler, so both entry points
        // share one code path.
        binding.fieldAll.onThrottleClick {
            binding.btnDone.callOnClick()
        }

        binding.btnDone.onThrottleClick {
            EventLogger.sendEventLog("overlay_permission_click")
            // The "package:" URI opens the settings page for this app's own package rather than
            // the general list.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().packageName))
            startActivity(intent)
            // Polling only starts when BaseApplication2 reports a top activity; otherwise the
            // sheet closes immediately.
            if(BaseApplication2.getTopActivity() != null){
                try{
                    // Poll once a second, up to 20 times, until the overlay permission is granted
                    lifecycleScope.launch(Dispatchers.IO) {
                        var i = 0
                        // Worked case: if the grant lands about 5 s in, the check fails after
                        // roughly five one-second waits and the sheet dismisses. If no grant comes
                        // within 20 checks, the coroutine ends and the sheet stays open. Being on
                        // lifecycleScope, the loop stops when the fragment's lifecycle is
                        // destroyed.
                        while (!Settings.canDrawOverlays(activity) && i < 20) {
                            CLog.d("Loop Loop")
                            delay(1 * 1000L)
                            i++
                        }
                        if (Settings.canDrawOverlays(activity)) {
                            withContext(Dispatchers.Main) {
                                // This hops back to the main thread for the fragment transaction.
                                // The allowing-state-loss variant still works while the app sits
                                // behind Settings and its state may already be saved.
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }catch (e : Exception){

                }

            }else{
                dismissAllowingStateLoss()
            }
        }

        // Logged each time the view is created, so it also fires on recreation.
        EventLogger.sendEventLog("overlay_permission_create")

        // This package check runs outside the try above; hobbybit only swaps the launcher icon,
        // and the theming choices made earlier stay in place.
        val packagename = requireActivity().applicationContext.packageName

        if(packagename.contains("hobbybit")){
            CLog.d("DEV_ICON", "hobbybit")
            binding.imgLauncher.setImageResource(R.mipmap.ic_launcher)
        }else{
            CLog.d("DEV_ICON", "else")
        }


        return binding.root
    }

    /**
     * The dismiss event is logged before the base class handles dismissal, and the external
     * callback runs last.
     */
    override fun onDismiss(dialog: DialogInterface) {
        EventLogger.sendEventLog("overlay_permission_dismiss")
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Material's bottom-sheet container exists once the dialog has started. Making it
        // transparent lets the layout's own rounded background show.
        val bottomSheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            it.background = null
            it.setBackgroundColor(Color.TRANSPARENT)
        }
    }
    companion object {
        private val REQ_ONLY_OVERLAY = "reqOnlyOverlay"
        private val AUTO_START = "autoStart"

        /**
         * No parameters are taken, so this always returns a fresh instance with an empty arguments
         * bundle.
         */
        @JvmOverloads
        fun newInstance(
        ): OverlayPermissionBottomSheetDialog {
            val args = Bundle()
            val fragment = OverlayPermissionBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
