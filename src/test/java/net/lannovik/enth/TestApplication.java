package net.lannovik.enth;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

/**
 * Robolectric's test application: named Test + the manifest's Application in its package, so every test and LaunchApp
 * run the app through it. It turns on the activity check first, so that starting an activity the manifest does not
 * declare throws ActivityNotFoundException as on a device. What every device has and Robolectric lacks is given here:
 * the system activities the app starts (the permission controller's, which Activity.requestPermissions opens, the
 * share chooser and the photo picker), and the process name, which Robolectric (SDK 28 and up) leaves unset when the manifest has
 * application meta-data (the Play services version), while a device fills in the package name that WorkManager
 * compares with the running process before it runs any work.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        shadowOf(this).checkActivities(true);
        systemActivity("org.robolectric.permissioncontroller", "GrantPermissionsActivity", PackageManager.ACTION_REQUEST_PERMISSIONS);
        systemActivity("android", "com.android.internal.app.ChooserActivity", Intent.ACTION_CHOOSER);
        systemActivity("com.android.providers.media", "com.android.providers.media.photopicker.PhotoPickerActivity", MediaStore.ACTION_PICK_IMAGES, "image/*");
        if (getApplicationInfo().processName == null) getApplicationInfo().processName = getPackageName();
        super.onCreate();
    }

    private void systemActivity(String pkg, String name, String action, String... type) {
        ComponentName component = new ComponentName(pkg, name);
        IntentFilter filter = type.length > 0 ? IntentFilter.create(action, type[0]) : new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
