/*
 * Polls, about once a second on the looper of the thread that starts the timer, whether a view is
 * on screen enough to count as in view, and reports changes to a listener. The constructor sets
 * both thresholds and starts polling. Each tick runs checkViewable, which requires the view to be
 * attached with every view ancestor VISIBLE, and then updateViewSizeStatus compares the visible
 * area in dp against the thresholds with hysteresis. isInView holds the last state the listener
 * accepted, isViewSizeOk holds the internal result, and notifyPending forces a report even when
 * nothing changed. stopInViewCheckTimer ends polling and reports false if the view was last
 * reported in view.
 */
package jp.co.privonia.gnadsdk.internal.inview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNUtil;

public class GNSInViewCheck {

    public String tag = "GNSInViewCheck";

    public GNAdLogger logger;
    public Context context;
    public View view;
    public Handler timerHandler;
    /**
     * Whole percent of the view's area that must be visible before isViewSizeOk turns true;
     * setInViewDisplayRatio keeps it within 0-100.
     */
    public int inViewMinSizeProportion;		// 表示 画面上の表示割合 0-100%
    /**
     * Whole percent below which isViewSizeOk turns back to false; the setters keep it no greater
     * than inViewMinSizeProportion, so coverage between the two leaves the result unchanged.
     */
    public int outViewMinSizeProportion;		// 非表示 画面上の表示割合 0-100%
    public Boolean isInView = false;			// 表示 OK フラグ（通知済みの状態）
    public Boolean notifyPending = true;			// 通知保留フラグ
    public Boolean isViewSizeOk  = false;			// 表示 OK フラグ（内部での判定）
    public float inViewRatio = 0;		// 現在の 画面上の表示割合 0.0-1.0
    public final Boolean logEnabled = false;
    public GNSInViewCheckListener listener = null;


    public GNSInViewCheck(Context context, final View view, GNAdLogger logger, int inViewDisplayRatioInt, float inViewDisplayRatioFloat, Boolean logEnabled) {
        this.context = context;
        this.view = view;
        this.logger = logger;

        logger.info(tag, "GNSInViewCheck inViewMinSizeProportion(Ratio)=" + inViewDisplayRatioInt);
        // Converts the percent to a fraction, e.g. 50 becomes 0.5, and the setters multiply it
        // back by 100. The in threshold is set first while the out threshold is still 0, so no
        // conflict adjustment fires; the out threshold is then set to the same value.
        float inViewDisplayRatio = inViewDisplayRatioInt / 100.0F;
        setInViewDisplayRatio(inViewDisplayRatio);
        setOutViewDisplayRatio(inViewDisplayRatio);
        // Polling starts at once, so ticks that run before setListener only log an error and leave
        // notifyPending set.
        startInViewCheckTimer();
    }

    public final Runnable checkRunnable = new Runnable(){
        @Override
        public void run() {
            Boolean newIsInView = checkViewable();

            // 最新の表示状態と、表示状態に変化があるか、通知トリガー有りで、表示状態を通知させる
            if ((isInView != newIsInView) || notifyPending) {
                if (listener != null) {
                    // The listener returns whether it handled the notice; on false, both flags
                    // stay as they were, so the same notice is retried on the next tick.
                    if(listener.onInViewChange(newIsInView)) {
                        // 表示状態の通知が成功したら保留フラグOFF、表示状態保存
                        notifyPending = false;
                        isInView = newIsInView;
                    }
                } else {
                    logger.error(tag, "GNSInViewCheckListener is null");
                }
            }
            // Rescheduled on every run, which gives a one-second poll until stopInViewCheckTimer
            // removes the callback.
            timerHandler.postDelayed(checkRunnable, 1000);
        }
    };

    public GNSInViewCheckListener getListener() {
        return listener;
    }

    public void setListener(GNSInViewCheckListener listener) {
        this.listener = listener;
    }

    public final void logDebug(String message) {
        if (logEnabled) {
            logger.debug(tag, message);
        }
    }

    /**
     * Callers pass the opposite of the value they are about to set. Unless logging is on, the
     * message therefore appears only when the new internal result differs from the last notified
     * isInView, or while a notification is pending.
     */
    public final void logWhenChanged(String message, Boolean newValue) {
        if (logEnabled || (newValue == isInView) || notifyPending) {
            logger.debug(tag, message);
        }
    }

    public void startInViewCheckTimer() {
        // Repeated calls do nothing while polling runs; stop nulls the handler so that a later
        // start works again.
        if (timerHandler == null) {
            logger.debug(tag, "startInViewCheckTimer");
            // Makes the first tick after a start or restart report its state even if it matches
            // isInView.
            notifyPending = true;
            // A no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, and every tick runs there.
            timerHandler = new Handler();
            timerHandler.post(checkRunnable);
        }
    }

    public void stopInViewCheckTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(checkRunnable);
            timerHandler = null;

            // isInViewがtrueなのに終わったのでFalseにして通知しておく
            if (isInView) {
                if (listener != null) {
                    logger.debug(tag, "stopInViewCheckTimer: isInView = false");
                    // The listener's return value is ignored here, and isInView is reset below
                    // whether or not a listener exists.
                    listener.onInViewChange(false);
                } else {
                    logger.error(tag, "stopInViewCheckTimer: GNSInViewCheckListener is null");
                }
                isInView = false;
            }
            else {
                logger.debug(tag, "stopInViewCheckTimer");
            }
        }
    }

    /**
     * Returns true only when the view has a parent and a root view, it and all its view ancestors
     * are VISIBLE, and the size check passes. When the hierarchy check fails, updateViewSizeStatus
     * is skipped, so isViewSizeOk keeps its old value for when the view shows again.
     */
    public final Boolean checkViewable() {
        Boolean isViewAble = false;

        logDebug("===================inViewCheck===================");
        //サイズゼロの場合も false
        if ((this.view.getParent() != null) && (this.view.getRootView() != null) &&
                (isVisibleInHierarchy(this.view))) {
            updateViewSizeStatus();
            isViewAble = isViewSizeOk;
        }

        logDebug("IsViewableFlg = " + isViewAble);

        return isViewAble;
    }

    /**
     * Refreshes the size state as a side effect. When the view has zero size or no visible
     * rectangle, inViewRatio is not recomputed and the previous ratio is returned.
     */
    public float updateInViewRatio() {
        updateViewSizeStatus();
        return inViewRatio;
    }

    public final void updateViewSizeStatus() {
        // The view size and the visible rectangle are both converted to dp, so the two areas are
        // compared in the same unit.
        int viewWidth  = GNUtil.pxToDp(this.view.getWidth(), context);
        int viewHeight = GNUtil.pxToDp(this.view.getHeight(), context);
        logDebug("viewWidth: " + viewWidth);
        logDebug("viewHeight: " + viewHeight);

        //広告のサイズが0の時はAD_NGにする
        if ((viewWidth > 0) && (viewHeight > 0)) {
            Rect rect = new Rect();
            //親viewとの関係でviewが画面上に存在しない場合は画面上のどこにも存在しないのでNGとなる
            if(this.view.getGlobalVisibleRect(rect) == false) {
                logWhenChanged("isViewSizeStatus = false: getGlobalVisibleRect is false", true);
                this.isViewSizeOk = false;
                return;
            }

            int globalVisibleRectTop    = GNUtil.pxToDp(rect.top, context);
            int globalVisibleRectBottom = GNUtil.pxToDp(rect.bottom, context);
            int globalVisibleRectLeft   = GNUtil.pxToDp(rect.left, context);
            int globalVisibleRectRight  = GNUtil.pxToDp(rect.right, context);

            logDebug("globalVisibleRectTop: " + globalVisibleRectTop);
            logDebug("globalVisibleRectBottom: " + globalVisibleRectBottom);
            logDebug("globalVisibleRectLeft: " + globalVisibleRectLeft);
            logDebug("globalVisibleRectRight: " + globalVisibleRectRight);


            logDebug("viewAbleWidth Check is true");

            int viewAbleHeight = globalVisibleRectBottom - globalVisibleRectTop;
            int viewAbleWidth = globalVisibleRectRight - globalVisibleRectLeft;

            // Example: a 300x250 dp view has viewSize 75000. With thresholds of 50,
            // viewAbleMinSize is 37500, so a visible rectangle of 300x125 (37500) turns the result
            // true.
            int viewAbleSize = viewAbleWidth * viewAbleHeight;
            int viewSize = viewWidth * viewHeight;
            // 小数点以下は切り捨て
            int viewAbleMinSize = (int)(this.inViewMinSizeProportion * viewSize * 0.01);
            int viewUnAbleMinSize = (int)(this.outViewMinSizeProportion * viewSize * 0.01);

            logDebug("viewAbleSize: " + viewAbleSize);
            logDebug("viewAbleMinSize: " + viewAbleMinSize);
            logDebug("viewUnAbleMinSize: " + viewUnAbleMinSize);

            float viewAbleRatio = (float)viewAbleSize / (float)viewSize;
            // Capped at 1.0 in case the visible area computes larger than the view's own area.
            inViewRatio = viewAbleRatio > 1.0f ? 1.0f : viewAbleRatio;

            logDebug("viewAbleRatio: " + inViewRatio);

            // Hysteresis: the result turns true at or above the in threshold and turns false only
            // below the out threshold. With in at 50 and out at 30, 40% visible keeps whichever
            // state the view already had. With a threshold of 0, the minimum is 0, so any
            // attached, visible, non-zero-size view turns true.
            if(this.isViewSizeOk == false && viewAbleSize >= viewAbleMinSize){
                logWhenChanged("isViewSizeStatus = true", false);
                this.isViewSizeOk = true;

            }else if(this.isViewSizeOk == true && viewAbleSize < viewUnAbleMinSize){
                this.isViewSizeOk = false;
            }
        }else{
            logWhenChanged("isViewSizeStatus = false: AdSize is 0dp", true);
            this.isViewSizeOk = false;
        }
    }


    //自身と、辿れる全ての親viewのvisibilityがVISIBLEの場合のみ表示中(true)とする。
    //いずれかの階層のviewがGONEやINVISIBLEであれば、false(表示されない)を返す。
    public final Boolean isVisibleInHierarchy(View currentView) {
        // Starts true, so visibility values other than the three handled constants, and a view
        // whose parent is not a View, count as visible.
        Boolean isVisible = true;

        int visibilityInt = currentView.getVisibility();
        switch (visibilityInt) {
            case View.INVISIBLE:
            case View.GONE:
                isVisible = false;
                break;
            case View.VISIBLE:
                ViewParent parent = currentView.getParent();
                if(parent != null && parent instanceof View){
                    // Recurses up the parent chain, one call per ancestor level.
                    isVisible = isVisibleInHierarchy((View)parent);
                }else {
                    //親が居ないから表示中(VISIBLE)と判断。
                }
                break;
            default:
                break;
        }

        return isVisible;
    }

    public void clearListener() {
        this.listener = null;
    }

    public float getInViewRatio() {
        return inViewRatio;
    }

    /**
     * inviewの判定しきい値
     * @param inViewDisplayRatio
     */
    public void setInViewDisplayRatio(float inViewDisplayRatio) {
        logger.info(this.tag, "setInViewDisplayRatio inViewDisplayRatio=" + inViewDisplayRatio);

        // Truncates the fraction to a whole percent; e.g. 1.5 gives 150, which the range check
        // below replaces with 50.
        this.inViewMinSizeProportion = (int)(inViewDisplayRatio * 100);

        logger.info(this.tag, "setInViewDisplayRatio before mInViewMinSizeProportion(Ratio)=" + this.inViewMinSizeProportion);
        // 範囲チェック
        if (this.inViewMinSizeProportion > 100) {
            logger.warn(this.tag, "setInViewDisplayRatio (Out of range) 100 < mInViewMinSizeProportion(Ratio):" + this.inViewMinSizeProportion + " to default:50");
            this.inViewMinSizeProportion = 50;
        } else if (this.inViewMinSizeProportion < 0) {
            logger.warn(this.tag, "setInViewDisplayRatio (Out of range) 0 > mInViewMinSizeProportion(Ratio):" + this.inViewMinSizeProportion + " to default:50");
            this.inViewMinSizeProportion = 50;
        }
        logger.info(this.tag, "setInViewDisplayRatio mInViewMinSizeProportion(Ratio)=" + this.inViewMinSizeProportion);
        // 非表示判定値が表示判定値より大きいので、表示判定に合わせる
        if (this.outViewMinSizeProportion > this.inViewMinSizeProportion) {
            logger.warn(this.tag, "setInViewDisplayRatio (Conflict resolution) mOutViewMinSizeProportion(Ratio):" + this.outViewMinSizeProportion + " > mInViewMinSizeProportion(Ratio):" + this.inViewMinSizeProportion);
            setOutViewDisplayRatio(this.inViewMinSizeProportion / 100.0F);
        }
    }

    /**
     * outviewの判定しきい値
     * @param outViewDisplayRatio
     */
    public void setOutViewDisplayRatio(float outViewDisplayRatio) {
        logger.info(this.tag, "setOutViewDisplayRatio outViewDisplayRatio=" + outViewDisplayRatio);

        // Applies the same truncation and out-of-range default of 50 as the in setter, working on
        // a local before the conflict check.
        int outViewMinSizeProportion = (int)(outViewDisplayRatio * 100);

        logger.info(this.tag, "setOutViewDisplayRatio before outViewMinSizeProportion(Ratio)=" + outViewMinSizeProportion );
        // 範囲チェック
        if (outViewMinSizeProportion > 100) {
            logger.warn(this.tag, "setOutViewDisplayRatio (Out of range) 100 < outViewMinSizeProportion(Ratio):" + outViewMinSizeProportion + " to default:50");
            outViewMinSizeProportion = 50;
        } else if (outViewMinSizeProportion < 0) {
            logger.warn(this.tag, "setOutViewDisplayRatio (Out of range) 0 > outViewMinSizeProportion(Ratio):" + outViewMinSizeProportion + " to default:50");
            outViewMinSizeProportion = 50;
        }

        // 表示判定値より非表示判定値が大きい時は表示判定と同じにする
        if (outViewMinSizeProportion > this.inViewMinSizeProportion) {
            logger.warn(this.tag, "setOutViewDisplayRatio (Conflict resolution) outViewMinSizeProportion(Ratio):" + outViewMinSizeProportion + " > InViewMinSizeProportion(Ratio):" + this.inViewMinSizeProportion);
            outViewMinSizeProportion = this.inViewMinSizeProportion;
        }
        this.outViewMinSizeProportion = outViewMinSizeProportion;

        logger.info(this.tag, "setOutViewDisplayRatio mOutViewMinSizeProportion(Ratio)=" + this.outViewMinSizeProportion);
    }
}
