/*
 * Tests onThrottleClick from Java using Robolectric's main looper, whose idleFor moves SystemClock
 * forward. The first test counts clicks over a controlled time span. The second checks the alpha
 * change on press and release for a view whose alpha changes after the listener is set.
 */
package lib.page.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import lib.page.core.BaseApplication2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** A throttled click runs once; repeats inside the interval are dropped, later clicks run again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnThrottleClickTest {
    @Test
    public void repeatedClicksWithinTheIntervalRunOnce() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        AtomicInteger clicks = new AtomicInteger();
        OnThrottleClickKt.onThrottleClick(view, v -> {
            clicks.incrementAndGet();
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        view.performClick();
        view.performClick();
        // Both clicks happen at the same clock time, so the second falls inside the interval and
        // is dropped.
        assertEquals(1, clicks.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        view.performClick();
        // After 400 ms of clock time the third click runs, so the throttle interval is no longer
        // than 400 ms.
        assertEquals(2, clicks.get());
    }

    /** A view that fades in after its listener is set dims when pressed and comes back to full alpha on release. */
    @Test
    public void releaseRestoresTheAlphaTheViewHadWhenPressed() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        view.setAlpha(0f);
        activity.setContentView(view);
        OnThrottleClickKt.onThrottleClick(view, v -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Alpha rises to 1 only after the listener is set, so the restore must use the alpha at
        // press time rather than the 0 from before.
        view.setAlpha(1f);

        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0.6f, view.getAlpha(), 0.001f);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 1f, 1f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second after the up event, sent with event time t+300, the alpha is back to 1, the
        // value it had when pressed.
        assertEquals(1f, view.getAlpha(), 0.001f);
    }
}
