package lib.page.core

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.ad.BannerManager
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.user.UserRepository
import lib.page.core.util.CLog
import lib.page.core.util.EdgeToEdgeDelegate
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.Utils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import lib.page.core.util.EventLogger
import lib.page.core.util.ViewExtensions

/**
 * Base of the screens: runs the banner of R.id.ad_container while the screen is on and the
 * activity resumed, preloads and shows the full-screen (native) ads of an action through
 * BaseApplication's ad map, and shows rewarded ads.
 */
open class BaseActivity2 : AppCompatActivity() {

    val TAG_AD = "BaseActivity2_AD"

    /** Banner controller of this screen; created on the first [startAds]. */
    @get:JvmName("adController")
    var adController: BannerManager? = null
        private set

    fun getAdController(): BannerManager? = adController

    /** Rectangle ad controller of this screen, bound to it on first use. */
    @get:JvmName("rectAdController")
    val rectAdController: lib.page.core.ad.rectangle.RectAdManager? by lazy { lib.page.core.ad.rectangle.RectAdManager().also { it.attachActivity(this) } }

    fun getRectAdController(): lib.page.core.ad.rectangle.RectAdManager? = rectAdController

    @get:JvmName("userRepository")
    val userRepository: UserRepository by lazy { UserRepository() }

    fun getUserRepository(): UserRepository = userRepository

    /** Ad unit of the rewarded ad loaded for this screen, reloaded after each show. */
    var rewardedAdKey: String? = null
    var rewardedAd: RewardedAd? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null

    private var useLockScreen = true

    interface RewardListener {
        fun onReward()
        fun onCancel()
        fun onFail()
    }

    /** Told once the full-screen ad flow of [showNativeAd] is over; success = an ad was shown. */
    interface NativeAdListener {
        fun onAfterNavigate(success: Boolean)
    }

    /** Posted when an app-open ad of [action] is ready to show. */
    class OpenAdReadyEvent(@JvmField val action: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectScreenState(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The memo bubble's memo (mUserContent): a shown memo with text, picked at random; none while there is none.
        lifecycleScope.launch(Dispatchers.IO) { mUserContent = runCatching { userRepository.getBubbleContent() }.getOrNull() }
    }

    /** A touch or key of the user on this screen: the next page view counts toward the ad gate. */
    override fun onUserInteraction() {
        super.onUserInteraction()
        ViewExtensions.noteUserInteraction(javaClass.simpleName)
    }

    /** Starts the banner (the screen is on and the activity resumed). */
    fun startAds() {
        val controller = adController ?: BannerManager().also { adController = it }
        controller.start(this)
    }

    override fun onPause() {
        adController?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        adController?.destroy()
        adController = null
        super.onDestroy()
    }

    /** Remote Config, which the screens read their settings from ("ad_configure" and others). */
    val mFirebaseRemoteConfig: FirebaseRemoteConfig? get() = runCatching { FirebaseRemoteConfig.getInstance() }.getOrNull()

    /** The memo the screen shows (its bubble); null when none. */
    var mUserContent: lib.page.core.user.UserContent? = null

    /** Edge-to-edge helper of this screen; [setHandledInsetTypes] narrows the insets it handles. */
    val edgeToEdge: EdgeToEdgeDelegate by lazy { EdgeToEdgeDelegate(this) }

    fun setHandledInsetTypes(types: Int) {
        edgeToEdge.handledInsetTypes = types
    }

    /** The status bar's colour and the navigation bar's icon shade of this screen. */
    fun setSystemBarColors(statusBarColor: Int, isLightNavigationBar: Boolean) {
        edgeToEdge.setSystemBarColors(statusBarColor = statusBarColor, lightNavigationBarIcons = isLightNavigationBar)
    }

    /**
     * Asks for the phone-state permission (the lock screen pauses during calls) when Remote
     * Config's CALL_PERMISSION is 1, or always with [force] (the settings row); not when granted.
     */
    @JvmOverloads
    fun checkPhoneCallPermission(force: Boolean = false) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) return
        if (force || SharedPreferenceManager.getInt("CALL_PERMISSION", 0) == 1) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE_STATE)
        }
    }

    /**
     * The restricted-mode banner and the settings row ask for the overlay permission: the system
     * screen for this app opens with the overlay guide over it. Once it is granted, the missing
     * notification permission or battery exemption is asked for instead.
     * [className] (the asking screen) goes to the event log.
     */
    @JvmOverloads
    fun startPermissionRequest(
        className: String,
        startActivity: Boolean = false,
        fromSetting: Boolean = false,
        fromRestrict: Boolean = false,
        isRestrictMode: Boolean = false,
    ) {
        val from = if (fromRestrict || isRestrictMode) "restrict" else if (fromSetting) "setting" else "screen"
        EventLogger.sendEventLog("permission_request_${from}_${className.substringAfterLast('.')}")
        if (Settings.canDrawOverlays(this)) {
            // The requirements row also waits for notifications (turned on in the app's settings,
            // with the guide over them) and the battery exemption.
            if (!Utils.hasNotiPermission(this)) lifecycleScope.launch {
                PermissionGuideActivity.start(this@BaseActivity2, getString(R.string.permission_guide_noti_title),
                    getString(R.string.permission_guide_noti_subtitle), getString(R.string.permission_guide_noti_path),
                    R.drawable.ic_importance, null, "noti")
            } else if (!Utils.hasBattery(this)) runCatching {
                startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
            }
            return
        }
        runCatching {
            this.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
            this.startActivity(Intent(this, ExtraPermissionActivity::class.java).putExtra("type", "permission_overlay"))
        }
    }

    /** The same flow told through a NativeAdCallback: loaded, opened, then completed or closed (or failed). */
    fun showNativeAd(
        action: String,
        lottieRes: Int?,
        lottieText: String?,
        message: String?,
        forceShow: Boolean,
        callback: NativeAdCallback<lib.page.core.NativeAdListener>,
    ) = showNativeAd(action, lottieRes, lottieText, message, forceShow, null, false) { callback.onCompletedOrClosed() }

    /** Counts this screen as a page view unless its intent says otherwise. */
    fun getSkipPageCountByIntent(): Boolean = intent?.getBooleanExtra(KEY_SKIP_PAGE_COUNT, false) ?: false

    /** Whether this screen may show over the lock screen. */
    fun setUseLockScreen(use: Boolean) {
        useLockScreen = use
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) setShowWhenLocked(use)
    }

    /** Loads the full-screen ad of [action] unless one is loading or fresh. */
    @JvmOverloads
    fun preloadAd(action: String, lottieRes: Int = -1, message: String? = "") {
        if (!BaseApplication.isAdPendingOrFresh(action)) BaseApplication.fetchAd(action)
    }

    fun preloadMultiAd(action: String) = preloadAd(action)

    /** Drops the loaded ad of [action]. */
    fun releaseAd(action: String) = BaseApplication.clearAd(false, action)

    /**
     * Shows the full-screen ad of [action] when the ad gate is open (or [forceShow]), then calls
     * [listener] and [onClose] with the action; without an ad they are called at once.
     * With [isRequestAd] the ad is requested first.
     */
    @JvmOverloads
    fun showNativeAd(
        action: String,
        lottieRes: Int? = -1,
        lottieText: String? = null,
        message: String? = "",
        forceShow: Boolean = false,
        listener: NativeAdListener? = null,
        isRequestAd: Boolean = false,
        onClose: (String) -> Unit = {},
    ) {
        // isRequestAd: load the ad first when none is loading or fresh.
        if (isRequestAd && !BaseApplication.isAdPendingOrFresh(action)) BaseApplication.fetchAd(action)
        var done = false
        fun finish(shown: Boolean) {
            if (done) return
            done = true
            listener?.onAfterNavigate(shown)
            onClose(action)
        }
        if (isFinishing || isDestroyed || (!forceShow && !ViewExtensions.isAdShowEnable())) {
            finish(false)
            return
        }
        BaseApplication.showAd(supportFragmentManager, action, object : AdFullDialog.OnAdListener {
            override fun onNotReady() = finish(false)
            override fun onFail() = finish(false)
            override fun onDismiss() {
                ViewExtensions.setAdPageAndTimeReset("BaseActivity2[showNativeAd]")
                finish(true)
            }
        })
    }

    /**
     * Puts the banner [bannerId] at the bottom of [root] (top when [isTop]) and the content
     * [contentId] beside it.
     */
    @JvmOverloads
    fun updateBannerBottom(root: ConstraintLayout, bannerId: Int, contentId: Int, isTop: Boolean = false) {
        val set = ConstraintSet()
        set.clone(root)
        set.clear(bannerId, ConstraintSet.TOP)
        set.clear(bannerId, ConstraintSet.BOTTOM)
        if (isTop) {
            set.connect(bannerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(contentId, ConstraintSet.TOP, bannerId, ConstraintSet.BOTTOM)
        } else {
            set.connect(bannerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(contentId, ConstraintSet.BOTTOM, bannerId, ConstraintSet.TOP)
        }
        set.applyTo(root)
    }

    @JvmName("updateBannerBottomOf")
    fun ConstraintLayout.updateBannerBottom(bannerId: Int, contentId: Int, isTop: Boolean = false) =
        updateBannerBottom(this, bannerId, contentId, isTop)

    /** Loads the rewarded ad of [key]; [listener] hears onFail when it cannot load, [onLoaded] runs once it is in. */
    fun loadRAd(key: String, listener: RewardListener?, onLoaded: (() -> Unit)? = null) {
        rewardedAdKey = key
        RewardedAd.load(AdRequest.Builder(key).build(), object : AdLoadCallback<RewardedAd> {
            override fun onAdLoaded(ad: RewardedAd) {
                runOnUiThread { rewardedAd = ad; onLoaded?.invoke() }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                CLog.w(TAG_AD, "rewarded load failed: $key")
                runOnUiThread { listener?.onFail() }
            }
        })
    }

    /** Loads the rewarded interstitial ad of [key]; [listener] hears onFail when it cannot load. */
    fun loadRInterstitialAd(key: String, listener: RewardListener?) {
        rewardedAdKey = key
        RewardedInterstitialAd.load(AdRequest.Builder(key).build(), object : AdLoadCallback<RewardedInterstitialAd> {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                runOnUiThread { rewardedInterstitialAd = ad }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                CLog.w(TAG_AD, "rewarded interstitial load failed: $key")
                runOnUiThread { listener?.onFail() }
            }
        })
    }

    /** Shows the rewarded ad of [key]: onReward after the reward was earned, onCancel otherwise. */
    fun showRAd(key: String, listener: RewardListener) {
        val ad = rewardedAd
        if (ad == null || rewardedAdKey != key) {
            // Nothing preloaded for this key: load it now and show it once it is in.
            loadRAd(key, listener) { showRAd(key, listener) }
            return
        }
        val rewarded = Ref.BooleanRef()
        ad.adEventCallback = RewardedAdCallback(rewarded, listener, this)
        ad.show(this) { rewarded.element = true }
    }

    companion object {
        const val KEY_SKIP_PAGE_COUNT = "skip_page_count"
        const val REQUEST_PHONE_STATE = 10003

        @JvmStatic fun getTopActivity(): android.app.Activity? = BaseApplication2.getTopActivity()
    }
}
