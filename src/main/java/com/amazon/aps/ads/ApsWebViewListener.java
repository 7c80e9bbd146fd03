/*
 * Collects interaction telemetry for one WebView: raw touches passed to captureTouch, gestures
 * found by a GestureDetector, long clicks, click-throughs and the view's on-screen placement. Each
 * recorded action first bumps a counter in the shared SessionEventCounters. emitEvent then wraps a
 * JSON payload with an id, a timestamp, the session id and sequence indices, and appends it to the
 * events array. buildSessionSummary joins that array with a counter snapshot.
 * setupGestureListeners has to run before captureTouch, and detachListeners ends the session by
 * removing the listener and clearing stored state. Each recording method returns early unless the
 * metric config enables the "wvl" event.
 */
package com.amazon.aps.ads;

import static com.amazon.device.ads.DTBAdUtil.pixelsToDeviceIndependenPixels;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.amazon.aps.ads.metrics.ApsEventMetricConfig;
import com.amazon.aps.shared.APSAnalytics;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApsWebViewListener {

    /**
     * Held weakly so this listener does not keep the WebView reachable. reset sets it to null, and
     * after that setupGestureListeners and detachListeners return early.
     */
    public WeakReference<WebView> webViewRef;
    /**
     * Shared by every handler. Each increment happens before emitEvent, so the per-type count and
     * the running total that emitEvent reads already include the current event.
     */
    public final SessionEventCounters counters = new SessionEventCounters();
    /**
     * Built by setupGestureListeners and fed by captureTouch. It stays null until setup succeeds
     * and is cleared again by detachListeners.
     */
    public GestureDetector gestureDetector;
    /**
     * Fixed per instance and stamped on every event. reset does not change it, so one listener
     * reports one session id for its whole life.
     */
    public final String sessionId = UUID.randomUUID().toString();
    /**
     * Ordered log of emitted events. reset sets it to null, and after that emitEvent drops new
     * events instead of appending them.
     */
    public JSONArray events = new JSONArray();
    /**
     * recordPlacement overwrites it key by key, so it holds only the most recent layout snapshot.
     * It is null after reset.
     */
    public JSONObject placement = new JSONObject();
    /**
     * Created lazily by initClickThru. The same object becomes the payload of the view.click
     * event, so navigations appended later under "clickThru" show up inside that already-logged
     * event.
     */
    public JSONObject clickThruData;

    /**
     * Minimum swipe distance. onFling compares it against deltas that were converted with the same
     * pixelsToDeviceIndependenPixels helper.
     */
    public static final int SWIPE_THRESHOLD_PX = pixelsToDeviceIndependenPixels(100);

    public ApsWebViewListener(WeakReference<WebView> webViewRef) {
        this.webViewRef = webViewRef;
    }

    /**
     * Appends one navigation record to the current click-through list; success maps to "SUCCESS"
     * and failure to "FAILURE".
     */
    public void recordClickThru(String url, boolean success) {
        if (!ApsEventMetricConfig.getINSTANCE().hasEvent("wvl")) {
            return;
        }
        // The first navigation both creates the list and emits a view.click event, so the click is
        // counted once and later navigations join it.
        if (clickThruData == null) {
            initClickThru();
        }
        try {
            JSONObject eventDetails = new JSONObject();
            eventDetails.put("url", url);
            eventDetails.put("navigationStatus", success ? "SUCCESS" : "FAILURE");
            // If initClickThru failed to store the array, this lookup throws JSONException, and
            // the record is logged and dropped.
            clickThruData.getJSONArray("clickThru").put(eventDetails);
        } catch (JSONException e) {
            APSAnalytics.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to collect click Event metadata",
                    e);
        }
    }

    /**
     * Builds the gesture detector and attaches a long-click listener. When the feature is off or
     * the WebView is already gone, nothing is attached and gestureDetector keeps its previous
     * value.
     */
    public void setupGestureListeners(Context context) {
        if (!ApsEventMetricConfig.getINSTANCE().hasEvent("wvl")) {
            return;
        }
        if (webViewRef == null) {
            return;
        }
        if (webViewRef.get() == null) {
            return;
        }
        // Every callback increments its own counter before emitting, so counts grow even when
        // emitEvent filters the category out.
        gestureDetector =
                new GestureDetector(
                        context,
                        new GestureDetector.SimpleOnGestureListener() {

                            // Down, single tap, long press and double tap share one shape: count
                            // the gesture, then emit a motion payload under the GESTURE category.
                            @Override
                            public boolean onDown(MotionEvent e) {
                                int count = counters.incrementGestureDown();
                                emitEvent(
                                        "gesture.down",
                                        "GESTURE",
                                        count,
                                        buildMotionPayload(e));
                                return true;
                            }

                            @Override
                            public boolean onFling(
                                    MotionEvent start,
                                    MotionEvent end,
                                    float velocityX,
                                    float velocityY) {
                                // The platform may pass a null first event, and then the fling
                                // cannot be measured.
                                if (start == null || end == null) {
                                    return false;
                                }
                                try {
                                    int startXDp =
                                            pixelsToDeviceIndependenPixels((int) start.getX());
                                    int startYDp =
                                            pixelsToDeviceIndependenPixels((int) start.getY());
                                    int endXDp = pixelsToDeviceIndependenPixels((int) end.getX());
                                    int endYDp = pixelsToDeviceIndependenPixels((int) end.getY());

                                    // Deltas come from the converted endpoints, not raw pixels.
                                    // Positive dx means the finger moved right, and positive dy
                                    // means it moved down the screen.
                                    float dx = endXDp - startXDp;
                                    float dy = endYDp - startYDp;

                                    String direction = null;
                                    int count = 0;
                                    // The dominant axis picks the direction, and the fling must
                                    // also pass SWIPE_THRESHOLD_PX in distance and 100 in raw
                                    // velocity on that axis. Example: dx = 150, dy = -30,
                                    // velocityX = 400 is horizontal and, if 150 exceeds the
                                    // threshold, counts as RIGHT. The same fling with velocityX =
                                    // 80 is ignored. When |dx| equals |dy| the fling is treated as
                                    // vertical.
                                    boolean isHorizontal = Math.abs(dx) > Math.abs(dy);
                                    if (isHorizontal
                                            && Math.abs(dx) > SWIPE_THRESHOLD_PX
                                            && Math.abs(velocityX) > 100) {
                                        if (dx > 0) {
                                            direction = "RIGHT";
                                            count = counters.incrementFlingRight();
                                        } else {
                                            direction = "LEFT";
                                            count = counters.incrementFlingLeft();
                                        }
                                    } else if (!isHorizontal
                                            && Math.abs(dy) > SWIPE_THRESHOLD_PX
                                            && Math.abs(velocityY) > 100) {
                                        if (dy > 0) {
                                            direction = "DOWN";
                                            count = counters.incrementFlingDown();
                                        } else {
                                            direction = "UP";
                                            count = counters.incrementFlingUp();
                                        }
                                    }
                                    // Flings that are too short or too slow are neither counted
                                    // nor emitted.
                                    if (direction == null) {
                                        return false;
                                    }

                                    JSONObject payload =
                                            buildSwipeDetails(
                                                    direction,
                                                    isHorizontal,
                                                    start,
                                                    end,
                                                    dx,
                                                    dy,
                                                    velocityX,
                                                    velocityY);
                                    emitEvent("gesture.fling.swipe", "SWIPE", count, payload);
                                    return true;
                                } catch (Exception e) {
                                    APSAnalytics.logEvent(
                                            APSEventSeverity.FATAL,
                                            APSEventType.EXCEPTION,
                                            "Fling error",
                                            e);
                                    return false;
                                }
                            }

                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                int count = counters.incrementSingleTapUp();
                                emitEvent(
                                        "gesture.single_tap_up",
                                        "GESTURE",
                                        count,
                                        buildMotionPayload(e));
                                return true;
                            }

                            @Override
                            public boolean onScroll(
                                    MotionEvent e1,
                                    MotionEvent e2,
                                    float distanceX,
                                    float distanceY) {
                                // recordScroll counts every callback, so one drag produces one
                                // scroll event per onScroll call.
                                int count = counters.recordScroll(distanceX, distanceY);

                                JSONObject payload = new JSONObject();
                                JSONObject direction = new JSONObject();

                                try {
                                    payload.put("dx", distanceX);
                                    payload.put("dy", distanceY);

                                    // Labels follow the sign of the distance as passed in,
                                    // matching how recordScroll splits its direction counts.
                                    // Example: distanceX = -4, distanceY = 0 gives horizontal LEFT
                                    // and vertical NONE.
                                    direction.put(
                                            "horizontal",
                                            distanceX == 0
                                                    ? "NONE"
                                                    : (distanceX > 0 ? "RIGHT" : "LEFT"));

                                    direction.put(
                                            "vertical",
                                            distanceY == 0 ? "NONE" : (distanceY > 0 ? "DOWN" : "UP"));

                                    payload.put("direction", direction);
                                } catch (JSONException e) {
                                    // On a JSON failure the partly filled payload is still emitted
                                    // below.
                                    APSAnalytics.logEvent(
                                            APSEventSeverity.FATAL,
                                            APSEventType.EXCEPTION,
                                            "Error in creating Scroll Payload",
                                            e);
                                }

                                emitEvent("gesture.scroll_change", "SCROLL", count, payload);
                                return true;
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                int count = counters.incrementLongPress();
                                emitEvent("gesture.long_press", "GESTURE", count, buildMotionPayload(e));
                            }

                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                int count = counters.incrementDoubleTap();
                                emitEvent("gesture.double_tap", "GESTURE", count, buildMotionPayload(e));
                                return true;
                            }
                        });

        // Returning false leaves the long click unconsumed, so the WebView's own long-click
        // handling still runs.
        webViewRef
                .get()
                .setOnLongClickListener(
                        new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                int count = counters.incrementLongClick();
                                emitEvent("view.long_click", "CLICK", count, new JSONObject());
                                return false;
                            }
                        });
    }

    /**
     * Counts a click and emits it with a fresh click-through holder as its payload. Each call
     * replaces clickThruData, so earlier navigations stay attached only to the earlier click
     * event.
     */
    public void initClickThru() {
        if (!ApsEventMetricConfig.getINSTANCE().hasEvent("wvl")) {
            return;
        }
        int count = counters.incrementClick();
        clickThruData = new JSONObject();
        JSONArray clickEvent = new JSONArray();
        try {
            clickThruData.put("clickThru", clickEvent);
        } catch (JSONException e) {
            APSAnalytics.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to collect click Event",
                    e);
        }
        emitEvent("view.click", "CLICK", count, clickThruData);
    }

    /**
     * Requires gestureDetector from setupGestureListeners; a failure here is caught and logged
     * below. The event goes to the detector first so gestures are recognized, and then only down,
     * up and cancel are logged as touches.
     */
    public void captureTouch(MotionEvent ev) {
        if (!ApsEventMetricConfig.getINSTANCE().hasEvent("wvl")) {
            return;
        }
        try {
            gestureDetector.onTouchEvent(ev);

            // getActionMasked strips the pointer-index bits, so multi-finger variants compare
            // against the plain action constants.
            int action = ev.getActionMasked();
            String eventName;
            int count;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    eventName = "touch.action_down";
                    count = counters.incrementActionDown();
                    break;
                case MotionEvent.ACTION_UP:
                    eventName = "touch.action_up";
                    count = counters.incrementActionUp();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    eventName = "touch.action_cancel";
                    count = counters.incrementActionCancel();
                    break;
                // Moves and every other action return here without counting or emitting.
                default:
                    return;
            }

            // emitEvent checks the TOUCH category, so touch counters grow even when touch payloads
            // are disabled.
            emitEvent(eventName, "TOUCH", count, buildTouchPayload(ev, action));
        } catch (Exception e) {
            APSAnalytics.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to capture Touch Event",
                    e);
        }
    }

    /**
     * The long-click listener is removed while webViewRef is still set, and only then does reset
     * clear the counters and drop events, placement and the reference. If the view is already
     * gone, only the detector is cleared and the counters are kept.
     */
    public void detachListeners() {
        if (!ApsEventMetricConfig.getINSTANCE().hasEvent("wvl")) {
            return;
        }
        if (webViewRef == null) {
            gestureDetector = null;
            return;
        }
        if (webViewRef.get() == null) {
            gestureDetector = null;
            return;
        }
        try {
            webViewRef.get().setOnLongClickListener(null);
        } catch (Exception e) {
            Log.e("WebViewListeners", "Failed to detach listeners", e);
        }
        reset();
        gestureDetector = null;
    }

    /**
     * Adds a sequence block to the payload and wraps it in an envelope, returning silently when
     * the category is not enabled for "wvl". Because the payload object itself gains a "sequence"
     * entry, each call should get its own object. Example: the third double tap, with 10 events
     * counted in total, yields typeIndex 3 and globalIndex 10.
     */
    public final void emitEvent(String type, String category, int count, JSONObject payloadBody) {
        try {
            if (!ApsEventMetricConfig.getINSTANCE()
                    .hasPayload("wvl", category)) {
                return;
            }
            JSONObject seq = new JSONObject();
            seq.put("typeIndex", count);
            seq.put("globalIndex", counters.getTotalEvents());

            payloadBody.put("sequence", seq);

            JSONObject event = new JSONObject();

            long timestamp = System.currentTimeMillis();

            event.put("eventId", UUID.randomUUID().toString());
            event.put("eventType", type);
            event.put("category", category);
            event.put("timestampMs", timestamp);
            event.put("sessionId", sessionId);
            event.put("payload", payloadBody);

            // events is null after reset, so anything emitted after detach is discarded.
            if (events != null) {
                events.put(event);
            }
        } catch (JSONException e) {
            APSAnalytics.logEvent(APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to emit event",
                    e
            );
        }
    }

    public JSONObject getPlacement() {
        return placement;
    }

    /**
     * Records bounds, size, screen and window position, transform, visibility, parent and layout
     * params. Views that are null, detached or without a parent are skipped, and nothing is
     * recorded after reset has set placement to null.
     */
    public void recordPlacement(WebView target) {
        if (!ApsEventMetricConfig.getINSTANCE().hasEvent("wvl")) {
            return;
        }
        if (target == null) {
            return;
        }
        if (!target.isAttachedToWindow()) {
            return;
        }
        if (target.getParent() == null) {
            return;
        }
        if (placement == null) {
            return;
        }
        try {
            // Bounds and sizes go through pixelsToDeviceIndependenPixels, while the transform
            // values below are stored raw.
            JSONObject bounds = new JSONObject();
            bounds.put("left", pixelsToDeviceIndependenPixels(target.getLeft()));
            bounds.put("top", pixelsToDeviceIndependenPixels(target.getTop()));
            bounds.put("right", pixelsToDeviceIndependenPixels(target.getRight()));
            bounds.put("bottom", pixelsToDeviceIndependenPixels(target.getBottom()));
            placement.put("bounds", bounds);

            JSONObject size = new JSONObject();
            size.put("width", pixelsToDeviceIndependenPixels(target.getWidth()));
            size.put("height", pixelsToDeviceIndependenPixels(target.getHeight()));
            placement.put("size", size);

            // Both positions are kept because the on-screen location also includes the window's
            // own offset.
            int[] screenPos = new int[2];
            target.getLocationOnScreen(screenPos);
            JSONObject screen = new JSONObject();
            screen.put("x", pixelsToDeviceIndependenPixels(screenPos[0]));
            screen.put("y", pixelsToDeviceIndependenPixels(screenPos[1]));
            placement.put("locationOnScreen", screen);

            int[] windowPos = new int[2];
            target.getLocationInWindow(windowPos);
            JSONObject window = new JSONObject();
            window.put("x", pixelsToDeviceIndependenPixels(windowPos[0]));
            window.put("y", pixelsToDeviceIndependenPixels(windowPos[1]));
            placement.put("locationInWindow", window);

            JSONObject transform = new JSONObject();
            transform.put("translationX", target.getTranslationX());
            transform.put("translationY", target.getTranslationY());
            transform.put("scaleX", target.getScaleX());
            transform.put("scaleY", target.getScaleY());
            transform.put("rotation", target.getRotation());
            transform.put("alpha", target.getAlpha());
            placement.put("transform", transform);

            placement.put("visibility", visibilityToString(target.getVisibility()));
            placement.put("shown", target.isShown());

            ViewParent parent = target.getParent();
            JSONObject parentInfo = new JSONObject();
            parentInfo.put("class", parent.getClass().getName());

            // Parent size and child count are available only for a ViewGroup; any other parent
            // reports just its class name.
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                parentInfo.put("width", pixelsToDeviceIndependenPixels(group.getWidth()));
                parentInfo.put("height", pixelsToDeviceIndependenPixels(group.getHeight()));
                parentInfo.put("childCount", group.getChildCount());
            }
            placement.put("parent", parentInfo);

            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // When layout params are null, the layoutParams entry is left out.
            if (lp != null) {
                JSONObject layout = new JSONObject();
                layout.put("width", sizeToString(lp.width));
                layout.put("height", sizeToString(lp.height));
                placement.put("layoutParams", layout);
            }

        } catch (JSONException e) {
            APSAnalytics.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to build placement payload",
                    e);
        }
    }

    /**
     * Clears the counters and drops events, placement and the WebView reference, leaving sessionId
     * and gestureDetector as they are. Nothing is recreated, so later emitted events and
     * placements are dropped while counters start again from zero.
     */
    public void reset() {
        counters.reset();
        events = null;
        placement = null;
        webViewRef = null;
    }

    /**
     * Unrecognized values keep their number, e.g. "UNKNOWN_5".
     */
    public static String visibilityToString(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "VISIBLE";
            case View.INVISIBLE:
                return "INVISIBLE";
            case View.GONE:
                return "GONE";
            default:
                return "UNKNOWN_" + visibility;
        }
    }

    /**
     * MATCH_PARENT and WRAP_CONTENT are negative sentinels and are reported by name. Any other
     * value is treated as a pixel size and converted.
     */
    public static String sizeToString(int size) {
        switch (size) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                return "MATCH_PARENT";
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return "WRAP_CONTENT";
            default:
                return String.valueOf(pixelsToDeviceIndependenPixels(size));
        }
    }
    public String getSessionId() {
        return sessionId;
    }

    /**
     * durationMs is the current time minus the counter window start, e.g. a start of 1000 and a
     * current time of 4500 give 3500. After reset, events is null, and org.json's put with a null
     * value removes the key, so the summary then has no "events" entry.
     */
    public JSONObject buildSessionSummary() {
        JSONObject summary = new JSONObject();
        long summaryTime = System.currentTimeMillis();
        long sessionTime = counters.getWindowStartMs();
        int totalEvents = counters.getTotalEvents();
        try {
            summary.put("sessionStartMs", sessionTime);
            summary.put("sessionEndMs", summaryTime);
            summary.put("durationMs", summaryTime - sessionTime);
            summary.put("totalEvents", totalEvents);
            summary.put("sessionEventCounts", counters.buildSnapshot());
            summary.put("events", events);
        } catch (JSONException e) {
            APSAnalytics.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to build session summary",
                    e);
        }

        return summary;
    }

    /**
     * Coordinates are converted. downTime and eventTime are platform uptime milliseconds, unlike
     * the wall-clock timestampMs that emitEvent adds.
     */
    public final JSONObject buildMotionPayload(MotionEvent e) {
        JSONObject payload = new JSONObject();
        JSONObject motion = new JSONObject();
        try {
            payload.put("eventX", pixelsToDeviceIndependenPixels((int) e.getX()));
            payload.put("eventY", pixelsToDeviceIndependenPixels((int) e.getY()));
            motion.put("downTimeMs", e.getDownTime());
            motion.put("eventTimeMs", e.getEventTime());
            payload.put("motionEvent", motion);

        } catch (JSONException ex) {
            APSAnalytics.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to create gesture payload",
                    ex);
        }
        return payload;
    }

    /**
     * Throws instead of logging, so onFling abandons the whole event on any JSON failure. Start
     * and end positions are converted again from the raw events, and durationMs is end minus start
     * event time, e.g. 1350 and 1200 give 150.
     */
    public final JSONObject buildSwipeDetails(
            String direction,
            boolean isHorizontal,
            MotionEvent start,
            MotionEvent end,
            float dx,
            float dy,
            float vx,
            float vy) throws JSONException {

        JSONObject swipe = new JSONObject();
        JSONObject startPoint = new JSONObject();
        JSONObject endPoint = new JSONObject();
        JSONObject delta = new JSONObject();
        JSONObject velocity = new JSONObject();
        JSONObject thresholds = new JSONObject();

        startPoint.put("x", pixelsToDeviceIndependenPixels((int) start.getX()));
        startPoint.put("y", pixelsToDeviceIndependenPixels((int) start.getY()));
        startPoint.put("eventTimeMs", start.getEventTime());

        endPoint.put("x", pixelsToDeviceIndependenPixels((int) end.getX()));
        endPoint.put("y", pixelsToDeviceIndependenPixels((int) end.getY()));
        endPoint.put("eventTimeMs", end.getEventTime());

        delta.put("dx", dx);
        delta.put("dy", dy);

        velocity.put("vx", vx);
        velocity.put("vy", vy);

        thresholds.put("swipeThresholdPx", SWIPE_THRESHOLD_PX);
        thresholds.put("swipeVelocityThresholdPx", 100);

        swipe.put("direction", direction);
        swipe.put("axis", isHorizontal ? "HORIZONTAL" : "VERTICAL");
        swipe.put("start", startPoint);
        swipe.put("end", endPoint);
        swipe.put("delta", delta);
        swipe.put("velocity", velocity);
        swipe.put("thresholds", thresholds);
        swipe.put("durationMs", end.getEventTime() - start.getEventTime());

        return swipe;
    }

    /**
     * Tool type comes from pointer index 0 only. forwardedToGestureDetector is always true because
     * captureTouch forwards each event before building this payload.
     */
    public final JSONObject buildTouchPayload(MotionEvent ev, int action) {
        JSONObject payload = new JSONObject();

        try {
            payload.put("action", actionToString(action));
            payload.put("actionCode", action);
            payload.put("x", pixelsToDeviceIndependenPixels((int) ev.getX()));
            payload.put("y", pixelsToDeviceIndependenPixels((int) ev.getY()));
            payload.put("pointerCount", ev.getPointerCount());
            payload.put("pointerType", toolTypeToString(ev.getToolType(0)));
            payload.put("size", ev.getSize());
            payload.put("pressure", ev.getPressure());
            payload.put("downTimeMs", ev.getDownTime());
            payload.put("eventTimeMs", ev.getEventTime());
            payload.put("forwardedToGestureDetector", true);

        } catch (JSONException e) {
            APSAnalytics.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Failed to create touch payload",
                    e);
        }
        return payload;
    }

    /**
     * Unlisted actions keep their numeric code, e.g. 5 becomes "ACTION_5".
     */
    public final String actionToString(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            default:
                return "ACTION_" + action;
        }
    }

    /**
     * Any tool type outside the four listed is reported as "UNKNOWN".
     */
    public final String toolTypeToString(int toolType) {
        switch (toolType) {
            case MotionEvent.TOOL_TYPE_FINGER:
                return "FINGER";
            case MotionEvent.TOOL_TYPE_STYLUS:
                return "STYLUS";
            case MotionEvent.TOOL_TYPE_MOUSE:
                return "MOUSE";
            case MotionEvent.TOOL_TYPE_ERASER:
                return "ERASER";
            default:
                return "UNKNOWN";
        }
    }

}
