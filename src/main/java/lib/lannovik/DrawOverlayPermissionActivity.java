/*
 * Asks the user to let the app draw over other apps and acts on the answer. onCreate reads the
 * "request_code" extra and opens the system overlay-permission screen for this package with that
 * code, with a guide shown on top. onActivityResult logs whether permission was granted, switches
 * screens for codes 10001 and 10002, and finishes.
 */
package lib.lannovik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import lib.page.core.BaseApplication2;
import lib.page.core.onboarding.OverlayGuideActivity;
import lib.page.core.onboarding.OverlayGuideOldVerActivity;
import lib.page.core.util.EventLogger;
import lib.lannovik.data.user.SettingDataManager;

public class DrawOverlayPermissionActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int requestCode = this.getIntent().getIntExtra("request_code", 0);
        this.requestOverlayPermission(requestCode);
    }

    public final void requestOverlayPermission(int requestCode) {
        // A missing extra defaults to 0, and a zero or negative code finishes at once without
        // opening settings.
        if (requestCode > 0) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
            this.startActivityForResult(intent, requestCode);
            // The guide sits over the settings screen; from Android 11 that screen opens on the app list.
            this.startActivity(new Intent(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? OverlayGuideActivity.class : OverlayGuideOldVerActivity.class));
        } else {
            this.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            if (Settings.canDrawOverlays(BaseApplication2.getAppContext())) {
                AppManager.instance.openPinScreen();
            } else {
                // Without the permission, the PIN lock is switched off and its code cleared before
                // settings open.
                SettingDataManager.instance.setUsePin(false);
                SettingDataManager.instance.setPincode("");
                AppManager.instance.openSettings(this, "");
            }

            if (Settings.canDrawOverlays(this)) {
                EventLogger.sendEventLog("overlay_permission_allow");
            } else {
                EventLogger.sendEventLog("overlay_permission_disallow");
            }
        } else if (requestCode == 10002) {
            if (Settings.canDrawOverlays(this)) {
                EventLogger.sendEventLog("overlay_permission_allow");
            } else {
                EventLogger.sendEventLog("overlay_permission_disallow");
            }

            // This path opens the main app mode whether or not permission was granted.
            AppManager.instance.openMainAppMode(this);
        }

        // Reached for every code, including ones not handled above, so each result ends this
        // activity.
        this.finish();
    }
}
