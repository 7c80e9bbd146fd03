/*
 * Base class for banner ad units: each subclass supplies its ad type and its ad view, and this
 * class handles the container, the analytics events and the teardown. bind records the activity
 * and app version and registers with EventBus. attach2, reached through load or attach, stores the
 * container and reports a request. The ad callbacks onLoaded2 and onLoadFailed first move to the
 * main thread through runOnMain, then update the activity's BannerManager. The `loaded` flag makes
 * only the first load or fail callback act; later ones are just logged as second events. Pause
 * events on the bus tear down banners that are no longer current.
 */
package lib.page.core.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lib.page.core.BaseActivity2;
import lib.page.core.BaseApplication2;
import lib.page.core.ad.AdTapAudit;
import lib.page.core.ad.BannerIdHandler;
import lib.page.core.ad.BannerManager;
import lib.page.core.connection.AdData;
import lib.page.core.events.AdPauseEvent;
import lib.page.core.events.PagePauseEvent;
import lib.page.core.util.CLog;
import lib.page.core.util.EventLogger;
import lib.page.core.util.SampledEvent;
import lib.page.core.util.SampledEventRepository;
import lib.page.core.util.ScreenStateManager;
import lib.page.core.util.ViewExtension;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractBanner {
    public String logTag = "SYHAN_AD";
    /**
     * Set by the first onLoaded2 or onLoadFailed and by hide; once true, later load or fail
     * callbacks only log the loaded2Key or error2Key event.
     */
    public boolean loaded = false;
    public BaseActivity2 activity;
    public boolean attached = false;

    /**
     * These keys are matched with equals in toEventName and buildBundle, so each works as a whole
     * event identifier; changing one changes which analytics name and bundle flags it produces.
     */
    public String requestKey = "request_ad_";
    public String loadedKey = "loaded_ad_";
    public String loaded2Key = "loaded2_ad_";
    public String errorKey = "error_ad_";
    public String error2Key = "error2_ad_";
    public String timeoutKey = "timeout_ad_";
    public String onclickKey = "onclick_ad_";
    public String impKey = "imp_ad_";

    public BannerIdHandler idHandler;
    public String appVersion;
    public String unitId;

    public AdData.KeysetModel keyset;
    /**
     * Set by attach2; onLoaded2 prunes its other children, and the pause handlers remove the view
     * from it.
     */
    public ViewGroup container = null;
    public View view;
    public boolean released = false;

    /**
     * Shared by every banner instance; runOnMain posts its work here.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AbstractBanner(String unitId, AdData.KeysetModel keyset) {
        this.idHandler = BannerIdHandler.getInstance();
        this.unitId = unitId;
        this.keyset = keyset;
        // lookupString and getKeyValue read from this map; the field itself is declared lower in
        // the class.
        this.keysetMap = keyset.getKeyMap();
    }

    public void hide(){
        // Marking the banner as loaded makes any load callback that arrives after hide count as a
        // repeat, so the hidden view is not shown again.
        this.loaded = true;
        if(this.view !=null){
            this.view.setVisibility(View.GONE);
        }
    }

    // 콜백이 백그라운드 스레드에서 오면 메인으로 한 번 스위칭
    // 이후 실제 UI 처리는 runIfAlive()에서 생존 체크
    public final boolean runOnMain(Runnable r) {
        // Returns false on the main thread so the caller continues inline; returns true after
        // posting, and the caller must then return. For example, onLoaded2 called from an SDK
        // thread posts itself, and the posted call sees false and runs the body.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        mainHandler.post(() -> runIfAlive(r));
        return true;
    }

    // 하위 클래스가 개별 자원을 해제하는 곳
    public void onRelease() {
    }


    public void logEvent(String key) {
        // All logging depends on BannerManager's load status; when it is false, nothing is sent or
        // stored.
        if (BannerManager.Companion.getStatusLoad()) {
            Context context = BaseApplication2.getAppContext();

            Bundle eventPayLoad = buildBundle(key);

            // For both load variants the activity's controller receives the payload through
            // restorePendingBundle before the payload is logged.
            if (key.equals(loadedKey) || key.equals(loaded2Key)) {
                BannerManager bannerManager = this.activity == null ? null : this.activity.getAdController();
                if (bannerManager != null) {
                    bannerManager.restorePendingBundle(eventPayLoad);
                }
            }

            String eventKey = toEventName(key);

            // In sampled packages only request events are stored locally with sampled=1; every
            // other key is still sent straight to EventLogger.
            if (SampledEventRepository.isSampleTargetPackage(context) && key.equals(requestKey)) {
                eventPayLoad.putString("sampled", "1");
                SampledEventRepository repository = new SampledEventRepository(context);
                SampledEvent sampledEvent = new SampledEvent(0, eventKey, System.currentTimeMillis(), eventPayLoad);
                repository.insertSampledEvent(sampledEvent);
            } else {
                EventLogger.sendEventLog(eventKey, eventPayLoad);
            }
        }
    }

    // 실패 이벤트 전송
    // errMessage를 최대 490자로 잘라서 번들에 추가하고,
    // 이벤트명을 변환해서 로깅한다
    public void logErrorEvent(String key, String errMessage){
        if (BannerManager.Companion.getStatusLoad()) {
            Context context = BaseApplication2.getAppContext();

            Bundle eventPayLoad = buildBundle(key);
            eventPayLoad.putString("APP_VERSION", this.appVersion);

            // A 600-character message keeps its first 490 characters; a null message is stored as
            // null.
            if(errMessage !=null && errMessage.length()>490){
                errMessage = errMessage.substring(0, 490);
            }
            eventPayLoad.putString("ERROR_MSG", errMessage);

            String eventKey = toEventName(key);

            // Unlike logEvent, every error event from a sampled package is stored locally, not
            // only requests.
            if(SampledEventRepository.isSampleTargetPackage(context)){
                eventPayLoad.putString("sampled", "1");
                SampledEventRepository repository = new SampledEventRepository(context);
                SampledEvent sampledEvent = new SampledEvent(0, eventKey, System.currentTimeMillis(), eventPayLoad);
                repository.insertSampledEvent(sampledEvent);
            } else {
                EventLogger.sendEventLog(eventKey, eventPayLoad);
            }
        }
    }

    // logEvent(String key) / logErrorEvent(String key, String errMessage)에서 사용
    public final String toEventName(String key){
        String eventKey;
        if (key.equals(requestKey)) {
            eventKey = "ad_banner_request";
        } else if (key.equals(errorKey) || key.equals(error2Key)) {
            eventKey = "ad_banner_fail";
        } else if (key.equals(loadedKey) || key.equals(loaded2Key)) {
            eventKey = "ad_banner_load";
        } else if (key.equals(impKey)) {
            eventKey = "ad_banner_imp";
        } else if (key.equals(onclickKey)) {
            eventKey = "ad_banner_click";
        } else if (key.equals(timeoutKey)) {
            eventKey = "ad_banner_timeout";
        } else {
            // Unknown keys lose their "_ad_" part; for example, "custom_ad_" becomes
            // "ad_banner_custom".
            eventKey = "ad_banner_" + key.replace("_ad_", "");
        }
        return eventKey;

    }

    // common event params
    public final Bundle buildBundle(String key) {
        Context context = BaseApplication2.getAppContext();
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", getAdType());
        // The unit id is normalized; for example, "Unit-A 1" becomes "Unit_A 1", then "Unit_A1",
        // then "unit_a1".
        bundle.putString("unit", unitId.replaceAll("-", "_").replaceAll(" ", "").toLowerCase(Locale.ENGLISH));
        bundle.putString("PACKAGE", context.getPackageName());
        bundle.putString("USER_STATE", getUserState());
        // Repeat callbacks carry second=1 so they can be told apart from first load or fail
        // events.
        if(key.equals(error2Key) || key.equals(loaded2Key)){
            bundle.putString("second", "1");
        }
        return bundle;
    }


    // KEYSET 값이 있으면 그것을, 없으면 로컬 strings.xml폴백
    public String lookupString(String name){
        try{
            // A null map or a value that is not a String throws, and the exception is caught,
            // giving "".
            String result = (String)this.keysetMap.get(name);
            if(result==null || result.isEmpty()){
                // getIdentifier returns 0 when no such string resource exists, getString then
                // throws, and the catch returns "".
                int resId = BaseApplication2.getAppContext().getResources().getIdentifier("@string/" + name, "string", BaseApplication2.getAppContext().getPackageName());
                result = BaseApplication2.getAppContext().getString(resId);
            }
            return result;
        } catch (Exception e){
            return "";
        }
    }

    public HashMap keysetMap;
    public String lookupText(String pKey, String pFallback) {

        String result = lookupString(pKey);
        // lookupString returns "" on any failure, so this fallback covers missing keyset values
        // and missing resources alike.
        return (result == null || result.isEmpty()) ? pFallback : result;
    }

    public View getView(){
        return view;
    }

    // BannerManager and the banners reach these members under other names as well.
    public BaseActivity2 getMActivity() { return activity; }
    public View getAdView() { return view; }
    public void setAdView(View v) { view = v; }
    public AbstractBanner attachActivity(BaseActivity2 activity) { return bind(activity); }
    public View load(ViewGroup container) { return attach(container); }
    public View attach(ViewGroup container) { return attach2(container); }
    /**
     * destroy only calls onRelease; it does not unregister from EventBus or remove the view.
     */
    public void destroy() { onRelease(); }
    /**
     * Reads the raw keyset value, with no string-resource fallback, unlike getAdKey.
     */
    public String getKeyValue(String name) { return (String) keysetMap.get(name); }
    public String getAdName() { return unitId; }
    public String getAdKey(String name) { return lookupString(name); }

    public String getUnitId(){
        return unitId;
    }

    public String getUserState() {
        try {
            Activity activity = this.activity;
            if (activity == null) {
                return "no_activity";
            }
            // The finishing check comes before the destroyed check, so an activity that is both
            // reports "finishing".
            if (activity.isFinishing()) {
                return "finishing";
            } else if (this.activity.isDestroyed()) {
                return "destroyed";
            } else {
                Lifecycle.State currentState = this.activity.getLifecycle().getCurrentState();
                String state;
                switch (currentState) {
                    case RESUMED:
                        state = "resumed";
                        break;
                    case STARTED:
                        // The lifecycle states map to activity callbacks: STARTED means the
                        // activity is paused and CREATED means it is stopped. Other states, such
                        // as INITIALIZED, use the lowercased enum name.
                        state = "paused";
                        break;
                    case CREATED:
                        state = "stopped";
                        break;
                    default:
                        state = currentState.name().toLowerCase(Locale.ENGLISH);
                }

                // With the screen off a suffix is added; for example, "resumed" becomes
                // "resumed_lcd_off".
                return !ScreenStateManager.INSTANCE.isScreenOn() ? state + "_" + "lcd_off" : state;
            }
        } catch (Exception e) {
            return "unknown";
        }
    }


    public String getAppVersion() {
        String versionName = "";
        Context context = BaseApplication2.getAppContext();
        try {
            PackageInfo packageInfo;
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Concatenating onto "" turns a null versionName into "null"; a failed package lookup
            // leaves "".
            versionName = versionName + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseEvent(AdPauseEvent event){
        try {
            String logTag = "SYHAN_AD";
            // With no bound activity this throws, and the catch records it in Crashlytics.
            String simpleName = activity.getClass().getSimpleName();
            CLog.d(logTag, "onPauseEvent!! :: " + unitId + " :: " + simpleName + "_" + event.banner);

            // 배너의 액티비티와 이벤트의 액티비티 클래스가 다르면 무시한다
            if (!simpleName.equals(event.activity.getClass().getSimpleName())) { return; }

            // When onLoaded2 posts this event, every other banner of the same activity class tears
            // itself down and the new banner ignores it. onLoadFailed calls this handler directly
            // with a null banner, which tears down only that banner.
            if(event.banner == null || event.banner != this) {
                CLog.e(logTag, "remove!! :: " + unitId + " :: " + event.banner);
                this.hide();            // 배너 숨김
                this.onRelease();       // 개별 자원 해제 콜
                EventBus.getDefault().unregister(this);   // EventBus 구독 해제
                if (this.view != null && this.container != null) {
                    this.container.removeView(this.view);
                    this.view = null;
                }
            }
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseEvent(PagePauseEvent event) {
        // Compares activity instances by identity, unlike the AdPauseEvent handler, which compares
        // class names.
        if (this.activity != null && event.activity == this.activity) {
            this.hide();
            this.onRelease();
            EventBus.getDefault().unregister(this);
            if (this.view != null && this.container != null) {
                this.container.removeView(this.view);
                this.view = null;
            }
        }
    }

    public AbstractBanner bind(BaseActivity2 activity) {
        // Must run before attach and before any callback, because runIfAlive and the callbacks
        // read activity, and the @Subscribe handlers only receive events once registered.
        EventBus.getDefault().register(this);
        this.activity = activity;
        appVersion = getAppVersion();
        return this;
    }

//region [Callbacks]
    public void onLoaded2(){
        if (runOnMain(this::onLoaded2)) { return; }

        // The tap audit is updated on every call, including repeats.
        AdTapAudit.setAdInfo(getAdType() + "/" + this.unitId);

        if(!this.loaded){
            this.loaded = true;
            CLog.d("SYHAN_AD", unitId + " onLoad!!");
            try{
                if(this.view!=null){

                    //container에 view만 남기고 이미 children이 있으면 정리
                    for (int i = container.getChildCount() - 1; i >= 0; i--) {
                        View child = container.getChildAt(i);
                        if (child != view) {
                            container.removeView(child);
                        }
                    }
                    this.view.setVisibility(View.VISIBLE);

                    // The keep-screen-on flag is cleared 3000 ms after the view becomes visible.
                    ViewExtension.INSTANCE.clearKeepScreenOnDelayed(
                            activity,
                            view,
                            3000L
                    );

                    BannerManager bannerManager = this.activity.getAdController();
                    if (bannerManager != null) {
                        bannerManager.setCurrentBanner(this);
                        // setCurrentBanner runs before this event is posted, so other banners of
                        // this activity class drop their views while this one stays.
                        EventBus.getDefault().post(new AdPauseEvent(activity, this));
                        bannerManager.showUnitStatus(
                                this.unitId,
                                BannerManager.Companion.getUnitStatusLoaded(),
                                getAdType()
                        );

                        bannerManager.onWaterfallLoaded(this);

                        // keyset["duration"]으로 다음 갱신 예약
                        bannerManager.scheduleRefresh(
                                bannerManager.resolveTimeout(getAdType(), (String) keysetMap.get("duration"))
                        );
                        // The first-load event is logged only when a controller exists; a repeat
                        // always logs loaded2Key.
                        logEvent(loadedKey);
                    }
                }
            }catch (Exception e){

            }
        } else {
            logEvent(loaded2Key);
        }
    }

    // addViewToCenter()에서 runOnMain()에 의해 메인 스레드로 재호출될 때 사용
    public final void addViewToCenterNow(ViewGroup container, View view) {
        addViewToCenter(container, view);
    }

    public final void addViewToBottomNow(ViewGroup container, View view) {
        addViewToBottom(container, view);
    }

    public final void runIfAlive(Runnable r) {
        // A posted callback is dropped if the activity finished or was destroyed after the post.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            CLog.d("SYHAN_AD", unitId + " skip callback - activity gone");
            return;
        }
        r.run();
    }



    public void onRequested(){
        CLog.d("SYHAN_AD", this.unitId +  " onRequest!!");

        // Unlike the load and fail paths, this path checks for a null activity before using the
        // controller.
        BannerManager bannerManager = this.activity == null ? null : this.activity.getAdController();
        if (bannerManager != null) {
            bannerManager.showUnitStatus(
                    this.unitId,
                    BannerManager.Companion.getUnitStatusRequest(),
                    getAdType()
            );
        }

        logEvent(requestKey);
    }

    // ===========================================================
    //      onFail
    // ===========================================================
    public void onLoadFailed(String errMessage){
        // failNow re-enters onLoadFailed on the main thread, where runOnMain returns false.
        if (runOnMain(() -> failNow(errMessage))) {
            return;
        }

        if(!this.loaded){
            this.loaded = true;
            CLog.d("SYHAN_AD", unitId + " onFail!! :: " + errMessage);

            logErrorEvent(errorKey, errMessage);

            BannerManager bannerManager = this.activity.getAdController();

            // Hides, releases and detaches this banner, and unregisters it, before the controller
            // is told to retry.
            this.onPauseEvent(new AdPauseEvent(activity, null));

            if (bannerManager != null) {
                bannerManager.showUnitStatus(
                        this.unitId,
                        BannerManager.Companion.getUnitStatusFail(),
                        getAdType()
                );
                // The fail status is shown before retryWithBoost, so the status update comes
                // before the next attempt.
                bannerManager.retryWithBoost();
            }
        } else {
            logErrorEvent(error2Key, errMessage);
        }
    }

    public final void failNow(String errMessage) {
        onLoadFailed(errMessage);
    }
//endregion


    public void addViewToCenter(ViewGroup container, View view) {
        if (runOnMain(() -> addViewToCenterNow(container, view))) {
            return;
        }
        if (container != null) {
            ViewParent oldParent = view.getParent();
            // All children of the old parent are removed, not only this view, because a view that
            // still has a parent cannot be added to another container.
            if (oldParent != null && oldParent instanceof ViewGroup) {
                CLog.e("OldParent Exist");
                ((ViewGroup) oldParent).removeAllViews();
            }
            // The view is sized to its content and centered; addViewToBottom instead fills the
            // container and aligns to the bottom.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(view, lp);
        }
    }

    public void addViewToBottom(ViewGroup container, View view) {
        if (runOnMain(() -> addViewToBottomNow(container, view))) {
            return;
        }
        if (container != null) {
            ViewParent oldParent = view.getParent();
            if (oldParent != null && oldParent instanceof ViewGroup) {
                CLog.e("Remove Views");
                ((ViewGroup) oldParent).removeAllViews();
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            CLog.e("SYHAN", "GROUP :: " + container + " VIEW :: " + view + " :: " + lp.toString());
            container.addView(view, lp);
        }
    }

    public abstract String getAdType();


    public void logImpression(){
        logEvent(this.impKey);
    }

    public void onClicked2(){
        CLog.d("SYHAN_AD", getAdType() + " onClick!!" );
        logEvent(this.onclickKey);
    }

    public boolean isFirstInRotation() {
        try {
            // Returns true only when the handler's first ad type equals this unit id; a null or
            // empty list, or any exception, gives false.
            List<String> adTypes = this.idHandler.adTypes;
            if (adTypes == null || adTypes.isEmpty()) {
                return false;
            }
            return adTypes.get(0).equals(this.unitId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // ===========================================================
    //      onRequest
    // ===========================================================
    public View attach2(ViewGroup container){
        this.container = container;
        onRequested();
        // attach returns null, so callers must not expect a view from load or attach.
        return null; //onLoaded2()에서 view노출
    }
}
