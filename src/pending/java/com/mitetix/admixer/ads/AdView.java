/*
 * Banner ad view that holds a core ad view in a centred container, drives it through numbered
 * invokeAdCommand calls and reloads it on a handler timer. startAd creates the container once and
 * a core view per call, stopAd tears the core view down, and both use the same handler for reload
 * (3) and cross-thread stop (4) messages. Attach, detach and window-visibility callbacks load or
 * stop the ad unless it is load-only, and a press and release both inside the core view count as
 * one click.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdView;
import com.mitetix.admixer.common.util.AdViewUtils;
import com.mitetix.admixer.common.util.CircleAnimation;
import com.mitetix.admixer.common.util.DensityUtils;
import com.mitetix.admixer.common.util.NetworkUtils;

import org.json.JSONObject;

public class AdView extends AdViewBase implements Animation.AnimationListener {

    public AdView(Context context) {
        super(context);
    }

    /**
     * ad load/unload state listener
     */
    public AdListener              adListener;

    /**
     * Reload period set by the app in seconds; zero or less defers to the per-ad-unit interval in
     * getRollingInterval.
     */
    public long                    rollingIntervalSeconds;

    public RelativeLayout          adContainer;
    public View                    adView;

    public AdAnimation             adAnimation;
    public boolean                 shownOnScreen;
    /**
     * True between an ACTION_DOWN inside the ad and the next ACTION_UP, so a click needs both ends
     * of the gesture inside the ad.
     */
    public boolean                 touchPressed;
    public boolean                 attachedToWindow;
    public ImageView               closeImage;

    /**
     * Invisible spacer added by setAlwaysShowAdView; INVISIBLE keeps its 50dp height in the
     * layout, unlike GONE.
     */
    public View alwaysShowView;

    public enum AdAnimation{
        None,
        LeftSlide,
        RightSlide,
        TopSlide,
        BottomSlide,
        FadeIn,
        Circle,
    }


    @Override
    public void startAd() {
        AdMixerLog.log("[AdMixer] start banner");

        // set clickable in order to handle click event
        setClickable(true);

        // schedule automatic ad reload
        scheduleReload(getRollingInterval());

        // create container
        if (adContainer == null) {
            // The container is created and attached to this view only once and reused on later
            // startAd calls; only the core ad view is recreated each time.
            adContainer = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            adContainer.setLayoutParams(lp);
            addView(adContainer);
        }


        adView = (AXAdView) new AXAdView(this.context);
        JSONObject adViewInfo = new JSONObject();
        // Any failure while filling the info object is swallowed, so the core view may receive it
        // with some keys missing.
        try {
            adViewInfo.put("media_key", AdMixer.getInstance().getAppId());
            adViewInfo.put("adunit_id", adInfo.getAdUnitId());
            adViewInfo.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            adViewInfo.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
        } catch (Exception e) {
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        adView.setVisibility(View.GONE);

        Rect visibleRect = new Rect();
        // The container was added to this view above, so its parent is this view and visibleRect
        // becomes this view's visible area on screen; that rect goes out with command 2 before the
        // core view joins the container, then command 1 gets this view and command 3 the info
        // object.
        View parent = (View) adContainer.getParent();
        parent.getGlobalVisibleRect(visibleRect);
        invokeAdCommand(adView, 2, visibleRect, null);

        adContainer.addView(adView, lp);

        invokeAdCommand(adView, 1, this, null);
        invokeAdCommand(adView, 3, adViewInfo, null);
    }

    @Override
    public void notifyError(int errorCode, String message) {
        if (adListener != null) {
            adListener.onAdError(this, errorCode, message);
        }
    }

    @Override
    public void onLoadError(int error, String message) {
        // Non-refreshable units stop for good; refreshable ones retry after 7000 ms (7 s),
        // replacing any pending reload timer, and the listener is told in both cases.
        super.onLoadError(error, message);
        if (!adInfo.isRefreshable()) {
            stopAd();
        } else {
            scheduleReload(7000L);
        }

        notifyError(error, message);
    }

    @Override
    public boolean canLoad() {
        // Loading is allowed in load-only mode, while the window is visible, or while
        // reloadAllowed is set by attachment.
        return isLoadOnly() || shownOnScreen || reloadAllowed;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // reload timer expired
            case 3:
                // When the timer fires before any failure was recorded, it is reported as a load
                // error and an impression log is sent with null; onLoadError may already stop the
                // ad or post a 7 s retry before the steps below run.
                if (!failed) {
                    AdMixerLog.log("Reload timeout(all tried)");
                    onLoadError(-2147483644, "Reload failed");
                    sendImpressionLog(null);
                }
                if (AdViewUtils.shouldSkipReload(getContext())) return;
                // Offline, the reload is only rescheduled after the default delay; online, the
                // current ad is stopped and loading starts again in the same load-only mode.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    scheduleReload(Constants.DEFAULT_RELOAD_DELAY);
                } else {
                    AdMixerLog.log("Reloading..." + this);
                    stopAd();
                    load(isLoadOnly());
                }
                break;

            // stop request posted from another thread
            case 4:
                stopAd();
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    public void stopAd() {
        // View work has to run on the main thread, so a call from any other thread posts message 4
        // and returns; handleMessage then calls stopAd again on the handler's thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            handler.sendMessage(handler.obtainMessage(4));
            return;
        }

        handler.removeMessages(2, this);
        // The core view is torn down only for refreshable units: hidden, removed from the
        // container, sent command 4 and released; otherwise it stays in place.
        if (adView != null && adInfo.isRefreshable()) {
            adView.setVisibility(View.GONE);

            if (adContainer != null) {
                adContainer.removeView(adView);
            }

            AdMixerLog.log("[AdMixer] stop adView");
            invokeAdCommand(adView, 4, null, null);
            adView = null;
        }

        cancelReloadTimer();
        super.stopAd();
    }

    /**
     * Builds the core view's bounds from its left, top, width and height and tests the event's x
     * and y against them; Rect.contains excludes the right and bottom edges. Example: a view at
     * left 10, top 20, sized 300x50 gives rect (10,20,310,70); a touch at (15,25) is inside, one
     * at (310,25) is not.
     */
    public final boolean isTouchInsideAdView(MotionEvent e) {
        if (adView != null) {
            int touchX = (int) e.getX();
            int touchY = (int) e.getY();

            int adLeft = adView.getLeft();
            int adTop = adView.getTop();
            int adWidth = adView.getWidth();
            int adHeight = adView.getHeight();

            Rect rect = new Rect(adLeft, adTop, adLeft + adWidth, adTop + adHeight);
            return rect.contains(touchX, touchY);
        }

        return false;
    }

    public void notifyAdClicked() {
        if (adListener != null)
        adListener.onAdEvent(this, AdEvent.CLICK);
    }

    /**
     * Any earlier reload timer is cancelled first, so only the newest one stays pending; a timeout
     * of 0 just cancels.
     */
    public final void scheduleReload(long timeOut) {
        cancelReloadTimer();
        AdMixerLog.log("Reload Timer Delay : " + timeOut);
        if (timeOut == 0) return;
        Message msg = handler.obtainMessage(3);
        handler.sendMessageDelayed(msg, timeOut);
    }

    public final void cancelReloadTimer() {
        handler.removeMessages(3);
    }

    /**
     * Slides start one view width or height away and end at the view's own place, FadeIn raises
     * alpha from 0 to 1, and None yields null. Example: LeftSlide on a 320-pixel-wide view moves x
     * from 320 to 0, entering from the right.
     */
    private Animation getInAnimation(){

        switch(adAnimation) {
            case LeftSlide:
            {
                return new TranslateAnimation(getWidth(), 0, 0, 0);
            }
            case RightSlide:
            {
                return new TranslateAnimation(-getWidth(), 0, 0, 0);
            }
            case TopSlide:
            {
                return new TranslateAnimation(0, 0, getHeight(), 0);
            }
            case BottomSlide:
            {
                return new TranslateAnimation(0, 0, -getHeight(), 0);
            }
            case FadeIn:
            {
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                return animation;
            }
            case Circle:
            {
                float startDegree = 0.0f;
                float endDegree = 359.9f;
                int halfWidth = Math.round(getWidth() / 2);
                int pivotX = halfWidth;
                int pivotY = 0;
                float degree = 0.0f;
                boolean circleIn = false;
                Animation animation = new CircleAnimation(startDegree, endDegree, pivotX,
                        pivotY, degree, circleIn);
                return animation;
            }
        }

        return null;
    }

    /**
     * Horizontal exits travel a full screen width rather than the view width, vertical ones the
     * view height; Circle and None yield null.
     */
    private Animation getOutAnimation() {

        int width = DensityUtils.getScreenWidth(this.getContext());
        switch (adAnimation) {
            case LeftSlide: {
                return new TranslateAnimation(0, -width, 0, 0);
            }
            case RightSlide: {
                return new TranslateAnimation(0, width, 0, 0);
            }
            case TopSlide: {
                return new TranslateAnimation(0, 0, 0, -getHeight());
            }
            case BottomSlide: {
                return new TranslateAnimation(0, 0, 0, getHeight());
            }
            case FadeIn: {
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                return animation;
            }
        }

        return null;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(closeImage != null)
            closeImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * get reload interval in milliseconds
     */
    private long getRollingInterval() {
        // Seconds become milliseconds, e.g. 30 gives 30000; without an app value the ad unit's own
        // interval is used, and the default delay only when adInfo is not set yet.
        long interval;
        if (rollingIntervalSeconds > 0)
            interval = rollingIntervalSeconds * 1000;
        else if(adInfo != null)
            interval = AdMixer.getInstance().getAdIntervalMs(adInfo.getAdUnitId());
        else
            interval = Constants.DEFAULT_RELOAD_DELAY;

        return interval;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchInsideAdView(event)) {
                    touchPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click counts only when the press started inside the ad and the release is
                // inside too; the click log is sent before the listener is told, and every event
                // still passes to super.
                if (touchPressed && isTouchInsideAdView(event)) {
                    sendClickLog();
                    notifyAdClicked();
                }

                touchPressed = false;
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public JSONObject getData() {
        return (JSONObject) super.invokeAdCommand(adView, 6, null, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        AdMixerLog.log("AdView onAttachedToWindow");
        // Load-only views ignore attachment; otherwise reloading is enabled before load so canLoad
        // passes even before the window becomes visible.
        if (isLoadOnly()) return;
        if (!attachedToWindow) {
            reloadAllowed = true;
            load(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AdMixerLog.log("AdView onDetachedFromWindow");
        if (isLoadOnly()) return;
        // Reloading is disabled and the core view is removed whether or not the unit is
        // refreshable, then stopAd cancels the timers.
        reloadAllowed = false;

        if (adView != null) {
            adView.setVisibility(View.GONE);

            if (adContainer != null) {
                adContainer.removeView(adView);
            }
        }
        stopAd();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (isLoadOnly()) return;
        // shownOnScreen is set before load so canLoad sees it, and stopAd runs before it is
        // cleared when the window hides.
        if (visibility == View.VISIBLE) {
            shownOnScreen = true;
            load(false);
        } else {
            stopAd();
            shownOnScreen = false;
        }
    }

    /**
     * set advertisement animation of viewer
     * @param type state
     */
    public void setAdAnimation(AdAnimation type){
        adAnimation = type;
    }

    /**
     *  type : AdListener setting
     * @param object AdListenr object
     */
    public  void setAdViewListener(Object object){
        // Casts without a type check, so an object that is not an AdListener throws
        // ClassCastException; null clears the listener.
        adListener = (AdListener)object;
    }

    /**
     * method for view to keep view, until boolean is set to false
     * @param isAlwaysShowAdView
     */
    public void setAlwaysShowAdView(boolean isAlwaysShowAdView) {
        if(isLoadOnly()) return;
        if (isAlwaysShowAdView) {
            alwaysShowView = new View(getContext());
            int padding = DensityUtils.dpToPx(getContext(), 50);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding);

            alwaysShowView.setLayoutParams(lp);
            alwaysShowView.setVisibility(View.INVISIBLE);
            addView(alwaysShowView);
        } else {
            if (alwaysShowView != null) {
                removeView(alwaysShowView);
                alwaysShowView = null;
            }
        }
    }

}
