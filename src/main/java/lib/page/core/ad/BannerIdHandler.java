/*
 * Keeps the app's ad configuration (AdData) and the list of ad types in rotation order, taken from
 * its comma-separated rolling list, in a lazily created singleton. On construction it loads the
 * last saved JSON from shared preferences, or builds a fallback from two string resources.
 * requestServerInfo picks a URL from Remote Config values and the package name, then fetches
 * AdData through Retrofit. On success it saves the data, rebuilds adTypes, injects the eCPM table
 * and posts an AdRefreshEvent; on any failure it falls back to fetchAdListWithKey. startAdRefresh
 * repeats the request on a Timer, so adData and adTypes are changed from the caller thread,
 * network callbacks and the timer thread.
 */
package lib.page.core.ad;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lib.page.core.BaseApplication;
import lib.page.core.BaseApplication2;
import lib.page.core.R;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.connection.AdData;
import lib.page.core.connection.ConnectionUtil;
import lib.page.core.events.AdRefreshEvent;
import lib.page.core.util.CLog;
import lib.page.core.util.EventLogger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerIdHandler {

    /**
     * Filled lazily by getInstance. It is public, so other code can also replace it or clear it.
     */
    public static BannerIdHandler instance = null;
    /**
     * Overwritten on every construction. loadLocalAdTypes reads it to resolve the string resource.
     */
    public static Context appContext;
    /**
     * Entries keep the rolling-list order, and duplicates are kept. The membership checks below
     * compare entries by exact string equality.
     */
    public List adTypes;
    /**
     * Reset to 0 by the constructor and by loadLocalAdTypes. No method here reads it.
     */
    public int rollingIndex;
    /**
     * Null until scheduleRefresh runs, and set back to null by stopRefresh.
     */
    public Timer updateTimer;

    public AdData adData = null;
    /**
     * Throws NullPointerException if instance is null.
     */
    public static AdData getAdDataFrom(BannerIdHandler instance)
    {
        return instance.adData;
    }

    public static void setAdData(BannerIdHandler instance, AdData data)
    {
        instance.adData = data;
    }


    public BannerIdHandler() {
        // adTypes must exist before loadAdInfo, because updateAdTypes clears it and adds to it.
        adTypes = new ArrayList();
        rollingIndex = 0;
        appContext = BaseApplication2.getAppContext();
        loadAdInfo();
    }

    public static BannerIdHandler getInstance() {
        if (instance == null) instance = new BannerIdHandler();
        return instance;
    }

    /**
     * Returns the last assigned configuration. loadAdInfo in the constructor sets it, and
     * successful fetches replace it.
     */
    public AdData getAdData()
    {
        try {
            return adData;
        }catch (Exception e)
        {
            return null;
        }
    }

    public int getAdTypeCount()
    {
        return adTypes.size();
    }

    public final void loadAdInfo()
    {
        String jsonString = SharedPreferenceManager.getString("KEY_AD_INFO", null);

        CLog.d("JHCHOI", "AD JSON :: \n"+jsonString);

        // The saved JSON is passed through the version resolver again before use, so cached data
        // is handled the same way as freshly fetched data.
        if (jsonString != null && !jsonString.isEmpty()) {
            Gson gson = new GsonBuilder().create();
            adData = gson.fromJson(jsonString, AdData.class);
            adData = AdCmsVersionResolver.resolveForCurrentVersion(adData);

            updateAdTypes(adData.getRollingList());
        } else {
            // Fallback path: the two resources are parallel comma lists, and keys[ci] is paired
            // with types[ci]. For example, keys "admob,cauly" with types "x,y" give keysets
            // {admob: type x, cauly: type y}. If the types list has fewer entries than keys, this
            // throws ArrayIndexOutOfBoundsException.
            String admobKey = BaseApplication2.getAppContext().getString(R.string.rolling_list_local);
            String[] keys = admobKey.split(",");
            String[] types = BaseApplication2.getAppContext().getString(R.string.rolling_list_type).split(",");
            adData = new AdData();
            adData.setRollingList(admobKey);
            adData.setKeysets(new HashMap<>());
            for (int ci = 0; ci < keys.length; ci++) {
                CLog.d("JHCHOI", "ADD ADTYPE :: "+keys[ci]);
                AdData.KeysetModel keysetModel = new AdData.KeysetModel();
                keysetModel.setType(types[ci]);
                adData.getKeysets().put(keys[ci], keysetModel);
            }
            updateAdTypes(adData.getRollingList());
        }

        // Runs on both paths, after adData is final for this load.
        CommonEcpmTable.fetchAndInject( adData);
    }

    public boolean isAdTypeEnabled(String adtype)
    {
        boolean retval= false;

        if (getAdTypeCount() > 0) {
            retval = adTypes.contains(adtype);
        }
        return retval;
    }

    // Banners ask whether their unit is in the rolling list under these names too.
    public boolean isValid(String adtype) { return isAdTypeEnabled(adtype); }
    public boolean isEnabled(String adtype) { return isAdTypeEnabled(adtype); }
    public boolean contains(String adtype) { return isAdTypeEnabled(adtype); }
    public boolean isInOrderList(String adtype) { return isAdTypeEnabled(adtype); }
    public boolean register(String adtype) { return isAdTypeEnabled(adtype); }
    /**
     * Returns the live list, not a copy, so a caller that changes it also changes what the checks
     * above see.
     */
    public List<String> getMRollingList() { return adTypes; }

    /**
     * Splits on commas without trimming, so "admob, cauly" stores " cauly", which does not match
     * "cauly". Trailing empty entries are dropped by String.split, but "admob,,cauly" keeps an
     * empty entry. A null keyString throws NullPointerException.
     */
    public void updateAdTypes(String keyString) {
        String[] keys = keyString.split(",");
        adTypes.clear();
        for (String key : keys) {
            adTypes.add(key);
        }
    }

    public void requestServerInfo(final String adKey)
    {
        try {
            FirebaseRemoteConfig firebaseRemote = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            firebaseRemote.setConfigSettingsAsync(configSettings);
            // fetchAndActivate is asynchronous, so the getString calls below read whatever values
            // are already active, not necessarily the values from this fetch.
            firebaseRemote.fetchAndActivate();

            String packageName = BaseApplication2.getAppContext().getPackageName();
            // The app name is the last package segment, so "com.example.weather" gives "weather"
            // and the config key "weather_app_ad_config".
            String appName = packageName.substring(packageName.lastIndexOf(".")+1);
            boolean isLannovik = packageName.contains("lannovik");
            String localeCountry = firebaseRemote.getString("locale_country");
            CLog.v("JDI_HH", "requestServerInfoNew " + adKey + localeCountry + "v2");
            String adcmsConfig = "";
            String v3url = "";
            try {
                String ad_configure = appName+"_app_ad_config";
                String ad_url = firebaseRemote.getString(ad_configure);
                JSONObject jsonObject = new JSONObject(ad_url);
                // A missing key makes getString return an empty string, and the JSON parse then
                // throws. The exception is recorded and v3url stays empty.
                boolean isEnabled = jsonObject.optBoolean("v3_enable", false);

                if(isEnabled)
                {
                    // Adds the locale directly after the key, so adKey "wt" with locale "KR"
                    // requests "wtKR_v3.json" from the lannovik or adcms directory, depending on
                    // whether the package name contains "lannovik".
                    v3url = isLannovik?"https://cdn.example/lannovik/"+adKey + localeCountry+ "_v3.json":"https://cdn.example/adcms/"+adKey + localeCountry+ "_v3.json";
                    CheckNewADCMS.setEnabled(true);
                }
                else
                {
                    CLog.v("JDI_HH", "v3 not enable");
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            adcmsConfig = firebaseRemote.getString("ad_configure");

            String targetUrl = "";
            if(!v3url.isBlank())
            {
                targetUrl = v3url;
            }
            else {

                targetUrl = "https://api.example/lannovik2/api/adlist2?key=" + adKey + localeCountry + "v2";

                String[] arr = packageName.split("\\.");

                // The adCMS path is used when the second package segment is not "lannovik", or when
                // there are at least four segments and the third is "game". arr[1] requires at
                // least two segments.
                if (!arr[1].equals("lannovik") || (arr.length>=4?arr[2].equals("game"):false)) {
                    // For example, "com.lannovik.game.puzzle" has four segments and "game" third,
                    // so it uses adCMS, while "com.lannovik.weather" keeps the lannovik2 URL.
                    targetUrl = "https://api.example/adCMS/api/adlist2?key=" + adKey + localeCountry + "v2";
                }
                // The flag is cleared first and set again only when a non-blank ad_cms_target is
                // found.
                CheckNewADCMS.setEnabled(false);

                try {
                    JSONObject jsonObject = new JSONObject(adcmsConfig);
                    // The "◈" placeholder becomes key + locale + "v2", so a template ending in
                    // "?k=◈" with "wt" and "KR" ends in "?k=wtKRv2". optString returns an empty
                    // string when the field is absent, which leaves the default URL.
                    String adcmsTarget = jsonObject.optString("ad_cms_target").replace("◈", adKey+localeCountry+"v2");
                    if(!adcmsTarget.isBlank())
                    {
                        CheckNewADCMS.setEnabled(true);
                        targetUrl = adcmsTarget;
                    }

                } catch (Exception ignore) {
                    EventLogger.sendEventLog("err_new_adcms");
                    // Starts another fetch after a bad config, so a later call may read valid
                    // JSON.
                    firebaseRemote.fetchAndActivate();
                }
            }
            CLog.v("requrl : " + targetUrl);

            Call<AdData> reqCall = ConnectionUtil.INSTANCE.getAdServerService().getAdList(targetUrl);
            reqCall.enqueue(new Callback<AdData>() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A success needs a non-null body with a non-empty rolling list. A null
                        // rolling list throws here, and the catch below sends the request to the
                        // fallback.
                        if (response.body() != null && !((AdData) response.body()).getRollingList().isEmpty()) {
                            adData = (AdData) response.body();
                            // Resolving before saving means the stored JSON is the resolved
                            // version. updateAdTypes runs before the event is posted, so
                            // subscribers already see the new list.
                            adData = AdCmsVersionResolver.resolveForCurrentVersion(adData);
                            Gson gson = new GsonBuilder().create();
                            String jsonString = gson.toJson(adData);
                            CLog.d("JHCHOI", "RECV AD!!"+jsonString);
                            SharedPreferenceManager.putString("KEY_AD_INFO", jsonString);
                            updateAdTypes(adData.getRollingList());
                            CommonEcpmTable.fetchAndInject(adData);
                            EventBus.getDefault().post(new AdRefreshEvent(adData));
                        } else
                        {
                            // An empty or missing body sends the request to the simpler key-only
                            // URL.
                            fetchAdListWithKey(adKey);
                        }
                    } catch (Exception ex)
                    {
                        fetchAdListWithKey(adKey);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    fetchAdListWithKey(adKey);
                    t.printStackTrace();
                }
            });
        }catch (Exception e)
        {
            // Any setup exception also leads to the fallback, for example arr[1] on a package name
            // with a single segment.
            fetchAdListWithKey(adKey);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A second, simpler attempt: no locale, no v3 URL and no "game" exception. Its failures and
     * empty responses end here and keep the previous adData without another retry.
     */
    public final void fetchAdListWithKey(final String adKey)
    {
        FirebaseRemoteConfig firebaseRemote = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemote.setConfigSettingsAsync(configSettings);
        firebaseRemote.fetchAndActivate();

        String adcmsConfig = firebaseRemote.getString("ad_configure");
        String targetUrl = "https://api.example/lannovik2/api/adlist2?key=" + adKey + "v2";

        if (!BaseApplication2.getAppContext().getPackageName().split("\\.")[1].equals("lannovik")) {
            targetUrl = "https://api.example/adCMS/api/adlist2?key=" + adKey + "v2";
        }
        CheckNewADCMS.setEnabled(false);
        try {
            JSONObject jsonObject = new JSONObject(adcmsConfig);
            String adcmsTarget = jsonObject.optString("ad_cms_target").replace("◈", adKey+"v2");
            if(!adcmsTarget.isBlank())
            {
                CheckNewADCMS.setEnabled(true);
                targetUrl = adcmsTarget;
            }
        } catch (Exception ex) {
            EventLogger.sendEventLog("err_new_adcms");
            firebaseRemote.fetchAndActivate();
        }

        Call<AdData> reqCall = ConnectionUtil.INSTANCE.getAdServerService().getAdList(targetUrl);
        reqCall.enqueue(new Callback<AdData>() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response.body()!=null && !((AdData)response.body()).getRollingList().isEmpty())
                {
                    adData = (AdData)response.body();
                    adData = AdCmsVersionResolver.resolveForCurrentVersion(adData);
                    Gson gson = new GsonBuilder().create();
                    String jsonString = gson.toJson(adData);
                    CLog.d("JHCHOI", "RECV AD!!");
                    SharedPreferenceManager.putString("KEY_AD_INFO", jsonString);
                    updateAdTypes(adData.getRollingList());
                    CommonEcpmTable.fetchAndInject(adData);
                    EventBus.getDefault().post(new AdRefreshEvent(adData));
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public final void scheduleRefresh(final String adKey)
    {

        // The term is in minutes and defaults to 60, which gives 60 * 60000 = 3,600,000 ms. A
        // stored 0 makes the period 0, and Timer.schedule rejects that with
        // IllegalArgumentException.
        int delayInMin = SharedPreferenceManager.getInt("cms_update_term", 60);

        TimerTask updateTask = new TimerTask() {
            @Override
            public void run() {
                requestServerInfo(adKey);
            }
        };

        long delayInMilli = 60 * 1000L * delayInMin;
        // Cancelling the old timer keeps at most one periodic task per handler.
        if (updateTimer != null) updateTimer.cancel();
        updateTimer = new Timer();
        // The first request runs after 300 ms, then repeats with a fixed delay on the Timer's own
        // background thread.
        updateTimer.schedule(updateTask, 300, delayInMilli);
    }

    public void stopRefresh()
    {
        // Must follow scheduleRefresh; while updateTimer is null this throws NullPointerException.
        updateTimer.cancel();
        updateTimer = null;
    }

    public void startAdRefresh(final String adKey)
    {
        // Only the main process saves the key and schedules refreshes, so other app processes
        // never start a timer.
        if (BaseApplication.isMainProcess(BaseApplication2.getAppContext())) {
            SharedPreferenceManager.putString("KEY_APP_AD", adKey);
            scheduleRefresh(adKey);
        }
    }

    public void resetAdTypes() {
        loadLocalAdTypes();
    }

    /**
     * Rebuilds only adTypes from the bundled resource and leaves adData unchanged, so the two can
     * disagree until the next load or fetch.
     */
    public final List loadLocalAdTypes() {
        String adKeyList = appContext.getString(R.string.rolling_list_local);
        String[] keys = adKeyList.split(",");
        adTypes.clear();
        for (String key : keys) {
            adTypes.add(key);
        }
        rollingIndex = 0;
        return adTypes;
    }
}
