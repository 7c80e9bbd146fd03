/*
 * Base activity that runs shared setup for its subclasses and shows several popups. onCreate
 * applies the stored locale, saves the match-nudge default from Remote Config once, counts
 * MainActivity launches for a game-news popup, and starts a collector tied to the lifecycle. That
 * collector turns TTS language-pack events, which arrive through the EventBus subscriber, into one
 * install dialog at a time. onResume starts the congratulation flow: preference and Remote Config
 * checks on a background coroutine, then a short toast, then a dialog unless a fragment tagged
 * ADMOB_NATIVE is showing. The lock-screen and notification popups keep their dialog in fields, so
 * a repeated call replaces the dialog already shown.
 */
package lib.lannovik

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.config.DefaultConfigModel
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.UiUtil
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutToastCongratulationBinding
import lib.lannovik.games.GameActivity
import lib.lannovik.games.popup.GameNewsPopupDialogFragment
import lib.lannovik.lockservice.CongratulationReceiver
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.popup.Popup
import lib.lannovik.popup.congratulation.CongratulationItem
import lib.lannovik.popup.congratulation.DialogCongratulation
import lib.lannovik.tts.RequestInstallLanguagePackDialogFragment
import lib.lannovik.utils.Util
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import kotlin.coroutines.resume

/**
 * 액티비티 수명주기 동안에 LockScreen 팝업을 유지 및 보여주기 위한 Activity
 */
abstract class LockScreenActivity2: BaseActivity2() {

    /**
     * Shared by showUseLockScreenPopupOverQ and showUseLockScreenPopupUnderP, so either one
     * dismisses a popup left showing by the other before it opens a new one.
     */
    private var mLannovikLockDialog: BaseDialog? = null
    private var mNotiDialog : BaseDialog? = null

    private var showEventPopup = false
    /**
     * Hand-off from the EventBus subscriber to the collector started in onCreate. It has no replay
     * or buffer, so an event emitted while that collector is not subscribed (the activity is below
     * STARTED) is not delivered.
     */
    private val _showDialogEvent = MutableSharedFlow<RequestInstallLanguagePackDialogFragment.Params>()
    internal var congratulationToast : Toast? = null
    private val gameNewsPopupDialogFragmentTag = "GameNewsPopupDialogFragment"

    /**
     * Called from tryCongratulation on an IO coroutine, so every UI step switches to Main. An ad
     * fragment found before the toast stops the flow. One found after the 1-second wait still
     * cancels the toast but skips the dialog.
     */
    private suspend fun checkCongratulationCondition(){
        if ( checkCurrentState() ) {
            return
        }
        withContext(Dispatchers.Main) {
            // Passes the container with attachToRoot false, so the inflated view stays detached
            // until the Toast takes it as its view.
            val binding = DataBindingUtil.inflate<LayoutToastCongratulationBinding>(
                LayoutInflater.from(this@LockScreenActivity2),
                R.layout.layout_toast_congratulation,
                findViewById<ViewGroup>(R.id.custom_toast_container),
                false)

            binding.count = CongratulationReceiver.getInstance().count

            congratulationToast = Toast(this@LockScreenActivity2.applicationContext).apply {
                duration = Toast.LENGTH_SHORT
                setGravity(Gravity.BOTTOM, 0, UiUtil.getPixel(100))
                view = binding.root
                show()
            }
        }

        EventLogger.sendEventLog("show_congrats_toast")

        // Gives the short toast about one second on screen before it is cancelled and, in the else
        // branch, replaced by the dialog.
        delay(1000)

        if ( checkCurrentState () ) {
            withContext(Dispatchers.Main) {
                congratulationToast?.cancel()
            }
        } else {
            withContext(Dispatchers.Main) {
                congratulationToast?.cancel()
                showDialogCongratulation()
            }
        }

    }

    /**
     * Looks at the activity AppManager reports as current, not at this instance. It returns true
     * while a fragment tagged "ADMOB_NATIVE" is attached there, and the congratulation UI is held
     * back in that case.
     */
    private fun checkCurrentState() : Boolean {
        val context = AppManager.getInstance().currentActivity

        val nativeGameBottomFragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("ADMOB_NATIVE")

        return nativeGameBottomFragment != null
    }

    private fun initConfig() {
        //리뷰기간 기본 시간 설정
        if(!SharedPreferenceManager.getBoolean(PreferenceUtils.KEY_SURVEY_PERIOD_CONFIG_APPLY, false) && !SharedPreferenceManager.getBoolean("KEY_REVIEW_CONFIG_APPLY", false)){
            // [Firebase RC] 콘솔에서 데이터 가져오기
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            //받았던 설정값을 바로 사용하기 위해서
            mFirebaseRemoteConfig.fetchAndActivate()
            val default_setting_value = mFirebaseRemoteConfig.getString("default_settings")
            CLog.logDebug("JDOE", "RC SETTINGS :: $default_setting_value")
            val configModel = Gson().fromJson(default_setting_value, DefaultConfigModel::class.java)

            if (configModel != null) {
                // 기본 리뷰 시간 설정
                val reviewConfig = configModel.reviewConfig
                if (reviewConfig != null) {
                    // 리뷰 설정 값
                    val settings = SettingDataManager.getInstance()

                    reviewConfig.let {
                        settings.setReviewToday(it.today_review)
                        settings.setReviewYesterday(it.yesterday_review)
                        settings.setReviewWeek(it.week_review)
                        settings.setReviewMonth(it.month_review)
                        settings.setReviewStudy(it.mylist_review)
                        settings.setReviewInterval(it.interval_review)
                        settings.setReviewTodayTime(it.today_review_time)
                        settings.setReviewYesterdayTime(it.yesterday_review_time)
                        settings.setReviewWeekTime(it.week_review_time)
                        settings.setReviewMonthTime(it.month_review_time)
                        settings.setReviewStudyTime(it.mylist_review_time)
                    }
                    SharedPreferenceManager.putBoolean("KEY_REVIEW_CONFIG_APPLY", true)
                    SharedPreferenceManager.putBoolean("KEY_DELIVERY_SWITCH_SUBMIT", true)
                    return
                }
                CLog.logError("Empty")
            }
        }

        if (SharedPreferenceManager.getBoolean("KEY_DELIVERY_SWITCH_SUBMIT", false)){
            val settings = SettingDataManager.getInstance()
            settings.setReviewToday(settings.isReviewToday)
            settings.setReviewYesterday(settings.isReviewYesterday)
            settings.setReviewWeek(settings.isReviewWeek)
            settings.setReviewMonth(settings.isReviewMonth)
            settings.setReviewStudy(settings.isReviewStudy)
            settings.setReviewInterval(settings.isReviewInterval)

            SharedPreferenceManager.putBoolean("KEY_DELIVERY_SWITCH_SUBMIT", true)
        }
    }
    /**
     * Runs once per install: the flag is set only after the JSON parses to a non-null model. An
     * empty or unparsable value leaves the flag unset, so the next onCreate tries again.
     */
    private fun initMatchNudgeDefaultTimeConfig() {
        if(!SharedPreferenceManager.getBoolean("KEY_MATCH_NUDGE_CONFIG_APPLY", false)
        ){
            // [Firebase RC] 콘솔에서 데이터 가져오기
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            //받았던 설정값을 바로 사용하기 위해서
            mFirebaseRemoteConfig.fetchAndActivate()
            // Reads whatever values are active at this moment. fetchAndActivate runs
            // asynchronously, so a fetch started on this line can only affect a later call.
            val default_setting_value = mFirebaseRemoteConfig.getString("default_settings")
            CLog.logDebug("RROE", "RC SETTINGS :: $default_setting_value")
            val configModel = Gson().fromJson(default_setting_value, DefaultConfigModel::class.java)

            if (configModel != null) {
                SharedPreferenceManager.putBoolean("KEY_MATCH_NUDGE_CONFIG_APPLY", true)
                // Seeds SHOW_GAME_NUDGE_INTERVAL_LAST_TIME with the configured matchNudgeTime,
                // widened to Long.
                SharedPreferenceManager.putLong("SHOW_GAME_NUDGE_INTERVAL_LAST_TIME", configModel.matchNudgeTime.toLong())
            }
        }
    }

    /**
     * A RuntimeException from reading or applying the locale is swallowed, so onCreate goes on
     * with the current locale.
     */
    private fun setLocale(){
        try {
            val locale = AppManager.getInstance().constants.locale
            Util.setAppLocale(this, locale)
        }catch (e: RuntimeException){

        }
    }

    /**
     * Acts on AppManager's current activity, which can differ from this one. It does nothing
     * inside GameActivity or when a fragment tagged "DialogCongratulation" already exists, so
     * repeated calls add at most one dialog.
     */
    fun showDialogCongratulation(isClickNoti : Boolean = false) {
        val activity  = AppManager.getInstance()
        if (activity.currentActivity is GameActivity) {
            return
        }
        val activityContext = activity.currentActivity

        val congratulationDialog = (activityContext as FragmentActivity).supportFragmentManager.findFragmentByTag(
            "DialogCongratulation"
        )

        congratulationDialog ?: let {
            // The event name records where the dialog came from: true when opened from a
            // notification, false when it follows the toast.
            if (isClickNoti){
                EventLogger.sendEventLog("show_congrats_dialog_noti")
            }else{
                EventLogger.sendEventLog("show_congrats_dialog_toast")
            }
            (activity.currentActivity as FragmentActivity).supportFragmentManager.beginTransaction().apply {
                this.add(DialogCongratulation.newInstance().apply {
                    // Made non-cancelable so back or an outside touch does not close it; only the
                    // dialog's own controls can.
                    isCancelable = false
                }, "DialogCongratulation").commitAllowingStateLoss()
            }
        }
    }

    /**
     * POSTING runs this on the poster's thread. The work is moved into lifecycleScope, so it is
     * cancelled with the activity and any exception is only printed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun showRequestInstallTtsLanguagePack(params: RequestInstallLanguagePackDialogFragment.Params) {
        lifecycleScope.launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            withContext(Dispatchers.IO) {
                // Binds the TTS engine on IO before emitting, so the dialog is offered only after
                // the language data is known.
                prepareTtsLanguagePack(this@LockScreenActivity2)
            }
            _showDialogEvent.emit(params)
        }
    }

    /**
     * Settings.canDrawOverlays exists only from API 23, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun showUseLockScreenPopupOverQ() {
        try {
            mLannovikLockDialog?.run {
                if(isShowing) dismiss()
            }

            val canDrawOnOverlay = Settings.canDrawOverlays(BaseApplication2.getInstance2())

            CLog.logDebug("JDOE", "CAN_DRAW :: $canDrawOnOverlay")
            if (!canDrawOnOverlay) {

                // Posting with a 0 ms delay still defers the popup to a later main-looper message,
                // after the current call has returned.
                Handler(Looper.getMainLooper()).postDelayed({
                    mLannovikLockDialog = Popup.getInstance()
                        .showLockScreenPopupOverQ(this, object : Popup.ListenerLockScreenOverQ {
                            // The listener is intentionally empty. The popup is only shown, and
                            // its result is not read here.
                            override fun onListen(enable: Boolean) {
                            }
                        })
                }, 0)

            }
        }catch (ie: Exception) {
            // to ignore
        }
    }

    fun showUseLockScreenPopupUnderP() {
        try {
            mLannovikLockDialog?.run {
                if(isShowing) dismiss()
            }

            // The under-P variant asks DataManager about overlay permission instead of
            // Settings.canDrawOverlays. The popup appears only when that permission is missing.
            if (!DataManager.getInstance().canDrawOverlays()) {
                mLannovikLockDialog = Popup.getInstance()
                    .showLockScreenPopupUnderP(this@LockScreenActivity2, object : Popup.ListenerLockScreenUnderP {
                        override fun onClose() {
                        }

                        override fun onExecute() {
                        }
                    })
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each onResume starts this coroutine. Two preference flags can end it before any network
     * work: the feature must be enabled and not yet shared.
     */
    fun tryCongratulation() {
        lifecycleScope.launch(Dispatchers.IO){
            // 기능이 활성화 되었는지 check, false 라면 즉시 종료(return)
            if ( !SharedPreferenceManager.getBoolean("KEY_IS_SHOW_ENABLE_SHARE", false)) {
                return@launch
            }

            // 공유를 이미 했다면 종료
            if ( SharedPreferenceManager.getBoolean("KEY_IS_SHOW_ALREADY_SHARE", false)) {
                return@launch
            }

            // config 데이터를 불러와서 활성화 되었는지 확인
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.fetchAndActivate()

            val congratulationItem = mFirebaseRemoteConfig.getString("congratulation_study")

            // A null parse result (for example an empty value) ends the coroutine through the
            // elvis return on the next line.
            val item = Gson().fromJson(congratulationItem, CongratulationItem::class.java)
            item ?:return@launch

            if ( !item.isEnable ) {
                return@launch
            }

            // 팝업 체크 조건을 걸어주고 3초 후 팝업 체크
            delay(3000)
            // Any exception from the toast or dialog path, such as the FragmentActivity cast on
            // the current activity, is reported to Crashlytics instead of crashing the coroutine.
            try{
                if ( this !is GameActivity ) {
                    checkCongratulationCondition()
                }
            }catch (e:Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLocale()

        initMatchNudgeDefaultTimeConfig()

        // Launch counter for the word-search infinity popup, used only while its enable flag is
        // false. It stops at 10: a stored 9 becomes 10, and a stored 10 stays 10.
        if (this is MainActivity) {
            if (!SharedPreferenceManager.getBoolean(GameNewsPopupDialogFragment.enableWordSearchInfinityPopup, false)) {
                val infinityPopupCount = SharedPreferenceManager.getInt(
                    GameNewsPopupDialogFragment.enableWordSearchInfinityPopupCount, 0)
                if(infinityPopupCount < 10) {
                    SharedPreferenceManager.putInt(GameNewsPopupDialogFragment.enableWordSearchInfinityPopupCount, SharedPreferenceManager.getInt(
                        GameNewsPopupDialogFragment.enableWordSearchInfinityPopupCount, 0) + 1)
                }
            }
        }

        lifecycleScope.launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            // flowWithLifecycle subscribes only while the activity is at least STARTED, so dialogs
            // are never added to a stopped activity.
            _showDialogEvent.asSharedFlow().flowWithLifecycle(lifecycle)
                .collect(object: FlowCollector<RequestInstallLanguagePackDialogFragment.Params> {
                    override suspend fun emit(params: RequestInstallLanguagePackDialogFragment.Params) {
                        showInstallDialog(params)
                    }

                    private suspend fun showInstallDialog(params: RequestInstallLanguagePackDialogFragment.Params) {
                        // Suspends the collector until the transaction has committed. Because of
                        // this, later events wait and at most one install dialog is added per
                        // event.
                        suspendCancellableCoroutine<Unit> { cont ->
                            val activity = this@LockScreenActivity2
                            val tag = "RequestInstallLanguagePackDialogFragment"
                            val fm = activity.supportFragmentManager
                            // An existing dialog with the same tag means the event is dropped, and
                            // the collector resumes at once through the else branch.
                            if (fm.findFragmentByTag(tag) == null) {
                                // Read before the transaction is built. After onSaveInstanceState,
                                // commit would throw, so the state-loss variant is used instead.
                                val isSaved = fm.isStateSaved
                                val ft = fm.beginTransaction()
                                ft.setReorderingAllowed(true)
                                ft.add(
                                    RequestInstallLanguagePackDialogFragment.newInstance(
                                        params.locale.getDisplayName(Locale.getDefault()),
                                        params.engineName,
                                        params.enginePackageName, params.settingsAction
                                    ), tag
                                )
                                // resume the collector once the dialog has been committed
                                ft.runOnCommit {
                                    // isActive guards against resuming a continuation that was
                                    // already cancelled when the lifecycle dropped below STARTED.
                                    if (cont.isActive) cont.resume(Unit)
                                }
                                if (isSaved) ft.commitAllowingStateLoss() else ft.commit()
                            } else {
                                if (cont.isActive) cont.resume(Unit)
                            }
                        }
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Every screen but the games offers the congratulation once the goal is reached (tryCongratulation).
        tryCongratulation()
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, so the status bar picks up theme changes made while the activity
        // was in the background.
        ThemeManager.applyStatusBar(this)
    }

    /**
     * Keeps the shown dialog in mNotiDialog, so calling this again dismisses the earlier popup
     * instead of stacking a second one.
     */
    fun showCautionOffNotificationPopup() {
        // dismiss any previous notification dialog if any
        mNotiDialog?.run {
            if(isShowing) dismiss()
        }

        mNotiDialog = Popup.getInstance().showNotificationPopup(this, object: Popup.Listener1Button {
            override fun onButtonClick() {
                val intent = Intent()
                // The settings screen for this app's notifications. Both the legacy
                // app_package/app_uid extras and android.provider.extra.APP_PACKAGE are set,
                // because different platform versions read different keys.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivity(intent)
            }
        })
    }
}

/** Binds the system TTS engine (off the main thread) so its language data is known before the install dialog is offered. */
internal fun prepareTtsLanguagePack(context: android.content.Context) = lib.lannovik.tts.TtsMediator.NativeTtsPlayer.prepare(context)
