package net.lannovik.enth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import org.robolectric.Robolectric;

/**
 * Robolectric's test application: named Test + the manifest's Application in its package, so every test and LaunchApp
 * run the app through it. It turns on the activity check first, so that starting an activity the manifest does not
 * declare throws ActivityNotFoundException as on a device. What every device has and Robolectric lacks is given here:
 * the system activities the app starts (the permission controller's, which Activity.requestPermissions opens, the
 * share chooser, the photo picker and the system settings screens, with or without the app's package: URI), and the process name, which Robolectric (SDK 28 and up) leaves unset when the manifest has
 * application meta-data (the Play services version), while a device fills in the package name that WorkManager
 * compares with the running process before it runs any work. Retrofit answers on the main thread, as on a device.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        shadowOf(this).checkActivities(true);
        systemActivity("org.robolectric.permissioncontroller", "GrantPermissionsActivity", PackageManager.ACTION_REQUEST_PERMISSIONS);
        systemActivity("android", "com.android.internal.app.ChooserActivity", Intent.ACTION_CHOOSER);
        systemActivity("com.android.providers.media", "com.android.providers.media.photopicker.PhotoPickerActivity", MediaStore.ACTION_PICK_IMAGES, "image/*");
        for (String action : new String[] {Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Settings.ACTION_PRIVACY_SETTINGS, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS}) {
            systemActivity("com.android.settings", "com.android.settings.SettingsActivity", action);
            IntentFilter withPackage = new IntentFilter(action);
            withPackage.addDataScheme("package");
            withPackage.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.settings", "com.android.settings.SettingsActivity"), withPackage);
        }
        if (getApplicationInfo().processName == null) getApplicationInfo().processName = getPackageName();
        deviceRetrofit();
        super.onCreate();
    }

    /**
     * Retrofit picks its platform once, when retrofit2.Platform loads, from java.vm.name: on a device ("Dalvik") its
     * answers come to the main thread, as the app's callbacks expect; on this JVM they would come on OkHttp's thread.
     * The class is loaded here with the device's name, which is then put back for every other library.
     */
    private void deviceRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * A device creates the app's own service that is bound, on the main thread, and hands its binder over; Robolectric
     * hands over none. Firebase Sessions' client then failed each message to its lifecycle service on a Firebase thread,
     * which Crashlytics' handler held for seconds: after a few screens none was left for Remote Config, which the learn
     * tab's game button and the card's AI button wait for.
     */
    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ResolveInfo own = getPackageManager().resolveService(intent, 0);
        if (own == null || !own.serviceInfo.packageName.equals(getPackageName())) return super.bindService(intent, connection, flags);
        new Handler(getMainLooper()).post(() -> {
            try {
                Service service = Robolectric.setupService(Class.forName(own.serviceInfo.name).asSubclass(Service.class));
                shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(this, own.serviceInfo.name), service.onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            super.bindService(intent, connection, flags);
        });
        return true;
    }

    private void systemActivity(String pkg, String name, String action, String... type) {
        ComponentName component = new ComponentName(pkg, name);
        IntentFilter filter = type.length > 0 ? IntentFilter.create(action, type[0]) : new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
