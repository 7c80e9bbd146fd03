/*
 * Acts as the app-wide singleton through which screens and services reach the edition's constants,
 * start the lock-screen service, and open the app's own screens and outside system pages.
 * initialize must run first, because it stores the AbstractConstants that nearly every accessor
 * reads and then launches the application's body setup on an IO coroutine. Most navigation helpers
 * use the activity tracked by the base manager and return silently when none is set. The
 * main-screen openers set the BaseApplication2 mode and status before they start MainActivity. The
 * two lock-screen starters share lockScreenJob, so a newer deferred start cancels an older one
 * that is still pending.
 */
package lib.lannovik

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import lib.page.core.BaseAppManager
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.ViewExtensions
import lib.page.core.util.Utils
import lib.lannovik.data.AbstractConstants
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.editedlist.ContentPopupActivity
import lib.lannovik.editedlist.EditedListActivity
import lib.lannovik.lockservice.ScreenService
import lib.lannovik.pinlock.PinActivity
import lib.lannovik.setting.SettingActivity
import lib.lannovik.setting.general.scale.phrase.PhraseSizeActivity
import lib.lannovik.setting.general.scale.vocab.VocabSizeActivity
import lib.lannovik.tutorial.TutorialActivity
import lib.lannovik.utils.Util

object AppManager : BaseAppManager() {

    /**
     * Holds the last mode that resolveMode picked. It is volatile so that a value written on one
     * thread is seen by readers on other threads.
     */
    @Volatile
    var mode: String? = null

    /**
     * Set only by initialize. Reading it before that call, directly or through any accessor below,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mConstants: AbstractConstants

    // The forms callers use: AppManager.instance / getInstance(), constants / getConstants() / getAppInfo(), currentActivity.
    @JvmField val instance = this
    @JvmStatic fun getInstance() = this
    /**
     * The getter is renamed because its default JVM name, getConstants, would clash with the
     * function of that name declared two lines below.
     */
    @get:JvmName("constantsValue") val constants: AbstractConstants get() = mConstants
    fun getConstants(): AbstractConstants = mConstants
    fun getAppInfo(): AbstractConstants = mConstants
    /**
     * Renamed for the same reason, so it does not clash with getCurrentActivity. The getter reads
     * the tracked activity on each access, so it always gives the current value.
     */
    @get:JvmName("currentActivityValue") val currentActivity: Activity? get() = getCurrentActivity()

    /** Version code 3.1.0 (3010000); updates from it or below turn the API-count notification off. */
    const val V3010000 = 3010000

    // The waddle hint database is named by Constants.nickname; both bundled game databases are opened with these keys.
    val waddleHintDbName: String get() = mConstants.nickname
    val waddleHintDbPassword = "YOUR_WADDLE_HINT_DB_PASSWORD"
    val gameDbPassword = "YOUR_GAME_DB_PASSWORD"

    fun showToast(resId: Int, duration: Int) = ToastUtil2.message(resId, duration)

    // Constants other classes read through AppManager (getSettings() is the constants too).
    fun getSettings(): AbstractConstants = mConstants
    val disableTts: Boolean get() = mConstants.disableTts
    val isShowAppIcon: Boolean get() = mConstants.showAppIcon
    val skipTtsHelpDialog: Boolean get() = mConstants.hideTtsHelp

    fun getConfig(): AbstractConstants = mConstants
    fun getLanguage() = mConstants.locale
    val simpleMode: Boolean get() = mConstants.simpleMode

    // The favourite and wrong-answer lists each keep a placeholder row under these item ids; no edition skips them.
    fun favoritePlaceholderId() = mConstants.getFavoriteItemId()
    fun wrongPlaceholderId() = mConstants.getSecondCodeId()
    val skipPlaceholderItems = false

    /**
     * Both names only record the resumed activity as the current one, which is the activity that
     * later helpers open screens from.
     */
    fun onResumeActivity(activity: Activity) = setActivity(activity)
    fun onActivityResumed(activity: Activity) = setActivity(activity)

    /** Opens the main screen anew (e.g. after a theme change), so every screen is built with the new settings. */
    fun relaunch(activity: Activity) {
        // The cached theme name is dropped before the restart so that the new MainActivity reads
        // the theme again instead of reusing the old name.
        ThemeManager.resetCachedThemeName()
        // NEW_TASK combined with CLEAR_TASK empties the existing task, so the old screens are
        // destroyed rather than left under the new main screen.
        activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    /** A screen that is no BaseFragment (e.g. a bottom sheet) counts as a page for the ad page counter, as BaseFragment does. */
    fun onScreenAttached() = ViewExtensions.increasePageCount("onScreenAttached")

    /** Restarts the lock-screen service, which rebuilds its notification from the stored settings. */
    fun refreshNotification() = startLockScreenService("refresh")

    /** App life events (e.g. "update" after the package is replaced): logged, and the lock-screen service is started again. */
    fun onAppEvent(context: Context, event: String) {
        // For example, the event "update" is logged as app_event_update before the service is
        // started again with "update" as its origin.
        EventLogger.sendEventLog("app_event_$event")
        startLockScreenServiceLegacy(context, event)
    }

    /**
     * Shared by both lock-screen starters. It is volatile so that a call on any thread sees, and
     * can cancel, the pending overlay job started by another call.
     */
    @Volatile
    var lockScreenJob: Job? = null

    fun openMainAppMode(context: Context) {
        // The mode is set before the intent is built, so MainActivity already sees APP_MODE when
        // it starts.
        BaseApplication2.modeType = BaseApplication2.ModeType.APP_MODE
        val intent = Intent(context.applicationContext, MainActivity::class.java)
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP reuses an existing
        // MainActivity in the task and removes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(ScreenService.startActivityTypeKey, ScreenService.typeSecond)
        context.startActivity(intent)
    }

    fun openMainWithDeliveryPass(context: Context) {
        try {
            // Opens the main screen in lock mode with the lock screen off and delivery_pass set to
            // true. The event is logged only after the start succeeds, so a failed start ends
            // without any log.
            BaseApplication2.modeType = BaseApplication2.ModeType.LOCK_MODE
            BaseApplication2.appStatus = BaseApplication2.AppStatus.READY
            val intent = Intent(context.applicationContext, MainActivity::class.java)
            intent.putExtra("delivery_pass", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(ScreenService.lockScreenKey, false)
            intent.putExtra(ScreenService.startActivityTypeKey, ScreenService.typeNone)
            context.startActivity(intent)
            EventLogger.sendEventLog("main_from_service")
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Behaves like openMainWithDeliveryPass, except that the delivery_pass flag comes from the
     * caller instead of always being true.
     */
    fun openMainForDelivery(context: Context, deliveryPass: Boolean) {
        try {
            BaseApplication2.modeType = BaseApplication2.ModeType.LOCK_MODE
            BaseApplication2.appStatus = BaseApplication2.AppStatus.READY
            val newIntent = Intent(context.applicationContext, MainActivity::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            newIntent.putExtra(ScreenService.lockScreenKey, false)
            newIntent.putExtra(ScreenService.startActivityTypeKey, ScreenService.typeNone)
            newIntent.putExtra("delivery_pass", deliveryPass)
            context.startActivity(newIntent)
            EventLogger.sendEventLog("main_from_service")
        } catch (e: Exception) {
        }
    }

    fun openMainInAppMode() {
        BaseApplication2.modeType = BaseApplication2.ModeType.APP_MODE
        // The mode is switched to APP_MODE even when there is no current activity, because the
        // assignment comes before the null check.
        val activity = this.activity ?: return
        val mIntent = Intent(activity, MainActivity::class.java)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mIntent.putExtra(ScreenService.startActivityTypeKey, ScreenService.typeSecond)
        activity.startActivity(mIntent)
    }

    /** Back from a screen that is its task's root (e.g. opened from a notification) goes to the main screen instead of leaving the app. */
    fun onTaskRootBack() = openMainInAppMode()

    fun openMainInLockMode(context: Context) {
        try {
            BaseApplication2.modeType = BaseApplication2.ModeType.LOCK_MODE
            BaseApplication2.appStatus = BaseApplication2.AppStatus.READY
            val newIntent = Intent(context.applicationContext, MainActivity::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Unlike the two delivery openers, this one asks MainActivity to show the lock screen.
            newIntent.putExtra(ScreenService.lockScreenKey, true)
            newIntent.putExtra(ScreenService.startActivityTypeKey, ScreenService.typeNone)
            context.startActivity(newIntent)
            EventLogger.sendEventLog("main_from_service")
        } catch (e: Exception) {
        }
    }

    // 권한 요청 활성화 수행
    fun requestOverlayPermission(requestCode: Int) {
        // The caller's request code is forwarded to the permission screen as the "request_code"
        // extra. Nothing happens when no activity is tracked.
        val activity = this.activity ?: return

        val intent = Intent(activity, DrawOverlayPermissionActivity::class.java)
        intent.putExtra("request_code", requestCode)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    fun openPrivacySettings() {
        val activity = this.activity ?: return

        val intent = Intent()
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // On Android 10 and later, the "samsung" and "google" brands get the settings app's backup
        // screen through an explicit component, and every other brand gets the generic privacy
        // action. The brand is compared exactly, so a brand spelled with different case falls
        // through to the privacy action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.BRAND != "samsung") {
                if (Build.BRAND != "google") {
                    intent.action = Settings.ACTION_PRIVACY_SETTINGS
                } else {
                    intent.setComponent(
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.backup.UserBackupSettingsActivity"
                        )
                    )
                }
            } else {
                intent.setComponent(
                    ComponentName(
                        "com.android.settings",
                        "com.android.settings.backup.UserBackupSettingsActivity"
                    )
                )
            }
        } else {
            intent.action = Settings.ACTION_PRIVACY_SETTINGS
        }
        activity.startActivity(intent)
    }

    // url open
    fun openUrl(mUrl: String) {
        val activity = this.activity ?: return

        // Uri.parse does not validate the text. If no app can handle the URI, startActivity throws
        // ActivityNotFoundException, and that exception is not caught here.
        val uri = Uri.parse(mUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    fun clearSearchQuery() {
        // Resetting the current category to an empty name and zero values is how the search query
        // is cleared.
        DataManager.updateCurrentCategory("", 0, 0)
    }

    fun startLockScreenService(from: String? = null)
    {
        CLog.i("callLockScreenService2()")
        // Throws NullPointerException if the application context has not been set yet.
        val app = BaseApplication2.appContext!!
        val serviceIntent = Intent(app, ScreenService::class.java)

        // Below Android 8 the service is started as a plain service, and the method returns
        // without any error handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            app.startService(serviceIntent)
            return
        }

        try {
            Utils.isBatterySaveMode(app)

            val owner = ProcessLifecycleOwner.get()
            // Only from Android 15 on does the lifecycle decide the path. When the process is at
            // least STARTED, the foreground service starts at once. Otherwise the start is
            // deferred until an overlay is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // 포그라운드면 즉시 포그라운드 서비스
                    app.startForegroundService(serviceIntent)
                } else {
                    // 진행 중인 이전 작업은 취소
                    lockScreenJob?.cancel()
                    // 오버레이가 실제로 보인 뒤에 포그라운드 서비스 시작
                    lockScreenJob = owner.lifecycleScope.launch {
                        val overlayController = OverlayController(app)
                        try {
                            // The foreground start is tried only when the overlay reports that it
                            // is really visible. A failure inside runCatching is discarded, so it
                            // never reaches Crashlytics.
                            val reallyVisible = overlayController.showAndAwaitReallyVisible()
                            if (reallyVisible) runCatching { startForegroundAndAwaitAck(app, serviceIntent) }
                        } catch (t: Throwable) {
                            Firebase.crashlytics.recordException(t)
                        } finally {
                            // NonCancellable lets the overlay removal finish even when a newer
                            // call cancels this job, so the overlay is not left on screen.
                            withContext(NonCancellable) {
                                runCatching { overlayController.removeOverlayView() }
                            }
                        }
                    }
                }
            } else {
                app.startForegroundService(serviceIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The stack trace is printed and recorded first. The event below then names which
            // conditions were missing. For example, with no overlay permission, with a
            // battery-optimization exemption, and with from "refresh", the event is
            // FS_FAILED_NO_OVERLAY_refresh. A null from produces a "null" suffix.
            FirebaseCrashlytics.getInstance().recordException(e)
            // 실패 원인까지 로그로 남겨두기
            try {
                val pm = app.getSystemService(Context.POWER_SERVICE) as PowerManager
                val hasOv = Settings.canDrawOverlays(app)
                val ignoring = pm.isIgnoringBatteryOptimizations(app.packageName)
                if (!hasOv && !ignoring) {
                    EventLogger.sendEventLog("FS_FAILED_NO_OVERLAY_BAT_$from")
                } else if (!hasOv) {
                    EventLogger.sendEventLog("FS_FAILED_NO_OVERLAY_$from")
                } else if (!ignoring) {
                    EventLogger.sendEventLog("FS_FAILED_NO_BAT_$from")
                } else {
                    EventLogger.sendEventLog("FS_FAILED_PERMISSION_OK_$from")
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Makes the same version and lifecycle decisions as startLockScreenService, but it uses the
     * caller's context instead of the application context and does not print the stack trace on
     * failure.
     */
    fun startLockScreenServiceLegacy(context: Context, from: String?) {
        CLog.i("callLockScreenService2()")
        val serviceIntent = Intent(
            context, ScreenService::class.java
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Utils.isBatterySaveMode(context)

                val owner = ProcessLifecycleOwner.get()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // 포그라운드면 즉시 포그라운드 서비스
                        context.startForegroundService(serviceIntent)
                    } else {
                        // 진행 중인 이전 작업은 취소
                        lockScreenJob?.cancel()
                        // 오버레이가 실제로 보인 뒤에 포그라운드 서비스 시작
                        lockScreenJob = owner.lifecycleScope.launch {
                            val overlayController = OverlayController(context)
                            try {
                                val reallyVisible = overlayController.showAndAwaitReallyVisible()
                                if (reallyVisible) runCatching { startForegroundAndAwaitAck(context, serviceIntent) }
                            } catch (t: Throwable) {
                                Firebase.crashlytics.recordException(t)
                            } finally {
                                withContext(NonCancellable) {
                                    runCatching { overlayController.removeOverlayView() }
                                }
                            }
                        }
                    }
                } else {
                    context.startForegroundService(serviceIntent)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // 실패 원인까지 로그로 남겨두기
                try {
                    val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    val hasOv = Settings.canDrawOverlays(context)
                    val ignoring = pm.isIgnoringBatteryOptimizations(context.packageName)
                    if (!hasOv && !ignoring) {
                        EventLogger.sendEventLog("FS_FAILED_NO_OVERLAY_BAT_$from")
                    } else if (!hasOv) {
                        EventLogger.sendEventLog("FS_FAILED_NO_OVERLAY_$from")
                    } else if (!ignoring) {
                        EventLogger.sendEventLog("FS_FAILED_NO_BAT_$from")
                    } else {
                        EventLogger.sendEventLog("FS_FAILED_PERMISSION_OK_$from")
                    }
                } catch (e: Exception) {

                }
            }
        } else {
            context.startService(serviceIntent)
        }
    }

    /**
     * Suspends until its continuation resumes. In this method that happens only with false, when
     * the start throws. Otherwise the result depends on AckReceiver, which is given the
     * continuation and passed to the service in the "EXTRA_ACK" extra. Cancelling the launching
     * job also ends the wait.
     */
    private suspend fun startForegroundAndAwaitAck(
        context: Context,
        intent: Intent
    ): Boolean = suspendCancellableCoroutine { cont ->
        val ackReceiver = AckReceiver(cont)
        intent.putExtra("EXTRA_ACK", ackReceiver)

        try {
            ContextCompat.startForegroundService(context, intent)
        } catch (t: Throwable) {
            // Resumes with false only while the continuation is still active.
            if (!cont.isCancelled) cont.resume(false)
        }

        cont.invokeOnCancellation { }
    }

    fun initialize(constant: AbstractConstants) {
        // The constants are stored before anything else, so initializeBody, which is launched
        // below, can already read them.
        mConstants = constant
        val application = BaseApplication2.getInstance()
        application.initialized = mConstants.hideCoverMode

        val scope = ProcessLifecycleOwner.get().lifecycleScope
        // The body runs off the main thread on Dispatchers.IO. Any exception is recorded to
        // Crashlytics by the handler instead of reaching the default handler.
        scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            FirebaseCrashlytics.getInstance().recordException(e)
        }) {
            BaseApplication2.getInstance().initializeBody()
        }
    }

    /**
     * Recomputes only when no mode is cached or the setting has changed. If studyMode is "study",
     * mode becomes "study" and later calls return it unchanged. If studyMode is "random", mode
     * becomes one of the picked names, which never equals "random", so every later call draws
     * again.
     */
    fun resolveMode(): String? {
        val studyMode = SettingDataManager.studyMode
        if (mode == null || mode != studyMode) {
            if ("random".contentEquals(studyMode)) {
                val resources: MutableList<String?> = ArrayList<String?>()
                resources.add("study")
                resources.add("cover")
                resources.add("quiz")
                // When cover mode is hidden, only "study" and "quiz" remain, and the random index
                // is drawn over a size of 2 instead of 3.
                if (mConstants.hideCoverMode) {
                    resources.remove("cover")
                }
                mode = resources.get(Util.getRandomInt(resources.size))
            } else {
                mode = studyMode
            }
        }
        return mode
    }

    fun toggleMainSearch(isShow: Boolean) {
        // Does nothing unless the current activity is MainActivity.
        if (activity !is MainActivity) return
        val mainActivity = activity as MainActivity
        mainActivity.showSearch(isShow)
    }

    fun openEditedList(extra: Bundle) {
        val activity = this.activity ?: return

        val intent = Intent(activity, EditedListActivity::class.java)
        intent.putExtras(extra)
        activity.startActivity(intent)
    }

    fun openContentPopup(extra: Bundle) {
        val activity = this.activity ?: return

        val intent = Intent(activity, ContentPopupActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP reuses an existing ContentPopupActivity instead of stacking
        // another one. Its result returns to the calling activity under request code 30.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtras(extra)
        activity.startActivityForResult(intent, 30)
    }

    fun openPinScreen() {
        val activity = this.activity ?: return

        val mIntent = Intent(activity, PinActivity::class.java)
        activity.startActivity(mIntent)
    }

    // 설정 화면 오픈
    fun openSettings(context: Context, extra: String = "") {
        val mIntent = Intent(context, SettingActivity::class.java)
        // An empty extra adds nothing. Any other value is used as a key with the value true; for
        // example, openSettings(ctx, "x") puts x=true.
        if (extra != "") mIntent.putExtra(extra, true)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(mIntent)
    }

    fun openPhraseSize() {
        val activity = this.activity ?: return

        val mIntent = Intent(activity, PhraseSizeActivity::class.java)
        activity.startActivity(mIntent)
    }

    fun openVocabSize() {
        val activity = this.activity ?: return

        val mIntent = Intent(activity, VocabSizeActivity::class.java)
        activity.startActivity(mIntent)
    }

    // Google TTS 엔진 스토어 페이지 오픈
    fun openTtsSettings() {
        // Returns silently when no activity is tracked.
        val activity = this.activity ?: return

        try {
            // Tries the Play Store app through the market scheme first. If no app handles that
            // scheme, the same listing opens as a web page.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=" + "com.google.android.tts"
                    )
                )
            )
        } catch (ex: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + "com.google.android.tts"
                    )
                )
            )
        }
    }

    fun openTutorial() {
        // The application context is used, so NEW_TASK is required, and the call throws
        // NullPointerException if that context is missing.
        val appContext = BaseApplication2.appContext!!

        val intent = Intent(appContext, TutorialActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        appContext.startActivity(intent)
    }

    fun launchAppByName(name: String) {
        val activity = this.activity ?: return

        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val packageInfos = activity.getPackageManager()
            .getInstalledPackages(PackageManager.GET_ACTIVITIES)

        for (info in packageInfos) {
            // Matching is by substring of the package name. The first package, in list order, that
            // has a launch intent is opened and the loop stops. Packages without a launch intent
            // are skipped, and if none match, nothing opens.
            if (!info.packageName.contains(name)) continue

            val intent = activity.getPackageManager()
                .getLaunchIntentForPackage(info.packageName) ?: continue
            activity.startActivity(intent)
            break
        }
    }
}
