/*
 * Runs the weather screens end to end on a launched app. It opens MainActivity from the launcher
 * intent, walks through the delivery dialog into WeatherActivity, and checks the shown temperature
 * against a value fetched straight from the weather server for the same coordinates. Other tests
 * use the delivery settings dialog to change the time and switch delivery off and on, and force
 * the SDK level down to check the location permission request. Main-looper time is advanced by
 * idle and polled by waitForText, since results arrive through posted and background work.
 */
package lib.page.core.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.delivery.review.DialogSelectDelivery;
import localserver.WeatherServer;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Weather delivery: the delivery dialog's weather row opens the weather of the place the IP lookup locates,
 * computed by WeatherServer, in °C (a British user); the settings dialog's °F turns it into °F.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+en-rGB")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherDeliveryTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
        LaunchApp.startServers();
        // These coordinates match the ones later passed to getCurrentWeather, so the expected and
        // the shown temperature refer to the same place.
        System.setProperty(WeatherServer.PROPERTY + ".geoip", "13.75,100.5"); // Bangkok
    }

    @Test
    public void theLocatedPlacesWeatherShowsInCelsiusThenFahrenheit() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        main.mActionBar.binding.btnDelivery.performClick();
        // Lets the dialog fragment be added under the tag looked up next.
        idle(500);
        DialogSelectDelivery dialog = (DialogSelectDelivery) main.getSupportFragmentManager().findFragmentByTag("DialogSelection");
        // Drains the activities started so far, so the next getNextStartedActivity returns the one
        // the weather row starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        dialog.binding.fieldWeather.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the captured intent, so WeatherActivity receives exactly what the dialog
        // sent.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, started).setup().get();

        double celsius = WeatherConnection.INSTANCE.getConn().create(WeatherConnection.OpenWeatherService.class)
                .getCurrentWeather(13.75, 100.5, null, "metric", null).execute().body().getMain().getTemp();
        TextView temp = waitForText(weather, "°C");
        // The shown value rounds as Math.round does: 27.6 °C shows as 28°C.
        assertEquals(Math.round(celsius) + "°C", temp.getText().toString());
        Screenshots.save(weather.getWindow().getDecorView(), "weather_celsius");
        // The banner asking for the overlay permission lies over the dark screen: its Close reads and closes it.
        View banner = weather.binding.fieldRestrictMode.getRoot();
        TextView close = (TextView) weather.binding.fieldRestrictMode.btnClose;
        // Needs a contrast ratio of at least 4.5 between the Close text colour and the banner
        // colour. The cast fails unless the banner background is a plain ColorDrawable.
        assertTrue(ColorUtils.calculateContrast(close.getCurrentTextColor(), ((ColorDrawable) banner.getBackground()).getColor()) >= 4.5);
        idle(500);
        LaunchApp.tap(close);
        assertEquals(View.GONE, banner.getVisibility());

        idle(500);
        LaunchApp.tap(weather.binding.btnWeatherDelivery);
        idle(500);
        Dialog settings = null;
        // Keeps the last shown DialogWeatherSettingCore, since earlier dialogs stay in the shown
        // list.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof DialogWeatherSettingCore) settings = shown;
        assertNotNull(settings);
        // The delivery time is read back as hour:minute (it threw on an empty pattern).
        assertTrue(((TextView) settings.findViewById(lib.page.core.R.id.text_time_permission)).getText().toString().matches("\\d\\d:\\d\\d >"));
        Screenshots.save(settings.getWindow().getDecorView(), "weather_setting");
        settings.findViewById(lib.page.core.R.id.text_f).performClick();
        idle(500);
        // For 31.4 °C the text is 31.4 * 1.8 + 32 = 88.52, rounded to 89°F, using the unrounded
        // celsius from above.
        assertEquals(Math.round(celsius * 1.8 + 32) + "°F", waitForText(weather, "°F").getText().toString());
        LaunchApp.tap(settings.findViewById(lib.page.core.R.id.layout_time_mother));
        Dialog time = ShadowDialog.getLatestDialog();
        Screenshots.save(time.getWindow().getDecorView(), "weather_time");
        LaunchApp.tap(time.findViewById(lib.page.core.R.id.btn_pray_ok));
    }

    @Test
    public void switchingDeliveryOffAndOnKeepsTheChosenTime() {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Stores a time before the settings dialog opens, so the 21:30 picked below has to replace
        // it rather than fill an empty slot.
        lib.page.core.SharedPreferenceManager.putString("DEFAULT_WEATHER_TIME", "09:00");
        LaunchApp.tap(weather.binding.btnWeatherDelivery);
        idle(500);
        Dialog settings = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof DialogWeatherSettingCore) settings = shown;
        LaunchApp.tap(settings.findViewById(lib.page.core.R.id.layout_time_mother));
        idle(500);
        Dialog time = ShadowDialog.getLatestDialog();
        android.widget.TimePicker picker = time.findViewById(lib.page.core.R.id.time_picker);
        picker.setHour(21);
        picker.setMinute(30);
        LaunchApp.tap(time.findViewById(lib.page.core.R.id.btn_pray_ok));
        android.widget.CheckBox delivery = settings.findViewById(lib.page.core.R.id.check_permission);
        // Turning delivery off and back on must keep the picked time rather than fall back to the
        // stored one.
        delivery.setChecked(false);
        delivery.setChecked(true);
        long arrive = lib.page.core.SharedPreferenceManager.getLong("WEATHER_DELIVERY_ARRIVE_TIME", 0L);
        // SimpleDateFormat uses the default time zone, so the stored instant must be 21:30 local
        // time.
        assertEquals("21:30", new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(new java.util.Date(arrive)));
    }

    @Test
    public void onAndroid7TheLocationButtonAsksForThePermission() {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so it is saved first and put back in finally, leaving later tests on
        // the real level even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N); // minSdk 24
        try {
            weather.showLocationPermission(new PermissionLocationEvent());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A non-null last requested permission shows the call asked the system for one.
        assertNotNull(shadowOf(weather).getLastRequestedPermission());
    }

    /**
     * Searches the weather container up to 100 times, then fails naming the suffix. Each round
     * advances the main looper 100 ms and sleeps 100 ms of real time so background replies can
     * land.
     */
    private static TextView waitForText(Activity activity, String suffix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            TextView found = find(activity.findViewById(lib.page.core.R.id.container_weather), suffix);
            if (found != null) return found;
            idle(100);
            Thread.sleep(100);
        }
        throw new AssertionError("no temperature in " + suffix);
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first TextView
     * whose text ends with suffix, or null; a null view also gives null.
     */
    private static TextView find(View view, String suffix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(suffix)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), suffix);
                if (found != null) return found;
            }
        return null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
