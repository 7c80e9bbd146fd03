/*
 * Keeps per-session interaction counts, split by gesture, fling direction, touch action, click
 * kind and scroll direction, plus summed scroll distances and the time window they span. Each
 * synchronized increment method calls touch to raise the overall total and move the window end,
 * then returns the new per-type count for use as a sequence index. reset zeroes everything and
 * restarts the window at the current time. buildSnapshot reads all fields under the same lock and
 * returns them as nested JSON with derived subtotals.
 */
package com.amazon.aps.ads;

import com.amazon.aps.shared.APSAnalytics;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEventCounters {
    /**
     * Raised by every call to touch, so it equals the number of increments and recorded scrolls
     * since construction or the last reset.
     */
    public int totalEvents;

    public int gestureDownCount;
    public int flingUpCount;
    public int flingDownCount;
    public int flingLeftCount;
    public int flingRightCount;

    public int singleTapUpCount;
    public int longPressCount;
    public int doubleTapCount;

    public int scrollCount;
    public int scrollLeftCount;
    public int scrollRightCount;
    public int scrollUpCount;
    public int scrollDownCount;
    /**
     * Running sums with their signs kept, so opposite scrolls cancel: 10 followed by -4 leaves 6.
     */
    public float totalDx;
    public float totalDy;

    public int actionDownCount;
    public int actionMoveCount;
    public int actionUpCount;
    public int actionCancelCount;

    public int clickCount;
    public int longClickCount;

    /**
     * The start is set at construction and on reset, and the end moves to the time of the latest
     * touch, so the window spans from the start to the most recent event.
     */
    public long windowStartMs;
    public long windowEndMs;

    /**
     * Start and end begin equal, so a window with no events has zero length.
     */
    public SessionEventCounters() {
        windowStartMs = System.currentTimeMillis();
        windowEndMs = windowStartMs;
    }

    /* ======================
       Increment helpers
       ====================== */

    public synchronized int incrementGestureDown() {
        // Each increment raises the shared total first and returns the post-increment value, so
        // the first event of a type reports 1.
        touch();
        return ++gestureDownCount;
    }

    public synchronized int incrementFlingUp() {
        touch();
        return ++flingUpCount;
    }

    public synchronized int incrementFlingDown() {
        touch();
        return ++flingDownCount;
    }

    public synchronized int incrementFlingLeft() {
        touch();
        return ++flingLeftCount;
    }

    public synchronized int incrementFlingRight() {
        touch();
        return ++flingRightCount;
    }

    public synchronized int incrementSingleTapUp() {
        touch();
        return ++singleTapUpCount;
    }

    public synchronized int incrementLongPress() {
        touch();
        return ++longPressCount;
    }

    public synchronized int incrementDoubleTap() {
        touch();
        return ++doubleTapCount;
    }

    public synchronized int incrementClick() {
        touch();
        return ++clickCount;
    }

    public synchronized int incrementLongClick() {
        touch();
        return ++longClickCount;
    }

    public synchronized int incrementActionDown() {
        touch();
        return ++actionDownCount;
    }

    public synchronized int incrementActionUp() {
        touch();
        return ++actionUpCount;
    }

    public synchronized int incrementActionCancel() {
        touch();
        return ++actionCancelCount;
    }

    /**
     * Counts one scroll and adds its distances. A zero on an axis adds to neither direction count
     * on that axis, so left plus right can be smaller than scrollCount. Example: dx = 3, dy = 0
     * raises scrollRightCount only.
     */
    public synchronized int recordScroll(float dx, float dy) {
        touch();
        scrollCount++;
        totalDx += dx;
        totalDy += dy;

        if (dx > 0) scrollRightCount++;
        else if (dx < 0) scrollLeftCount++;

        if (dy > 0) scrollDownCount++;
        else if (dy < 0) scrollUpCount++;

        return scrollCount;
    }

    /**
     * Runs on a live object under the instance lock, so an increment cannot interleave with the
     * clearing. The window restarts at the current time rather than at construction time.
     */
    public synchronized void reset() {
        windowStartMs = System.currentTimeMillis();
        windowEndMs = windowStartMs;

        gestureDownCount = 0;
        flingUpCount = 0;
        flingDownCount = 0;
        flingLeftCount = 0;
        flingRightCount = 0;

        singleTapUpCount = 0;
        longPressCount = 0;
        doubleTapCount = 0;

        actionDownCount = 0;
        actionMoveCount = 0;
        actionUpCount = 0;
        actionCancelCount = 0;

        clickCount = 0;
        longClickCount = 0;

        scrollCount = 0;
        scrollLeftCount = 0;
        scrollRightCount = 0;
        scrollUpCount = 0;
        scrollDownCount = 0;
        totalDx = 0;
        totalDy = 0;

        totalEvents = 0;
    }

    public synchronized int getTotalEvents() {
        return totalEvents;
    }

    public synchronized long getWindowStartMs() {
        return windowStartMs;
    }

    /**
     * Not synchronized itself. Every caller shown here is a synchronized method, so it runs under
     * the instance lock.
     */
    public final void touch() {
        totalEvents++;
        windowEndMs = System.currentTimeMillis();
    }

    /* ======================
       Snapshot builder
       ====================== */

    public synchronized JSONObject buildSnapshot() {
        JSONObject snapshot = new JSONObject();

        JSONObject totals = new JSONObject();
        JSONObject gesture = new JSONObject();
        JSONObject fling = new JSONObject();
        JSONObject flingByDirection = new JSONObject();
        JSONObject touch = new JSONObject();
        JSONObject click = new JSONObject();
        JSONObject scroll = new JSONObject();
        JSONObject scrollByDirection = new JSONObject();
        JSONObject scrollHorizontal = new JSONObject();
        JSONObject scrollVertical = new JSONObject();

        try {
            // Subtotals are derived here rather than stored. gestureTotal includes the four fling
            // directions, and scrolls are kept out of every group total because they have their
            // own.
            int gestureTotal =
                    gestureDownCount +
                            flingUpCount +
                            flingDownCount +
                            flingLeftCount +
                            flingRightCount +
                            singleTapUpCount +
                            longPressCount +
                            doubleTapCount;

            int touchTotal =
                    actionDownCount +
                            actionMoveCount +
                            actionUpCount +
                            actionCancelCount;

            int clickTotal =
                    clickCount +
                            longClickCount;

            totals.put("all", totalEvents);
            totals.put("gesture", gestureTotal);
            totals.put("touch", touchTotal);
            totals.put("click", clickTotal);
            totals.put("scroll", scrollCount);

            /* gesture */
            gesture.put("down", gestureDownCount);
            gesture.put("longPress", longPressCount);
            gesture.put("singleTapUp", singleTapUpCount);
            gesture.put("doubleTap", doubleTapCount);

            /* fling */
            flingByDirection.put("right", flingRightCount);
            flingByDirection.put("left", flingLeftCount);
            flingByDirection.put("up", flingUpCount);
            flingByDirection.put("down", flingDownCount);

            // The fling total is recomputed from the four directions rather than read from a
            // field.
            fling.put("total",
                    flingRightCount + flingLeftCount + flingUpCount + flingDownCount);
            fling.put("byDirection", flingByDirection);

            gesture.put("fling", fling);

            /* touch */
            touch.put("actionDown", actionDownCount);
            touch.put("actionMove", actionMoveCount);
            touch.put("actionUp", actionUpCount);
            touch.put("actionCancel", actionCancelCount);

            /* click */
            click.put("click", clickCount);
            click.put("longClick", longClickCount);

            /* scroll */
            scrollHorizontal.put("left", scrollLeftCount);
            scrollHorizontal.put("right", scrollRightCount);

            scrollVertical.put("up", scrollUpCount);
            scrollVertical.put("down", scrollDownCount);

            scrollByDirection.put("horizontal", scrollHorizontal);
            scrollByDirection.put("vertical", scrollVertical);

            scroll.put("total", scrollCount);
            scroll.put("byDirection", scrollByDirection);
            scroll.put("totalDx", totalDx);
            scroll.put("totalDy", totalDy);

            /* snapshot */
            snapshot.put("windowStartMs", windowStartMs);
            snapshot.put("windowEndMs", windowEndMs);
            snapshot.put("totals", totals);
            snapshot.put("gesture", gesture);
            snapshot.put("touch", touch);
            snapshot.put("click", click);
            snapshot.put("scroll", scroll);

        } catch (JSONException e) {
            // On failure the partly filled snapshot is still returned.
            APSAnalytics.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to Build snapshot",
                    e
            );
        }

        return snapshot;
    }
}
