/*
 * Application subclass that runs app-wide startup and hosts an app-open ad manager. onCreate does
 * the following in order: bootstraps the unlock UI in the main process, separates WebView data per
 * process, starts Firebase and Crashlytics, and publishes the instance and context through static
 * fields. It then derives notification channel ids and intent actions from the package name,
 * deletes other notification channels, subscribes to two messaging topics and copies Remote Config
 * settings into SharedPreferenceManager. Lifecycle callbacks keep a weak reference to the activity
 * most recently created, started or resumed. The inner AppOpenAdManager turns a multi-unit config
 * into a queue of ad keys, loads down that queue until one ad loads, shows it and reports each
 * stage as an EventBus AppOpenAdEvent. getInstance, getAppContext and getAppManager return null
 * until onCreate has set their fields.
 */
package lib.page.core;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.page.core.ad.BannerManager;
import lib.page.core.config.DefaultConfigModel;
import lib.page.core.config.NotificationConfig;
import lib.page.core.events.AppOpenAdEvent;
import lib.page.core.unlock.UnlockUiPolicy;
import lib.page.core.util.AdRevenueLogger;
import lib.page.core.util.CLog;
import lib.page.core.util.EventLogger;
import lib.page.core.util.FirebaseOpenAdConfig;
import lib.page.core.util.ScreenStateManager;
import lib.page.core.util.ViewExtensions;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication2 extends Application {

    public static boolean enabled = true;

    /** Default of the debug-only preferences (e.g. "compatible_android_go"); off in release builds. */
    public static boolean DEBUG = false;

    /**
     * 메인 어플리케이션 인스턴스
     */
    public static BaseApplication2 instance;

    /**
     * 앱의 최신 사용 액티비티 참조
     */
    public static WeakReference topActivity;

    /**
     * 앱 상태
     */
    public static AppStatus appStatus = AppStatus.READY;

    /**
     * 앱 어플리케이션 실행모드
     */
    public static ModeType modeType = ModeType.APP_MODE;

    /**
     * 앱 매니저
     */
    public static BaseAppManager appManager;

    /**
     * 앱 Context
     */
    public static Context appContext;

    public static boolean active = true;

    /**
     * 잠금화면 서비스 알림채널 id
     */
    public static String lockScreenChannelId;

    /**
     * Id of a second notification channel that initAppManagerAndCleanChannels keeps; onCreate sets
     * it to the package name plus a fixed suffix, and it is null before that.
     */
    public static String fullScreenChannelId;

    /**
     * Intent action strings built in onCreate by appending a fixed suffix to the package name; all
     * three are null until then.
     */
    public static String refreshContentAction;
    public static String contentPopupAction;
    public static String mainActivityAction;

    /**
     * Created in onCreate; showAdIfReady and showAppOpenAd dereference it, so they must not run
     * before onCreate.
     */
    public AppOpenAdManager appOpenAdManager;

    /**
     * Messaging topic subscribed in onCreate, alongside a second topic named after the package.
     */
    public String topicName = "CNRS_ALL";

    /**
     * Log tag returned by getLogTag and used for every AppOpenAdManager message.
     */
    public String TAG = "AppOpenAdManager";
    /**
     * Held weakly so a tracked activity can still be collected after it is destroyed; written by
     * lifecycleCallbacks and read by getCurrentActivity.
     */
    public WeakReference currentActivityRef = null;

    /**
     * Registered in onCreate. Create, start and resume each replace currentActivityRef, so it
     * points at whichever activity most recently reached one of those states.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            BaseApplication2.this.currentActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            BaseApplication2.this.currentActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            BaseApplication2.this.currentActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stopping any activity clears the pending user interaction held by ViewExtensions.
            ViewExtensions.INSTANCE.clearPendingUserInteraction();
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
    public boolean initialized = false;
    /** Editions that hide the divider above the example switch on word cards set this; none does. */
    public boolean hideExampleDivider = false;
    public boolean hideExampleSwitch = false;

    public BaseApplication2() {
    }


    /**
     * Records the uncaught throwable to Crashlytics; an Exception thrown while recording is
     * swallowed so the handler does not throw from it.
     */
    public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            try {
                FirebaseCrashlytics.getInstance().recordException(ex);
            } catch (Exception ignored) {
            }
        }

    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 메인 프로세스에서만 잠금해제 UI 정책을 초기화합니다.
     */
    public final void initUnlockUi() {
        try {
            // On API 28 and above the process name is available, so secondary processes return
            // here and only the process named after the package bootstraps the cohort; below API
            // 28 every process runs it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !getPackageName().equals(Application.getProcessName())) {
                return;
            }
            UnlockUiPolicy.bootstrapCohort(this);
        } catch (Throwable e) {
            // Catches Throwable, errors included, so a bootstrap failure is logged instead of
            // aborting Application startup.
            CLog.e("UnlockUi", "cohort bootstrap failed: " + e.getMessage());
        }
    }

    public final void initAppManagerAndCleanChannels() {
        // Sets the static context that getAppContext returns; the topic subscription and Remote
        // Config parsing later in onCreate read it.
        appContext = getApplicationContext();

        appManager = new BaseAppManager();

        // Notification channels exist only from API 26, so older devices skip the cleanup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // getSystemService may return null; the list is then null and nothing is deleted.
                List<NotificationChannel> notificationChannelList = mNM != null ? mNM.getNotificationChannels() : null;
                if (notificationChannelList != null) {
                    for (NotificationChannel notificationChannel : notificationChannelList) {
                        if (notificationChannel == null) {
                            continue;
                        }
                        String id = notificationChannel.getId();
                        // Keeps three channels, the fixed id and the two ids derived in onCreate,
                        // and deletes each other channel the app has registered.
                        // lockScreenChannelId and fullScreenChannelId are dereferenced here, so
                        // onCreate must assign them before calling this method.
                        if (!"HUVLE_NOTI_ID".equals(id) &&
                            !lockScreenChannelId.equals(id) &&
                            !fullScreenChannelId.equals(id))
                            mNM.deleteNotificationChannel(id);
                    }
                }
            } catch (Exception e) {
                // A failure stops the cleanup partway; channels already deleted stay deleted and
                // startup continues.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before Firebase and the rest of startup; it returns early in secondary processes.
        initUnlockUi();

        // WebView does not allow two processes to share one data directory, so each non-main
        // process gets a suffix equal to its own process name; this must happen before that
        // process creates any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String pName = Application.getProcessName();
            CLog.i("PROC_LOG", "pName : " + pName);
            if (!pName.equals(getPackageName())) {
                WebView.setDataDirectorySuffix(pName);
            }
        }

        // Initializes Firebase only when no FirebaseApp is registered yet; the Crashlytics,
        // Messaging and Remote Config calls below need an app to exist.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Starts an asynchronous lookup of the Analytics app instance id; the result is handled on
        // its own thread after onCreate has moved on.
        linkAnalyticsWithCrashlytics();


        // 인스턴스 저장
        instance = this;
        // instance and instance2 point to the same object; getInstance, getInstance2 and
        // getStaticInstance all return instance.
        instance2 = this;

        // Registered before any activity is created, so currentActivityRef also sees the first
        // activity.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        ScreenStateManager.INSTANCE.init(this);


        // Channel ids and intent actions are the package name plus a fixed suffix, e.g. package
        // com.foo gives com.foo.lockscreenservice_new_silent. They must be set before
        // initAppManagerAndCleanChannels, which keeps the channels matching them.
        lockScreenChannelId = getApplicationContext().getPackageName() + ".lockscreenservice_new_silent";
        fullScreenChannelId = getApplicationContext().getPackageName() + ".fullscreenintent_silent_v4";
        refreshContentAction = getApplicationContext().getPackageName() + ".intent.action..REFRESH_CONTENT";
        contentPopupAction = getApplicationContext().getPackageName() + ".intent.action.CONTENT_POPUP";
        mainActivityAction = getApplicationContext().getPackageName() + ".intent.action.MAIN_ACTIVITY";

        // Also sets appContext and appManager; the topic subscription and Remote Config steps
        // below read the context through getAppContext.
        initAppManagerAndCleanChannels();

        CLog.d("INTENT_ACTION_REFRESH_CONTENT :: " + refreshContentAction);
        CLog.d("INTENT_ACTION_CONTENT_POPUP_ACTIIVTY :: " + contentPopupAction);
        CLog.d("INTENT_ACTION_MAIN_ACTIIVTY :: " + mainActivityAction);
        // Subscriptions complete asynchronously and their listeners only log the outcome; an
        // exception thrown while subscribing is dropped so startup continues.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topicName)
                    .addOnCompleteListener(task -> logTopicResult(task));

            // The second topic is named after the package, so the topic differs for each package
            // name.
            FirebaseMessaging.getInstance().subscribeToTopic(BaseApplication2.getAppContext().getPackageName())
                    .addOnCompleteListener(task -> logWeatherTopicResult(task));
            CLog.i("DEV_LOG", "task : $h" );
        } catch (Exception e) {
        }


        // Created once Firebase is set up; it holds no ad and no keys until showAppOpenAd supplies
        // a unit config.
        appOpenAdManager = new AppOpenAdManager();

        try {
            // Setting defaults, applying settings and fetchAndActivate are all asynchronous. The
            // getString below reads the values active at this moment, which need not include the
            // result of this fetch.
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults); // in-app defaults (res/xml), set once here where the app first gets Remote Config
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            firebaseRemoteConfig.fetchAndActivate();

            // Remote Config returns an empty string rather than null for a missing value; Gson
            // then yields a null model and the copy block is skipped.
            String jsonString = firebaseRemoteConfig.getString("default_settings");

            String[] weatherTimeArray = getResources().getStringArray(R.array.weather_default_time);

            // Picks one entry of weather_default_time at random; e.g. with three entries,
            // nextInt(3) gives index 0, 1 or 2.
            Random rand = new Random();
            String defaultTime = weatherTimeArray[rand.nextInt(weatherTimeArray.length)];

            CLog.d("DEV_LOG_WEATHER", "DEFAULT_TIME :: " + defaultTime);
            // Stored only when no value exists yet, so the time chosen at random on first launch
            // stays fixed on later launches.
            if (SharedPreferenceManager.getString("DEFAULT_WEATHER_TIME", null) == null) {
                SharedPreferenceManager.putString("DEFAULT_WEATHER_TIME", defaultTime);
            }

            if (SharedPreferenceManager.getString("WEATHER_DELIVERY_INTERVAL_TIME", null) == null) {
                SharedPreferenceManager.getString("WEATHER_DELIVERY_INTERVAL_TIME", defaultTime);
            }
            // 설정 JSON에는 API 키가 포함되므로 내용 대신 길이만 남깁니다.
            CLog.d("DEV_LOG", "RC SETTINGS :: " + (jsonString == null ? null : jsonString.length()));
            if(jsonString != null) {
                // Parses the settings JSON into DefaultConfigModel and copies its fields into
                // preferences one by one, overwriting values stored on earlier launches.
                DefaultConfigModel model = (new Gson()).fromJson(jsonString, DefaultConfigModel.class);
                if(model != null) {
                    SharedPreferenceManager.putString("KEY_OPEN_WEATHER_MAP", model.openWeatherMapApiKey);
                    SharedPreferenceManager.putString("KEY_NOTI_COLORS_LIST", model.notiColors);
                    SharedPreferenceManager.putInt("KEY_REVIEW_POPUP_ITEM_LIMIT", model.reviewPopupLimit);
                    SharedPreferenceManager.putBoolean("KEY_OFFLINE_SEARCH", model.offlineSearch);
                    SharedPreferenceManager.putInt("CALL_PERMISSION", model.callPermission);

                    // The notification map is keyed by package name. Only this package's entry is
                    // stored, both as re-serialized JSON under NOTI_CONFIG and as two default
                    // enable flags.
                    Map<String, NotificationConfig> mapConfig = model.notification;
                    if (mapConfig != null) {
                        NotificationConfig notiConfig = mapConfig.get(BaseApplication2.getAppContext().getPackageName());
                        if(notiConfig != null) {
                            String json = new Gson().toJson(notiConfig);
                            CLog.d("RC SETTING", json);
                            SharedPreferenceManager.putString("NOTI_CONFIG", json);
                            SharedPreferenceManager.putBoolean("NOTI_PRAY_ENABLE_DEF", notiConfig.getPray().getEnable());
                            SharedPreferenceManager.putBoolean("NOTI_EMOTION_ENABLE_DEF", notiConfig.getEmotion().getEnable());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse or lookup failure is logged, the remaining settings are skipped, and startup
            // is not stopped.
            CLog.e(e);
        }

    }

    /** `newDaemonThread()`:
     * -   데몬 스레드를 생성하는 데 사용되는 `Thread` 생성자입니다.
     * -   `setDaemon(true)`는 스레드가 데몬 스레드임을 나타냅니다.
     * -   데몬 스레드는 JVM이 종료되면 자동으로 종료되므로 메인 애플리케이션 종료 시 스레드가 블로킹되는 것을 방지합니다. */
    public static Thread newDaemonThread(Runnable runnable) {
        Thread t = new Thread(runnable, "ga-pseudo-id-link");
        t.setDaemon(true);
        return t;
    }

    /** `linkAnalyticsWithCrashlytics()`:
     * -   이 메소드는 Firebase Analytics의 앱 인스턴스 ID를 Crashlytics에 연결하는 역할을 합니다.
     * -   `Executors.newSingleThreadExecutor`를 사용하여 별도의 스레드에서 완료 콜백을 실행합니다.
     * -   `FirebaseAnalytics.getInstance(this).getAppInstanceId()`를 호출하여 앱 인스턴스 ID를 가져옵니다.
     * -   `addOnCompleteListener(executor, task -> reportPseudoIdToCrashlytics(executor, task))`를 통해 ID를 가져오는 작업이 완료되면 `reportPseudoIdToCrashlytics` 메소드를 호출합니다.
     * -   예외 처리를 위해 전체 로직을 `try-catch` 블록으로 감싸고, 오류 발생 시 로그를 남깁니다. */
    public final void linkAnalyticsWithCrashlytics() {
        try {
            // 전용 스레드 (데몬)에서 콜백을 실행합니다.
            ExecutorService executor = Executors.newSingleThreadExecutor(BaseApplication2::newDaemonThread);

            FirebaseAnalytics
                .getInstance(this)
                .getAppInstanceId()
                .addOnCompleteListener(executor, task -> reportPseudoIdToCrashlytics(executor, task));
            
        } catch (Exception e) {

            CLog.e("linkAnalyticsWithCrashlytics fail : " + e.getMessage());
        }
    }


    /**
     * -   이 메소드는 Firebase Analytics 작업이 완료되었을 때 호출되며, 성공적으로 ID를 가져왔는지 확인한 후 Crashlytics에 보고합니다.
     * -   `task.isSuccessful() && task.getResult() != null`을 통해 GA 앱 인스턴스 ID를 성공적으로 가져왔는지 확인합니다.
     * -   ID가 성공적으로 가져와졌다면, `FirebaseCrashlytics.getInstance().setCustomKey`를 사용하여 Crashlytics에 "ga_pseudo_id"라는 커스텀 키로 GA 앱 인스턴스 ID를 설정합니다.
     * -   `finally { executor.shutdown() }` 블록은 ID를 성공적으로 보고했든 실패했든 관계없이 스레드 풀을 종료합니다. */
    public static void reportPseudoIdToCrashlytics(ExecutorService executor, com.google.android.gms.tasks.Task<String> task) {
        try {
            if (task.isSuccessful() && task.getResult() != null) {
                String pseudoId = task.getResult();
                // 커스텀 키로 앱 인스턴스 ID를 추가합니다.
                FirebaseCrashlytics.getInstance().setCustomKey("ga_pseudo_id", pseudoId);
            }
        } finally {
            // 성공 여부와 관계없이 스레드 풀을 종료합니다.
            executor.shutdown();
        }
    }

    /**
     * Null until initAppManagerAndCleanChannels has run during onCreate.
     */
    public static BaseAppManager getAppManager() {
        return appManager;
    }

    /** Whether the word card shows the example type label; nothing in this edition turns it on. */
    public boolean showExampleTypeLabel = false;

    /**
     * Returns instance rather than instance2; onCreate sets both to the same object, so the three
     * getters agree.
     */
    public static BaseApplication2 getInstance2() {
        return instance;
    }

    public static BaseApplication2 getInstance() {
        return instance;
    }

    /** The same instance under the names Kotlin callers use (BaseApplication2.instance2, getStaticInstance()). */
    public static BaseApplication2 instance2;

    public static BaseApplication2 getStaticInstance() {
        return instance;
    }

    /**
     * Start work that needs the app's constants; AppManager.initialize runs it off the main thread
     * once they are set. Nothing is left for this base class: onCreate does its own start work.
     */
    public void initializeBody() {
    }

    /**
     * Null until initAppManagerAndCleanChannels runs during onCreate.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Held weakly so the stored activity can still be collected; callers must call this again as
     * the top activity changes.
     */
    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    /**
     * Requires setTopActivity to have run at least once; returns null when the stored activity has
     * since been collected.
     */
    public static Activity getTopActivity() {
        return (Activity) topActivity.get();
    }


    /**
     * Both outcomes are logged at error level; only the message text tells success from failure.
     */
    public static void logTopicResult(com.google.android.gms.tasks.Task<Void> task) {
        if(task.isSuccessful()) {
            CLog.e("Success ");
        } else {
            CLog.e("Failed");
        }
    }

    public static void logWeatherTopicResult(com.google.android.gms.tasks.Task<Void> task) {
        if(task.isSuccessful()) {
            CLog.d("DEV_LOG", "taskSuccess");
        } else {
            CLog.d("DEV_LOG", "taskSuccess");
        }
    }

    /**
     * Reaches the tracked activity through null checks: returns null if onCreate has not run, if
     * no activity has been created, started or resumed yet, or if the activity was collected.
     */
    public static Activity getCurrentActivity() {
        BaseApplication2 app = BaseApplication2.instance;
        if (app == null) {
            return null;
        }
        Reference ref = app.currentActivityRef;
        return (Activity)(ref == null ? null : ref.get());
    }

    /**
     * Shared state: appOpenAd holds at most one loaded ad, isLoading and isShowing stop
     * overlapping loads and shows, and adQueue lists the keys still to try. setMultiUnit must be
     * called before the other methods, because they read multiUnit, adKeys or adQueue.
     */
    public class AppOpenAdManager {

        public AppOpenAd appOpenAd;

        public boolean isLoading = false;
        public boolean isShowing = false;

        public long lastLoadTime = 0;

        /**
         * Keys waiting to be tried, in order. loadAd and the failure callback poll from it, and
         * buildAdQueue replaces it as a whole.
         */
        public Queue adQueue;

        public FirebaseOpenAdConfig.MultiUnit multiUnit;

        /**
         * Keys split from the unit list by setMultiUnit, in list order; buildAdQueue filters them.
         */
        public String[] adKeys;

        /**
         * Two lookups: fullKey selects a keyset in multiUnit, then type selects a value inside
         * that keyset. Callers pass ad_unit_id, and fullKey must be present in the keyset map.
         */
        public String getAdUnitId(String fullKey, String type) {
            FirebaseOpenAdConfig.KeysetModel keysetData = multiUnit.getKeyset().get(fullKey);
            String key = keysetData.getKeySet().get(type);
            CLog.d(getLogTag(BaseApplication2.this), "OPEN_AD_KEY :: " + key);
            return key;
        }

        public void buildAdQueue() {
            // With no keys, the existing queue is left as it is rather than replaced.
            if(adKeys != null && adKeys.length > 0) {
                Queue adQueue = new LinkedList();
                int loopCount  = multiUnit.getLoopCount();
                // A loop count below one is raised to one, so the key list is walked at least
                // once.
                if(loopCount < 1) {
                    loopCount = 1;
                }
                // Repeats the key list loopCount times and keeps only entries marked show whose
                // type is admob. E.g. keys [a, b, c] with b hidden and loopCount 2 give the queue
                // a, c, a, c.
                for(int j = 0; j < loopCount; j++) {
                    for(int i = 0; i < adKeys.length; i++) {


                        FirebaseOpenAdConfig.KeysetModel keysetData = multiUnit.getKeyset().get(adKeys[i]);
                        if(keysetData.isShow() && keysetData.getType().equals("admob")) {
                            adQueue.add(adKeys[i]);
                        }
                    }
                }

                // Replaces the old queue as a whole, so any keys not yet polled from it are
                // discarded.
                this.adQueue = adQueue;
            }
        }



        /**
         * appOpenAd가 사용 가능한지 확인합니다.
         */
        public final Boolean isAdAvailable() {
            // Available means an ad object is held and the load time stored in preferences is less
            // than four hours old.
            if((appOpenAd != null) && (isAdFresh(4))) {
                return true;
            }
            return false;
        }

        /**
         * 만기일을 체크 합니다.
         */
        public final Boolean isAdFresh(long duration) {
            // The load time comes from preferences, not from the ad object. When nothing has
            // loaded it is 0, which makes the elapsed time huge and the check false.
            long load_time = SharedPreferenceManager.getLong("APP_OPEN_LOADED", 0);
            long elapsed_time = (new Date()).getTime() - load_time;
            // duration is in hours. 4 gives 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000
            // ms elapsed) is fresh, while one loaded 5 hours ago is not.
            long expir_time = 3600000L * duration;
            if(elapsed_time < expir_time) {
                return true;
            }
            return false;
        }

        public void loadAd(Context context, String fullKey, String adUnitId) {
            CLog.d(getLogTag(BaseApplication2.this), "AppOpen  loadAd " + adUnitId);

            // Does nothing while a load is in flight or while a fresh ad is already held.
            if(!isLoading && !isAdAvailable()) {
                // A null unit id means: take the next key from the queue and retry with its unit
                // id. An empty queue ends the chain without a load, and adQueue must already
                // exist.
                if(adUnitId == null) {
                    if (!adQueue.isEmpty()) {
                        String newKey = (String)adQueue.poll();
                        loadAd(context, newKey, getAdUnitId(newKey, "ad_unit_id"));
                    }
                } else {
                    // Nothing loads until the Mobile Ads SDK is initialized; isLoading stays
                    // false, so a later call can try again.
                    if (!MobileAds.isInitialized()) return;
                    try {
                        // Set before the request so calls made while it is in flight return early;
                        // both callbacks and the catch clear it.
                        isLoading = true;

                        AppOpenAd.load(
                            new AdRequest.Builder(adUnitId).build(),
                            new AdLoadCallback<AppOpenAd>() {
                                @Override
                                public void onAdLoaded(final AppOpenAd ad) {

                                    // Stores the ad and its load time, which isAdAvailable reads.
                                    // It also saves fullKey so the show, paid and dismiss
                                    // callbacks report the key of the ad actually loaded.
                                    appOpenAd = ad;
                                    isLoading = false;

                                    SharedPreferenceManager.putLong("APP_OPEN_LOADED", (new Date()).getTime());

                                    CLog.d(getLogTag(BaseApplication2.this), "AppOpen  onAdLoaded.");
                                    EventLogger.sendEventLog("appopen_onAdLoaded_" + fullKey, new Bundle());
                                    SharedPreferenceManager.putString("KEY_LOADED_OPEN_AD", fullKey);
                                    // Posts event code 1 for a load. Failures post 0, shows post
                                    // 2, dismissals post 3, and each early return of showAd posts
                                    // 4.
                                    EventBus.getDefault().post(new AppOpenAdEvent(fullKey, 1));

                                }

                                @Override
                                public void onAdFailedToLoad(final LoadAdError adError) {
                                    isLoading = false;
                                    CLog.d(getLogTag(BaseApplication2.this),"onAdFailedToLoad: " + adError.getMessage());
                                    logAdEvent(fullKey, "onAdFailedToLoad");
                                    EventBus.getDefault().post(new AppOpenAdEvent(fullKey, 0));
                                    // Moves on to the next queued key, so the queue acts as a
                                    // waterfall until one unit loads or the queue runs out.
                                    if (!adQueue.isEmpty()) {
                                        String newKey = (String)adQueue.poll();
                                        loadAd(context, newKey, getAdUnitId(newKey, "ad_unit_id"));
                                    }
                                }
                            }
                        );
                    } catch (Exception e) {
                        // If load throws synchronously, only the loading flag is reset; no event
                        // is posted and no next key is tried.
                        isLoading = false;
                    }
                }

            } else {
                CLog.d(getLogTag(BaseApplication2.this),"AppOpen isLoadingAd");

            }

        }

        /**
         * 표시 중이 아니고 광고가 준비되지 않았으면 큐의 다음 광고를 로드합니다.
         */
        public void showIfReady(Context context) {
            // Does nothing until a queue exists, that is, until buildAdQueue has run with at least
            // one key.
            if (adQueue != null) {
                if (isShowing) {
                    CLog.d(getLogTag(BaseApplication2.this), "The app open ad is already showing.");
                    return;
                }
                // Rebuilds the queue on each call, so the retry starts from the first key.
                buildAdQueue();
                if (adQueue.isEmpty()) {
                    CLog.d(getLogTag(BaseApplication2.this), "The app open ad is null");
                    return;
                }
                // Only starts a load; this method never shows the ad, and an available ad is left
                // for showAd.
                if (!isAdAvailable()) {
                    CLog.d(getLogTag(BaseApplication2.this), "The app open ad is not ready yet.");
                    // Polls the head of the freshly built queue, so the load starts with the first
                    // eligible key.
                    String newKey = (String)adQueue.poll();
                    loadAd(context, newKey, getAdUnitId(newKey, "ad_unit_id"));
                }
            }
        }

        /**
         * Must run before the other methods. The list is split on commas without trimming, so
         * "a,b" gives [a, b] while "a, b" gives [a, " b"], and each piece must match a keyset key
         * exactly.
         */
        public void setMultiUnit(FirebaseOpenAdConfig.MultiUnit multiUnit) {
            this.multiUnit = multiUnit;
            this.adKeys = multiUnit.getList().split(",");
        }


        /**
         * AppOpen 광고를 표시합니다.
         *
         * @param anAdActivity (Activity) The activity invoking the ad
         */
        public void showAd(final Activity anAdActivity, OnShowAdCompleteListener completeListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing) {
                CLog.d(getLogTag(BaseApplication2.this),"The app open ad is already showing.");
                // Posts code 4 with the key not_ready to tell listeners the request was refused.
                EventBus.getDefault().post(new AppOpenAdEvent("not_ready", 4));
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            buildAdQueue();

            // An empty queue means no key is both marked show and of type admob; in this branch
            // the listener is not called.
            if (adQueue.isEmpty()) {
                CLog.d(getLogTag(BaseApplication2.this),"The app open ad is null");
                EventBus.getDefault().post(new AppOpenAdEvent("not_ready", 4));
                return;
            }

            // The listener is told at once that the ad is done, so the caller can continue; then
            // the next key starts loading for a later showAd.
            if (!isAdAvailable()) {
                CLog.d(getLogTag(BaseApplication2.this),"The app open ad is not ready yet.");
                completeListener.onAdComplete();
                String newKey = (String)adQueue.poll();
                loadAd(anAdActivity, newKey, getAdUnitId(newKey, "ad_unit_id"));
                // Posts code 4 with the key now loading, unlike the other refusals, which post
                // not_ready.
                EventBus.getDefault().post(new AppOpenAdEvent(newKey, 4));
                return;
            }
            CLog.d(getLogTag(BaseApplication2.this),"Will show ad.");
            // Callbacks are attached before show, so the shown and dismissed events reach them.
            appOpenAd.setAdEventCallback(new AppOpenAdEventCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    appOpenAd = null;
                    // isShowing is cleared before the listener runs, so a showAd call made from
                    // inside the listener is not refused.
                    isShowing = false;
                    CLog.d(getLogTag(BaseApplication2.this),"onAdDismissedFullScreenContent.");
                    String key = SharedPreferenceManager.getString("KEY_LOADED_OPEN_AD", "");
                    EventBus.getDefault().post(new AppOpenAdEvent(key, 3));
                    completeListener.onAdComplete();
                    // Clearing appOpenAd makes isAdAvailable false, so this preload is not
                    // skipped; the queue is rebuilt first so the load starts from the first key.
                    buildAdQueue();
                    String newKey = (String)adQueue.poll();
                    loadAd(anAdActivity, newKey, getAdUnitId(newKey, "ad_unit_id"));



                }

                @Override
                public void onAdPaid(AdValue adValue) {

                    String key = SharedPreferenceManager.getString("KEY_LOADED_OPEN_AD", "");

                    // Revenue is attributed to the unit key saved when the ad loaded.
                    AdRevenueLogger.log(adValue, appOpenAd, "app_open", key);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    CLog.d(getLogTag(BaseApplication2.this),"onAdShowedFullScreenContent.");
                    String key = SharedPreferenceManager.getString("KEY_LOADED_OPEN_AD", "");
                    logAdEvent(key, "onShow");
                    EventBus.getDefault().post(new AppOpenAdEvent(key, 2));
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded.
                }

                @Override
                public void onAdClicked() {
                    // Called when a click is recorded.
                }
            });

            // Set before show, so a second showAd call made while the ad is on screen is refused.
            isShowing = true;
            appOpenAd.show(anAdActivity);
        }



    }


    public enum AppStatus {
        /**
         * 준비 상태
         */
        READY,

        /**
         * 전면 사용 상태
         */
        RESUME,

        /**
         * 백그라운드 상태
         */
        BACKGROUND,

        /**
         * 종료 상태
         */
        DESTROY;

        /**
         * Builds a new array on each call, in declaration order, so callers may modify it without
         * affecting other callers.
         */
        public static AppStatus[] allStatuses() {
            return new AppStatus[]{READY, RESUME, BACKGROUND, DESTROY};
        }
    }

    public enum ModeType {
        /**
         * APP모드
         */
        APP_MODE,

        /**
         * 잠금화면 모드
         */
        LOCK_MODE;

        /**
         * Builds a new array on each call, in declaration order.
         */
        public static ModeType[] allModes() {
            return new ModeType[]{APP_MODE, LOCK_MODE};
        }
    }

    public interface OnShowAdCompleteListener {
        /**
         * AdComplete Listener. AppOpen Ad 가 close 되거나 아직 준비되지 않았을 때 호출된다.
         */
        void onAdComplete();
    }


    /**
     * Delegates to the manager created in onCreate; it acts only after showAppOpenAd has built a
     * queue.
     */
    public void showAdIfReady(Context context) {
        appOpenAdManager.showIfReady(context);
    }

    public void logAdEvent(String key, String action) {
        // Logs only when BannerManager logging is on. Event names join action and key, e.g. action
        // onShow and key k1 give appopen_onShow_k1, and the bundle carries the package name.
        if(BannerManager.instance.isLogEnabled()) {
            getAppContext().getPackageName().replace("com.example.", "");
            Bundle bundle = new Bundle();
            bundle.putString("PACKAGE", getAppContext().getPackageName());
            EventLogger.INSTANCE.sendEventLog("appopen_" + action + "_" + key, bundle);
        }
    }

    public void showAppOpenAd(Activity activity, OnShowAdCompleteListener listener, FirebaseOpenAdConfig.MultiUnit unit) {
        // Posts code -1 before anything else. It then installs the unit config, which splits its
        // key list, and tries to show.
        EventBus.getDefault().post(new AppOpenAdEvent("", -1));
        appOpenAdManager.setMultiUnit(unit);
        appOpenAdManager.showAd(activity, listener);
    }

    /**
     * Static accessor for the instance TAG, used by each AppOpenAdManager log call.
     */
    public static String getLogTag(BaseApplication2 application) {
        return application.TAG;
    }
}
