package net.lannovik.enth;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Rect;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a launcher does (MAIN/LAUNCHER intent from the manifest, through the real Application),
 * under Robolectric, outside "mvn test", and follows the activities it starts until the main screen shows:
 *   mvn -q test-compile exec:exec@launch      (or, once compiled, just: mvn -q exec:exec@launch)
 * Each screen's activity and visible texts are printed and its screenshot goes to target/screenshots/.
 * Another first activity: -Dlaunch.activity=lib.lannovik.MainActivity. The server replacements in stubs/localserver
 * are started first. Robolectric only boots through its JUnit runner, so main() runs this class's one method with
 * JUnitCore. Not named *Test, so surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    public static final String MAIN = "lib.lannovik.MainActivity";

    public static void main(String[] args) {
        installUncaughtHandler();
        Result result = new JUnitCore().run(Request.method(LaunchApp.class, "launch"));
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        startServers();
        Context context = RuntimeEnvironment.getApplication();
        // A device opens the manifest's content providers at process start (androidx.startup: WorkManager, the
        // app's foreground/background tracking); Robolectric opens none.
        context.getContentResolver().acquireContentProviderClient(context.getPackageName() + ".androidx-startup").close();
        String name = System.getProperty("activity", "");
        Intent launcher = launcherIntent(context);
        if (!name.isEmpty()) launcher.setClassName(context, name);
        Activity shown = follow(launcher, true);
        System.out.println("Main screen " + (shown != null && shown.getClass().getName().equals(MAIN) ? "shown" : "not reached"));
    }

    /**
     * Gives the JVM a default handler for exceptions of background threads before the Application starts: Crashlytics
     * chains to it, and with none it ends the whole JVM when a Firebase thread fails under Robolectric.
     */
    public static void installUncaughtHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> System.err.println("Uncaught in " + thread.getName() + ": " + e));
    }

    /** The MAIN/LAUNCHER intent of the manifest, with its activity set. */
    public static Intent launcherIntent(Context context) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        if (info == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        return launcher.setClassName(context, info.activityInfo.name);
    }

    /**
     * Starts the intent's activity, then each app activity it starts, until the main screen shows (it is given 2 s to
     * settle) or nothing new starts within 10 s. Returns the last activity; prints each screen when asked.
     */
    public static Activity follow(Intent intent, boolean print) throws Exception {
        // Robolectric's clock starts again in each test, so a click time kept from an earlier test in this JVM would
        // hold the app's shared click gate (ViewExtensions.canClick) shut: a start clears it, as a new process has it.
        java.lang.reflect.Field last = lib.page.core.util.ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        Activity activity = null;
        for (int step = 1; intent != null && intent.getComponent() != null && step <= 10; step++) {
            String name = intent.getComponent().getClassName();
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            boolean main = name.equals(MAIN);
            Intent next = settle(main ? 2000 : 10000);
            if (print) show(activity, step);
            intent = main ? null : next;
        }
        return activity;
    }

    /**
     * Taps a view as a user can: fails when it is not shown, has no size or no place on the screen, is a plain View or
     * a Button with no word, or an image that shows nothing; then tells the activity of the touch when the view lies in
     * its window, clicks the view and idles the main looper.
     */
    public static void tap(View view) {
        String name = view.getClass().getSimpleName() + " " + idName(view);
        if (!view.isShown()) throw new AssertionError(name + " is not shown");
        if (view.getWidth() == 0 || view.getHeight() == 0) throw new AssertionError(name + " has no size");
        if (!view.getGlobalVisibleRect(new Rect())) throw new AssertionError(name + " lies off the screen");
        if (view.getClass() == View.class) throw new AssertionError(name + " is a plain View with no word");
        if (view instanceof Button && ((Button) view).getText().toString().trim().isEmpty())
            throw new AssertionError(name + " is a button with no word");
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null && view.getBackground() == null)
            throw new AssertionError(name + " shows no image");
        // As on a device, the activity whose window is touched hears of it first (Activity.onUserInteraction).
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        if (context instanceof Activity && view.getRootView() == ((Activity) context).getWindow().getDecorView())
            ((Activity) context).onUserInteraction();
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put down on the middle of the view through its window (what lies on top takes it, as on a device), held
     * for holdMs and lifted; then the main looper idles past the click gates.
     */
    public static void press(View view, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }

    /** Runs the main looper while background work goes on, until an activity is started or maxMs pass. */
    private static Intent settle(long maxMs) throws InterruptedException {
        for (long waited = 0; waited < maxMs; waited += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(Activity activity, int step) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen " + step + ": " + activity.getClass().getName() + " (application " + activity.getApplication().getClass().getName() + ")");
        dump(decor, "  ");
        File png = Screenshots.save(decor, "start_" + step + "_" + activity.getClass().getSimpleName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
    }

    /**
     * Starts each server replacement in stubs/localserver (localserver.*Server) and points its system property
     * (PROPERTY) at it: a static start() sets the property itself; otherwise the instance's urlFormat() or url().
     */
    public static void startServers() {
        File[] files = new File("stubs/localserver").listFiles((dir, n) -> n.endsWith("Server.java") && !n.equals("LocalServer.java"));
        if (files == null) return;
        for (File file : files) {
            String name = "localserver." + file.getName().replace(".java", "");
            try {
                Class<?> c = Class.forName(name);
                Method start = c.getMethod("start");
                if (Modifier.isStatic(start.getModifiers())) {
                    start.invoke(null);
                } else {
                    Object server = c.getConstructor().newInstance();
                    start.invoke(server);
                    Method url = hasMethod(c, "urlFormat") ? c.getMethod("urlFormat") : c.getMethod("url");
                    System.setProperty((String) c.getField("PROPERTY").get(null), (String) url.invoke(server));
                }
                String property = (String) c.getField("PROPERTY").get(null);
                System.out.println("Server " + name + ": " + property + "=" + System.getProperty(property));
            } catch (Exception e) {
                System.out.println("Server " + name + " not started: " + e);
            }
        }
    }

    private static boolean hasMethod(Class<?> c, String name) {
        for (Method m : c.getMethods()) if (m.getName().equals(name)) return true;
        return false;
    }
}
