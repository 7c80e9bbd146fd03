package net.lannovik.enth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import lib.page.core.BaseApplication;
import lib.page.core.BaseApplication2;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.ad.BannerIdHandler;
import lib.page.core.ad.rectangle.RectAdIdHandler;
import lib.lannovik.AppManager;
import lib.lannovik.LannovikApplication;

/**
 * Startup is limited to the main process; other processes return before any setup.
 */
public class Application extends LannovikApplication {

    public interface Key {
    }

    // 버전 정보를 기록한다.
    public final void updateVersionPrefs() {
        // 버전 정보를 기록해 놓는다.
        SharedPreferences prefs = getSharedPreferences("VERSION", Context.MODE_PRIVATE);
        // 최초 실행 여부
        boolean isFirst = prefs.getBoolean("first_time", true);
        // The flag is written false only once, so later launches read false and skip the write.
        if (isFirst) {
            prefs.edit().putBoolean("first_time", false).apply();
        }
        // 최초 실행 시간
        long firstRunAt = prefs.getLong("first_run_at", 0);
        // Zero means unset; the first launch time is stored once and never overwritten here.
        if (firstRunAt == 0) {
            prefs.edit().putLong("first_run_at", System.currentTimeMillis()).apply();
        }

        // 이전 설치된 앱 버전
        prefs.getInt("last_version_code", 0);

        // 현재 설치된 앱의 버전
        AppManager appManager = AppManager.instance;
        int currentVersion = appManager.getVersionCode();

        // 현재 데이터베이스 버전
        int currentDataVersion = SharedPreferenceManager.getInt("LANNOVIK_DB_VER", -1);
        // A missing LANNOVIK_DB_VER reads as -1, so any level of 0 or more counts as newer. With
        // level 1004 and a stored 1003, the current version code is recorded.
        if (appManager.getConstants().getCurrentLevel() > currentDataVersion) {
            prefs.edit().putInt("last_version_code", currentVersion).apply();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    //Application이 실행 되면서 호출 되는 Call Back
    @Override
    public void onCreate() {
        // Secondary processes return before super.onCreate, so nothing below runs there.
        if (!BaseApplication.isMainProcess(this)) {
            return;
        }
        super.onCreate();
        BaseApplication2.enabled = true;
        // 초기 프로퍼티 세팅
        AppManager.instance.initialize(new Constants());
        // updateVersionPrefs and the ad refresh read AppManager's constants, so they must follow
        // the initialize call above.
        try {
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            if (BaseApplication.isMainProcess(this)) {
                updateVersionPrefs();
            }
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        setLocale(getString(R.string.default_web_client_id));
        if (BaseApplication.isMainProcess(this)) {
            // Both ad handlers are keyed by the Constants label.
            BannerIdHandler.getInstance().startAdRefresh(AppManager.instance.getConstants().getLabel());
            RectAdIdHandler.getInstance().startRefresh(AppManager.instance.getConstants().getLabel());
        }
    }

}
