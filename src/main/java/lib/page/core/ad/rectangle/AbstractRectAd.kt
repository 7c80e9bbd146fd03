/*
 * Base for a rectangle ad unit that reports its lifecycle through EventBus and analytics events,
 * while subclasses do the actual loading. The order of calls is attach, then createView, then
 * exactly one outcome, onLoad or onFail. attach registers on the default EventBus and stores the
 * activity, which onRequest and both outcome methods need. The handled flag lets only the first of
 * onLoad, onFail or hideAd take effect. A successful load posts a RectAdPauseEvent naming this ad,
 * and every other registered ad of the same activity class then hides, releases, unregisters and
 * removes its view. A page pause event does the same for all ads of that activity instance.
 */
package lib.page.core.ad.rectangle

import android.view.View
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AbstractRectAd {
    lateinit var activity: lib.page.core.BaseActivity2
    var isLoaded: kotlin.Boolean = false
    var layout: android.view.ViewGroup? = null
    var adView: android.view.View? = null
    var type: kotlin.String? = null
    /**
     * The prefixes act as phase keys: eventName maps each one to its analytics event name.
     */
    private val tag: kotlin.String
    private val requestPrefix: kotlin.String
    private val loadedPrefix: kotlin.String
    private val errorPrefix: kotlin.String
    private val timeoutPrefix: kotlin.String
    private val clickPrefix: kotlin.String
    private var appVersion: kotlin.String? = null
    val idHandler: lib.page.core.ad.rectangle.RectAdIdHandler
    val unit: kotlin.String
    private var keysetModel: lib.page.core.connection.AdData.KeysetModel
    private val keySet: kotlin.collections.HashMap<kotlin.String, kotlin.String>
    /**
     * Set by the first onLoad, onFail or hideAd, after which both outcome methods do nothing.
     * Nothing in this class clears it.
     */
    private var handled: kotlin.Boolean = false
    constructor(unit: kotlin.String, model: lib.page.core.connection.AdData.KeysetModel) {
        this.tag = "DEVLOG_RECT_AD"
        this.requestPrefix = "request_ad_"
        this.loadedPrefix = "loaded_ad_"
        this.errorPrefix = "error_ad_"
        this.timeoutPrefix = "timeout_ad_"
        this.clickPrefix = "onclick_ad_"
        this.idHandler = lib.page.core.ad.rectangle.RectAdIdHandler.`getInstance`()
        this.unit = unit
        this.keysetModel = model
        // keySet is taken from the model once, so getKeyString reads that map.
        this.keySet = model.keySet
    }
    // The modules reach these members under other names as well.
    val model: lib.page.core.connection.AdData.KeysetModel get() = keysetModel
    var loaded: kotlin.Boolean
        @JvmName("getLoadedAlias") get() = isLoaded
        @JvmName("setLoadedAlias") set(value) { isLoaded = value }
    /**
     * Turns a null lookup into an empty string.
     */
    fun getString(key: kotlin.String): kotlin.String = getKeyString(key) ?: ""

    /**
     * The known prefixes map to fixed names. Any other phase has "_ad_" removed, so "show_ad_"
     * becomes "show" and the result is "ad_rect_show".
     */
    fun eventName(phase: kotlin.String): kotlin.String {
        return if (phase == this.requestPrefix) {
            "ad_rect_request"
        } else if (phase == this.errorPrefix) {
            "ad_rect_fail"
        } else if (phase == this.loadedPrefix) {
            "ad_rect_load"
        } else if (phase == this.clickPrefix) {
            "ad_rect_click"
        } else if (phase == this.timeoutPrefix) {
            "ad_rect_timeout"
        } else {
            "ad_rect_" + phase.replace("_ad_", "")
        }
    }
    /**
     * The base version only records the container and logs the request, then returns null.
     * Subclasses override it to build the view.
     */
    public open fun createView(layout: android.view.ViewGroup): android.view.View? {
        this.layout = layout
        onRequest()
        return null
    }
    /**
     * Looks the key up in the keyset, falling back to the string resource of the same name.
     */
    fun getKeyString(key: kotlin.String): kotlin.String? {
        var str: kotlin.String? = keySet.get(key)
        // A missing or empty keyset value falls back to the string resource named by the key. If
        // there is no such resource, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        if (str == null || str.isEmpty()) {
            val identifier: Int = lib.page.core.BaseApplication2.getAppContext().resources.getIdentifier("@string/" + key, "string", lib.page.core.BaseApplication2.getAppContext().packageName)
            str = lib.page.core.BaseApplication2.getAppContext().getString(identifier)
        }
        return str
    }
    fun addViewAtBottom(viewGroup: android.view.ViewGroup?, view: android.view.View) {
        if (viewGroup != null) {
            val layoutParams: android.widget.RelativeLayout.LayoutParams = android.widget.RelativeLayout.LayoutParams(-1, -1)
            // The size is MATCH_PARENT on both sides and the rule is
            // RelativeLayout.ALIGN_PARENT_BOTTOM. Nothing is added when viewGroup is null.
            layoutParams.addRule(12)
            lib.page.core.util.CLog.e(this.tag, "GROUP :: " + viewGroup + " VIEW :: " + view + " :: " + layoutParams)
            viewGroup.addView(view, layoutParams)
        }
    }
    fun addViewCentered(viewGroup: android.view.ViewGroup?, view: android.view.View?) {
        if (viewGroup != null) {
            val layoutParams: android.widget.RelativeLayout.LayoutParams = android.widget.RelativeLayout.LayoutParams(-2, -2)
            // The size is WRAP_CONTENT with RelativeLayout.CENTER_IN_PARENT, and the layoutParams
            // only take effect in a RelativeLayout parent.
            layoutParams.addRule(13)
            viewGroup.addView(view, layoutParams)
        }
    }
    fun getTag(): kotlin.String {
        return tag
    }
    fun getAppVersion(): kotlin.String {
        val appContext: android.content.Context = lib.page.core.BaseApplication2.getAppContext()
        var appVersion: kotlin.String
        try {
            // Concatenation turns a null versionName into the text "null", and a missing package
            // gives "".
            appVersion = "" + appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            e.printStackTrace()
            appVersion = ""
        }
        return appVersion
    }

    public open fun attach(activity: lib.page.core.BaseActivity2): lib.page.core.ad.rectangle.AbstractRectAd {
        // Registration comes first, so this must run before any pause event can reach the ad.
        // EventBus throws if the same object is registered twice.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        this.activity = activity
        this.appVersion = getAppVersion()
        return this
    }
    fun onClick() {
        lib.page.core.util.CLog.d(this.tag, type + " onClick!!")
        logEvent(this.clickPrefix)
    }
    /**
     * Posts a null loaded event, then calls onPauseEvent directly with a null ad. Because the
     * activity class matches and the ad is null, this ad hides, releases, unregisters and removes
     * its own view before the controller shows any queued banner.
     */
    fun onFail(msg: kotlin.String) {
        if (!this.handled) {
            this.handled = true
            lib.page.core.util.CLog.d(this.tag, "${this.unit} onFail!! :: ${msg}")
            logError(this.errorPrefix, msg)
            val rectAdController: lib.page.core.ad.rectangle.RectAdManager? = activity.getRectAdController()
            org.greenrobot.eventbus.EventBus.getDefault().post(lib.page.core.ad.rectangle.RectAdManager.RectAdLoadedEvent(null))
            onPauseEvent(lib.page.core.events.RectAdPauseEvent(activity, null))
            if (rectAdController != null) {
                rectAdController.updateDebugView(this.unit, lib.page.core.ad.BannerManager.failStatus(), type, "ad_rect")
                activity.getRectAdController()!!.showBannerIfQueued()
            }
        }
    }
    /**
     * Only the first outcome counts. If adView is null, handled is still set but nothing else
     * happens, and any exception here is swallowed.
     */
    fun onLoad() {
        if (!this.handled) {
            this.handled = true
            lib.page.core.util.CLog.d(this.tag, "${this.unit} onLoad!!")
            try {
                val view: android.view.View? = this.adView
                if (view != null) {
                    view.setVisibility(View.VISIBLE)
                    val rectAdController: lib.page.core.ad.rectangle.RectAdManager? = activity.getRectAdController()
                    if (rectAdController != null) {
                        rectAdController.currentAd = this
                        val loadedAd: lib.page.core.ad.rectangle.AbstractRectAd? = this
                        // Both events are posted on the next main-loop turn. The pause event
                        // carries this ad, so this ad survives it while other ads of the same
                        // activity class tear down.
                        android.os.Handler(android.os.Looper.getMainLooper()).post(object : java.lang.Runnable {
                            override fun run() {
                                org.greenrobot.eventbus.EventBus.getDefault().post(lib.page.core.ad.rectangle.RectAdManager.RectAdLoadedEvent(loadedAd))
                                org.greenrobot.eventbus.EventBus.getDefault().post(lib.page.core.events.RectAdPauseEvent(activity, loadedAd))
                            }
                        })
                        rectAdController.updateDebugView(this.unit, lib.page.core.ad.BannerManager.loadStatus(), type, "ad_rect")
                        logEvent(this.loadedPrefix)
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }
    fun onRequest() {
        lib.page.core.util.CLog.d(this.tag, "${this.unit} onRequest!!")
        // Requires a non-null controller, and onRequest is reached through createView.
        activity.getRectAdController()!!.updateDebugView(this.unit, lib.page.core.ad.BannerManager.requestStatus(), type, "ad_rect")
        logEvent(this.requestPrefix)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPauseEvent(event: lib.page.core.events.RectAdPauseEvent) {
        lib.page.core.util.CLog.d(this.tag, "onPauseEvent!! :: " + this.unit + " :: " + activity.javaClass.getSimpleName() + "_" + event.ad)
        try {
            // Activities are compared by class simple name, not by instance. The event skips only
            // the ad it names, and a null ad tears down every receiver.
            if (activity.javaClass.getSimpleName() == event.activity.javaClass.getSimpleName() && (event.ad == null || event.ad != this)) {
                this.hideAd()
                this.release()
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
                if (this.adView != null && this.layout != null) {
                    val viewGroup: android.view.ViewGroup? = this.layout
                    val view: android.view.View? = this.adView
                    viewGroup!!.removeView(view)
                    this.adView = null
                }
            }
        } catch (e: java.lang.Exception) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    open fun hideAd() {
        // Marking the ad handled stops a late onLoad or onFail from acting on a hidden ad.
        this.handled = true
        var view = this.adView
        if (view != null) {
            view.visibility = View.GONE
        }
    }

    abstract fun release()
    fun createParams(): android.os.Bundle {
        val bundle: android.os.Bundle = android.os.Bundle()
        bundle.putString("ad_type", if (type != null) type else "")
        // The unit is normalised for the event parameter: "Main-Rect 1" becomes "Main_Rect 1",
        // then "Main_Rect1", then "main_rect1".
        bundle.putString("unit", this.unit.replace("-", "_").replace(" ", "").lowercase(java.util.Locale.ROOT))
        bundle.putString("PACKAGE", lib.page.core.BaseApplication2.getAppContext().packageName)
        return bundle
    }
    fun logEvent(phase: kotlin.String) {
        if (lib.page.core.ad.BannerManager.isLogEnabled()) lib.page.core.util.EventLogger.sendEventLog(eventName(phase), createParams())
    }
    fun logError(phase: kotlin.String, error: kotlin.String?) {
        if (lib.page.core.ad.BannerManager.isLogEnabled()) {
            val createParams: android.os.Bundle = this.createParams()
            createParams.putString("APP_VERSION", this.appVersion)
            // The error text is cut to its first 490 characters, and a null error stays null.
            createParams.putString("ERROR_MSG", if (error != null) error.take(490) else null)
            lib.page.core.util.EventLogger.sendEventLog(eventName(phase), createParams)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPauseEvent(event: lib.page.core.events.RectPagePauseEvent) {
        // Unlike the other handler, this one matches the exact activity instance rather than the
        // class name, and it does not exempt any ad.
        if (activity != null && event.activity == activity) {
            hideAd()
            lib.page.core.util.CLog.d(this.tag, "PagePauseEvent!! :: " + this.unit + " :: " + activity.javaClass.getSimpleName())
            release()
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
            val hasView = (this.adView != null)
            val hasLayout = (this.layout != null)
            lib.page.core.util.CLog.d("DEVLOG", "REMOVE :: " + this.adView + "=" + (hasView && hasLayout))
            if (this.adView != null && this.layout != null) {
                lib.page.core.util.CLog.d("DEVLOG_AD", "onPauseEvent!! mAdView remove")
                this.layout!!.removeView(this.adView)
                this.adView = null
            }
        }
    }
}
