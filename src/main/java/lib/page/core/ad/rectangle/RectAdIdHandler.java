/*
 * Process-wide holder of the rectangle ad rolling list (unit ids in order) and of the AdData
 * behind it. The constructor restores AdData from cached JSON in shared preferences, or builds it
 * from local string resources. fetchConfig reads Remote Config to choose the ad-list endpoint and
 * requests it with Retrofit. A response with a non-empty rolling list is cached, replaces idList
 * and is posted as an AdRefreshEvent. scheduleRefresh repeats fetchConfig on a Timer, and reset
 * falls back to the local list.
 */
package lib.page.core.ad.rectangle;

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

import lib.page.core.BaseApplication2;
import lib.page.core.R;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.ad.AdCmsVersionResolver;
import lib.page.core.ad.CheckNewADCMS;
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

public class RectAdIdHandler {
    public static Context appContext;
    public static RectAdIdHandler instance = null;
    /**
     * Replaced as a whole by setIdList and loadLocalIds; getMRollingList hands out this same list.
     */
    public List idList = new ArrayList();
    /**
     * Only loadLocalIds sets this, resetting it to 0.
     */
    public int position = 0;
    public AdData adData = null;

    public Timer refreshTimer;

    public RectAdIdHandler() {
        RectAdIdHandler.appContext = BaseApplication2.getAppContext();
        loadSavedAds();
    }

    public static RectAdIdHandler getInstance() {
        // Created on first call; the constructor reads the cache straight away.
        if(instance == null){
            instance = new RectAdIdHandler();
        }
        return instance;
    }

    public final List loadLocalIds() {
        // The resource holds comma-separated ids; for example, "a,b" gives [a, b].
        String ids = appContext.getString(R.string.rolling_list_local);
        String[] adList = ids.split(",");
        idList.clear();
        for (String aList : adList) {
            idList.add(aList);
        }

        position = 0;
        return idList;
    }

    public void fetchConfig(final String pUnitId) {
        try{
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // fetchAndActivate is asynchronous and getString reads the active values, so values
            // fetched here may only apply on a later call.
            firebaseRemoteConfig.fetchAndActivate();
            String configJson = firebaseRemoteConfig.getString("ad_configure");
            final String adRequestUrl;
            // The second package name segment picks the path: a package like x.lannovik.y uses the
            // lannovik2 path.
            if (BaseApplication2.getAppContext().getPackageName().split("\\.")[1].equals("lannovik")) {
                adRequestUrl = "https://api.adlist.example/lannovik2/api/adlist2?key=" + pUnitId + "_mid";
            } else {
                adRequestUrl = "https://api.adlist.example/adCMS/api/adlist2?key=" + pUnitId + "_mid";
            }
            // [NEW AD CMS]========================
            String targetUrl = adRequestUrl;
            // The flag is cleared first and set again only when Remote Config supplies a non-blank
            // target.
            CheckNewADCMS.setNewAdCms(false);
            try {
                JSONObject adJobj = new JSONObject(configJson);
                CLog.d("DWPARK", "json" + adJobj);
                // optString returns "" when the field is missing, so the default request URL is
                // kept.
                String newAdTarget = adJobj.optString("ad_cms_target").replace("\u25c8", pUnitId + "_mid"); // ad_cms_target이 key값에 따라 변경되어야함

                if(!newAdTarget.isBlank()) {
                    targetUrl = newAdTarget;
                    CheckNewADCMS.setNewAdCms(true);
                }
            } catch (Exception e){
                // When the JSON fails to parse, an error event is logged and the default URL stays
                // in use.
                EventLogger.sendEventLog("err_new_adcms");
                firebaseRemoteConfig.fetchAndActivate();
            }
            // [-NEW AD CMS]========================

            CLog.e("DWPARK",  "targetUrl" + targetUrl);
            Call<AdData> call = ConnectionUtil.INSTANCE.getAdServerService().getAdList(targetUrl);
            call.enqueue(new Callback<AdData>() {
                @Override
                public void onFailure(Call<AdData> call, Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<AdData> call, Response<AdData> response) {
                    try {
                        if(response.body() != null){
                            // A response with an empty rolling list is ignored, so the cached list
                            // and idList stay as they were.
                            if(!response.body().getRollingList().isEmpty()){
                                adData = AdCmsVersionResolver.resolveForCurrentVersion(response.body());
                                Gson gd = new GsonBuilder()
                                        .create();

                                String adInfo = gd.toJson(adData);
                                CLog.d("SYHAN_RECT_AD","RECV AD!!");
                                // Stored under the key that loadSavedAds reads when the next
                                // instance is built.
                                SharedPreferenceManager.putString("KEY_RECT_AD_INFO", adInfo);

                                setIdList(adData.getRollingList());
                                // Posted after idList is replaced, so subscribers see the updated
                                // list.
                                EventBus.getDefault().post(new AdRefreshEvent(adData));
                            }
                        }
                    } catch (Throwable t){
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                }
            });
        } catch(Throwable t){
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    public AdData getAdData() {
        try{
            return this.adData;
        } catch (Exception e){
            return null;
        }
    }

    public int getIdCount() {
        return idList.size();
    }

    public boolean containsId(String adType) {
        if (getIdCount() > 0) {
            return idList.contains(adType);
        }
        return false;
    }

    // Rect modules ask whether their unit is in the list under these names too.
    public boolean isEnabled(String adType) { return containsId(adType); }
    public boolean isAvailable(String adType) { return containsId(adType); }
    public List<String> getMRollingList() { return idList; }

    public void setIdList(String pListString) {
        // For example, "a,,b" gives [a, "", b], while a trailing comma adds no entry, because
        // String.split drops trailing empty strings.
        String[] idArray = pListString.split(",");
        idList.clear();
        for(String id: idArray){
            idList.add(id);
        }
    }

    public final void loadSavedAds() {
        String adInfo = SharedPreferenceManager.getString("KEY_RECT_AD_INFO", null);

        CLog.d("SYHAN","AD JSON :: \n" + adInfo);

        if(adInfo!=null && !adInfo.isEmpty()){
            Gson gd = new GsonBuilder()
                .create();
            AdData loadAd = gd.fromJson(adInfo, AdData.class);
            this.adData = AdCmsVersionResolver.resolveForCurrentVersion(loadAd);
            setIdList(adData.getRollingList());
        } else {
            // With no cache, the local ids are paired by position with rolling_list_type, and each
            // id maps to a KeysetModel that only has its ad type set.
            String ids = BaseApplication2.getAppContext().getString(R.string.rolling_list_local);
            String[] adList = ids.split(",");
            String[] adTypeList = BaseApplication2.getAppContext().getString(R.string.rolling_list_type).split(",");
            this.adData = new AdData();
            adData.setRollingList(ids);

            HashMap keySet = new HashMap();
            adData.setKeysetMap(keySet);
            int i = 0;
            for (String aList : adList){
                CLog.d("SYHAN","ADD ADTYPE :: " + aList);
                AdData.KeysetModel keySetModel = new AdData.KeysetModel();
                keySetModel.setAdType(adTypeList[i++]);
                adData.getKeysetMap().put(aList, keySetModel);
            }
            setIdList(adData.getRollingList());
        }
    }

    public final void scheduleRefresh(final String pUnitId) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                fetchConfig(pUnitId);
            }
        };

        // The term is stored in minutes; the default of 1440 gives 1440 × 60000 = 86,400,000 ms.
        long updateTerm = 60000L * SharedPreferenceManager.getInt("cms_rect_update_term", 1440); // 1day
        // Cancelling the previous timer keeps only one refresh schedule running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // The first fetch runs after 300 ms and then repeats every updateTerm ms.
        refreshTimer.schedule(task, 300, updateTerm);
    }

    public void cancelRefresh() {
        // Requires a prior scheduleRefresh, because refreshTimer starts out null.
        refreshTimer.cancel();
        refreshTimer = null;
    }

    public void startRefresh(String pUnitId) {
        scheduleRefresh(pUnitId);
    }

    public void reset() {
        // Restores the resource list and position 0 but leaves adData as it is.
        loadLocalIds();
    }

}
