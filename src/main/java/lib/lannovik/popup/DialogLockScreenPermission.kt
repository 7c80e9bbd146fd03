/*
 * Guides the user through up to four device settings for the lock screen feature: showing on the
 * lock screen, autostart, app launch management and exemption from battery optimization. Each step
 * counts as done when its check image in the binding is selected. setListener sets these from the
 * device status passed to newInstance and from the current battery exemption. Clicks on a row or
 * on the OK button then open the matching settings page and mark that step done. Returning from
 * settings runs onResume, which re-checks the battery step and calls checkFinish. Once all four
 * checks are selected, checkFinish records the grant, notifies the attached listener and dismisses
 * the dialog.
 */
package lib.lannovik.popup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.ExtraPermissionActivity
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.AutoStartPermissionHelper
import lib.page.core.util.EventLogger
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.DialogLockscreenPermissionBinding

@StabilityInferred(parameters = 0)
class DialogLockScreenPermission : DialogFragment() {

    /**
     * Ordinal of a Utils.LockPermissionStatus value, read from the arguments in onCreateView. Only
     * the XIAOMI_OS and HUAWEI_OS ordinals change which rows setListener shows; with any other
     * value it makes no row visible except, when needed, the battery row.
     */
    private var mStatus = Utils.LockPermissionStatus.STATUS_TUTORIAL.ordinal
    /**
     * Called by checkFinish just before dismissal and set through attachListener. It may be null,
     * and then finishing only saves the preference and dismisses.
     */
    private var mListener: Popup.Listener1Button? = null
    lateinit var binding: DialogLockscreenPermissionBinding
    /**
     * Set by showBatteryPopup. Until it is set, onResume skips the battery re-check and goes
     * straight to checkFinish.
     */
    var hasBatteryClicked = false
    /**
     * Time of the last accepted click in startClickEvent, in System.currentTimeMillis
     * milliseconds. The start value of 0 lets the first click through.
     */
    var mLastClickTime: Long = 0


    companion object {
        /**
         * Stores the status in the fragment arguments under "status" so that onCreateView can read
         * it back, also after the framework recreates the fragment.
         */
        fun newInstance(mStatus: Int): DialogLockScreenPermission {
            val args = Bundle()
            args.putInt("status", mStatus)
            val newDialog = DialogLockScreenPermission()
            newDialog.arguments = args
            return newDialog
        }
    }

    private fun applyTheme() {
        ThemeManager.applyRoundButtonStyle(binding.buttonOk)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_lockscreen_permission, null, false
        )
        // Back presses and outside touches cannot close the dialog; in this class dismiss is
        // called only from checkFinish.
        isCancelable = false
        // Falls back to the STATUS_TUTORIAL ordinal when there are no arguments or no "status"
        // key.
        mStatus = arguments?.getInt(
            "status",
            Utils.LockPermissionStatus.STATUS_TUTORIAL.ordinal) ?: Utils.LockPermissionStatus.STATUS_TUTORIAL.ordinal

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return from a settings page opened here. Without a battery click, only
        // checkFinish runs. Otherwise, an exemption that is already granted marks the battery step
        // and finishes. If the exemption is still missing, the code waits 500 ms and calls
        // showBatteryPopup, which either reopens the request and ends this run, or marks the step
        // so that checkFinish can complete.
        lifecycleScope.launch {
            if (!hasBatteryClicked) {
                checkFinish()
                return@launch
            }

            val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isIgnoringBatteryOpt = powerManager.isIgnoringBatteryOptimizations(BaseApplication2.getAppContext().packageName)
            if (isIgnoringBatteryOpt) {
                binding.imgSettingCheck.isSelected = true
                checkFinish()
                return@launch
            }

            // Only the delay runs on the IO dispatcher; the coroutine then resumes on the
            // lifecycle scope's main dispatcher before it touches the binding.
            withContext(Dispatchers.IO) {
                delay(500)
            }

            if (showBatteryPopup()) {
                return@launch
            }

            checkFinish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventLogger.sendEventLog("LockscreenPermission_Start")
        binding.txtDescription.text = getString(R.string.txt_permission_require_desc, getString(R.string.app_short_name))
        // Must run after the binding exists, because setListener reads and writes its views.
        setListener()
    }

    private fun checkFinish() {
        // All four checks must be selected. Rows the device does not need were already selected in
        // setListener, so they never block finishing.
        if (binding.imgSettingCheck.isSelected && binding.imgAutostartCheck.isSelected && binding.imgLockscreenShowCheck.isSelected && binding.imgAppLaunchCheck.isSelected) {
            // Saved before the listener is notified, so the listener already sees the flag set.
            SharedPreferenceManager.putBoolean("lockscreen_permission_granted", true)

            mListener?.onButtonClick()

            dismiss()
            EventLogger.sendEventLog("LockscreenPermission_Finish_Graceful")
        }
    }

    private fun setListener() {
        val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager

        // Each click handles only the first unfinished step, in the fixed order lock screen,
        // autostart, app launch, battery. checkFinish runs only when all steps are done. Example:
        // with the Xiaomi status, the helper available and no battery exemption, three clicks open
        // the lock screen, autostart and battery pages in turn.
        binding.buttonOk.onThrottleClick {
            if (!binding.imgLockscreenShowCheck.isSelected) {
                startClickEvent {
                    showLockscreenPermission()
                }
                return@onThrottleClick
            }

            if (!binding.imgAutostartCheck.isSelected) {
                startClickEvent {
                    showAutoStart()
                }
                return@onThrottleClick
            }

            if (!binding.imgAppLaunchCheck.isSelected) {
                startClickEvent {
                    showAppLaunch()
                }
                return@onThrottleClick
            }

            if (!binding.imgSettingCheck.isSelected) {
                startClickEvent {
                    showBatteryPopup()
                }
                return@onThrottleClick
            }

            checkFinish()
        }


        // Every step starts as done. The code below clears only the steps this device and status
        // need, so a step that is never cleared never blocks checkFinish.
        binding.imgLockscreenShowCheck.isSelected = true
        // 자동실행 허용
        binding.imgAutostartCheck.isSelected = true
        // 앱 자동실행 관리
        binding.imgAppLaunchCheck.isSelected = true
        // 배터리 제한 없음
        binding.imgSettingCheck.isSelected = true


        // 자동실행 영역 확인
        val hasDefinedAutoStart = AutoStartPermissionHelper.getInstance().isAutoStartPermissionAvailable(requireActivity())

        // 권한 필요한 디바이스인 경우
        if (hasDefinedAutoStart) {
            // 샤오미인 경우
            if (mStatus == Utils.LockPermissionStatus.STATUS_XIAOMI_OS.ordinal) {
                binding.fieldAutostart.visibility = View.VISIBLE
                // The autostart step is required only for the Xiaomi status when the helper
                // reports a settings page. The app launch step below is required in the same way,
                // only for the Huawei status.
                binding.imgAutostartCheck.isSelected = false
            } else if (mStatus == Utils.LockPermissionStatus.STATUS_HUAWEI_OS.ordinal) {
                binding.fieldAppLaunch.visibility = View.VISIBLE
                binding.imgAppLaunchCheck.isSelected = false
            }

        } else { // 아닌 경우, 바로 체크
            // 샤오미인 경우
            if (mStatus == Utils.LockPermissionStatus.STATUS_XIAOMI_OS.ordinal) {
                // Without a known settings page the step stays selected, as it already is from the
                // defaults above.
                binding.imgAutostartCheck.isSelected = true
            } else if (mStatus == Utils.LockPermissionStatus.STATUS_HUAWEI_OS.ordinal) {
                binding.imgAppLaunchCheck.isSelected = true
            }
        }

        // 배터리 체크
        val isIgnoringBatteryOpt = powerManager.isIgnoringBatteryOptimizations(BaseApplication2.getAppContext().packageName)
        // Checked for every device status, regardless of mStatus.
        if (!isIgnoringBatteryOpt) {
            binding.fieldBgSetting.visibility = View.VISIBLE
            binding.imgSettingCheck.isSelected = false
        } else {
            binding.imgSettingCheck.isSelected = true
        }


        // 잠긴화면 표시 영역 확인
        // 권한 필요한 화면인 경우
        if (mStatus == Utils.LockPermissionStatus.STATUS_XIAOMI_OS.ordinal) {
            // Only the Xiaomi status requires the lock screen step; Huawei and every other status
            // keep it selected.
            binding.fieldShowLockscreen.visibility = View.VISIBLE
            binding.imgLockscreenShowCheck.isSelected = false
        } else if (mStatus == Utils.LockPermissionStatus.STATUS_HUAWEI_OS.ordinal) {
            binding.imgLockscreenShowCheck.isSelected = true
        } else { // 아닌 경우, 바로 체크
            binding.imgLockscreenShowCheck.isSelected = true
        }



        // 각각 클릭 리스너를 달아준다
        binding.fieldShowLockscreen.onThrottleClick {
            // startClickEvent adds a 500 ms guard on top of onThrottleClick. The guard is shared
            // by all rows and the OK button through mLastClickTime.
            startClickEvent {
                showLockscreenPermission()
            }
        }

        binding.fieldAutostart.onThrottleClick {
            // When the helper knows no settings page, clicking this row does nothing.
            if (hasDefinedAutoStart) {
                startClickEvent {
                    showAutoStart()
                }
            }
        }

        binding.fieldAppLaunch.onThrottleClick {
            if (hasDefinedAutoStart) {
                startClickEvent {
                    showAppLaunch()
                }
            }
        }

        binding.fieldBgSetting.onThrottleClick {
            startClickEvent {
                showBatteryPopup()
            }
        }
    }

    /**
     * Opens the helper's settings page and, when the helper reports success, the "app_launch"
     * guide. The finally block selects the step whatever happens, even after an exception, so the
     * step counts as done once it has been tried.
     */
    private fun showAppLaunch() {
        EventLogger.sendEventLog("LockscreenPermission_showAppLaunch")

        try {
            if (AutoStartPermissionHelper.getInstance().getAutoStartPermission(requireContext())) {
                startImageDescriptionActivity("app_launch")
                binding.imgAppLaunchCheck.isSelected = true
            } else {
                // 없는 경우는 바로 체크해주어야 한다
                binding.imgAppLaunchCheck.isSelected = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            binding.imgAppLaunchCheck.isSelected = true
        }

    }

    /**
     * Same flow as showAppLaunch, but for the autostart step and with the "autostart" guide.
     */
    private fun showAutoStart() {
        EventLogger.sendEventLog("LockscreenPermission_showAutoStart")

        try {
            if (AutoStartPermissionHelper.getInstance().getAutoStartPermission(requireContext())) {
                startImageDescriptionActivity("autostart")
                binding.imgAutostartCheck.isSelected = true
            } else {
                // 없는 경우는 바로 체크해주어야 한다
                binding.imgAutostartCheck.isSelected = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            binding.imgAutostartCheck.isSelected = true
        }
    }

    /**
     * Returns true only when it started the battery-exemption request, which tells onResume to
     * wait for the next return instead of finishing. When the app is already exempt or any step
     * throws, the step is marked done and false is returned. hasBatteryClicked is set first so
     * that the next onResume re-checks the exemption.
     */
    private fun showBatteryPopup(): Boolean {
        hasBatteryClicked = true

        try {
            val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isIgnoringBatteryOpt = powerManager.isIgnoringBatteryOptimizations(BaseApplication2.getAppContext().packageName)

            if (!isIgnoringBatteryOpt) {
                EventLogger.sendEventLog("LockscreenPermission_showBatteryPopup")
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                // The request intent takes the app's own package as a "package:" URI.
                intent.data = Uri.parse("package:" + BaseApplication2.getAppContext().packageName)

                activity?.startActivity(intent)

                return true
            } else {
                binding.imgSettingCheck.isSelected = true
            }
        } catch (ex: Exception) {
            binding.imgSettingCheck.isSelected = true
        }

        return false
    }

    /**
     * For the lock screen step, opens the screen from Utils.goToXiaomiPermissions and then the
     * "show_lockscreen" guide. The finally block marks the step done even when opening throws.
     */
    private fun showLockscreenPermission() {
        try {
            EventLogger.sendEventLog("LockscreenPermission_showLockscreenPermission")
            Utils.goToXiaomiPermissions(requireContext())
            startImageDescriptionActivity("show_lockscreen")
            binding.imgLockscreenShowCheck.isSelected = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // 없는 경우는 바로 체크해주어야 한다
            binding.imgLockscreenShowCheck.isSelected = true
        }
    }

    fun attachListener(listener: Popup.Listener1Button) {
        mListener = listener
    }

    /**
     * Runs listener only when more than 500 ms have passed since the last accepted click. Example:
     * a click accepted at 1000 ms drops a click at 1400 ms (400 ms later), while a click at 1501
     * ms runs and resets the time.
     */
    fun startClickEvent(listener: () -> Unit) {
        // 두번 눌리는 것을 방지하기 위함
        if (System.currentTimeMillis() - mLastClickTime > 500) {
            mLastClickTime = System.currentTimeMillis()

            listener()
        }
    }

    /**
     * Opens ExtraPermissionActivity with the device status and guide type. The launch is posted to
     * the main thread 200 ms after the call, so it starts after the settings screen opened in the
     * same click. On API 26 exactly, nothing is shown.
     */
    fun startImageDescriptionActivity(typeString: String) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return
        }

        Handler(Looper.getMainLooper()).postDelayed({
            try {
                // The fragment may be detached when the delay ends, so a null activity skips the
                // launch; any launch error is ignored.
                val c = activity

                if (c != null) {
                    val settingsIntent = Intent(c, ExtraPermissionActivity::class.java)
                    settingsIntent.putExtra("device", mStatus)
                    settingsIntent.putExtra("type", typeString)
                    c.startActivity(settingsIntent)
                }
            } catch (e: Exception) {}
        }, 200)
    }
}
