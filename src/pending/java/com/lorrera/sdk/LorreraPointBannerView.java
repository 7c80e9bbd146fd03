/*
 * Hosts a point banner: a lazily created LorreraBannerView goes into a frame container, and a pair
 * of point layouts and a fallback image sit alongside it. loadAd builds the inner banner once,
 * sets a loading flag and shows the spinner. The listener then clears the flags, posts the
 * container and fallback changes through MainThreadHandler and forwards the result to the caller's
 * iBannerCallback. setPointEnable switches which point layout is shown, and isRewarded reads that
 * state back from the layouts' visibility.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrera.LorreraSDK;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.callback.iBannerCallback;
import com.lorrera.sdk.custom.RoundedLinearLayout;
import com.lorrera.sdk.utils.MainThreadHandler;

/**
 * Wraps a lazily created LorreraBannerView in a container. Beside it sit a pair of point layouts,
 * one for before and one for after the reward, and a fallback image shown when no ad loads.
 */
public class LorreraPointBannerView extends RelativeLayout {

    private final Context mContext;

    private String mScriptNo;
    private LorreraBannerView mBannerView;
    private FrameLayout mBannerContainer;
    private RelativeLayout layoutWillPoint, layoutAfterPoint;
    private RoundedLinearLayout pointView;
    private TextView willPointTextView, afterPointTextView;
    private ProgressBar progressBar;

    /**
     * True from the start of loadAd until the inner listener reports a result, so a repeat loadAd
     * in between does nothing.
     */
    private boolean isInLoading;
    private ImageView imageViewNoAdDefault;
    private iBannerCallback mIBannerAdCallback = null;
    private String defaultAdUrl = "https://adnetwork.example/";
    private boolean viewVisible;

    /**
     * Set once a load result has arrived and cleared by loadAd and resetInfo; loadAdIfNeed uses it
     * to skip reloading a banner that already reported.
     */
    private boolean isSendedCallback;
    public LorreraPointBannerView(Context context) {
        super(context);
        this.mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraPointBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraPointBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        isInLoading = false;
        onInit();
    }
    /**
     * The layout must be inflated before the lookups below. LorreraSDK.initSDK runs on every
     * construction of this view.
     */
    private void onInit() {

        inflate(mContext, R.layout.banner_point_layout, this);
        setGravity(Gravity.CENTER);
        LorreraSDK.initSDK(mContext);

        // These lookups depend on the inflate above having added the layout's children to this
        // view; if an id is missing the field stays null.
        mBannerContainer =  (FrameLayout) findViewById(R.id.banner_container);
        pointView = (RoundedLinearLayout) findViewById(R.id.point_container);
        layoutWillPoint = (RelativeLayout) findViewById(R.id.layout_will_point);
        willPointTextView = (TextView) findViewById(R.id.textViewWillPoint);
        layoutAfterPoint = (RelativeLayout) findViewById(R.id.layout_after_point);
        afterPointTextView = (TextView) findViewById(R.id.textViewAfterPoint);
        progressBar = (ProgressBar) findViewById(R.id.progressBarCircular);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        imageViewNoAdDefault = (ImageView) findViewById(R.id.imageViewNoAd);
        if(imageViewNoAdDefault != null){
            imageViewNoAdDefault.setVisibility(GONE);
            // The fallback image forwards its click to the caller's listener and then passes
            // defaultAdUrl and false to Utils.getBrowserPackageName.
            imageViewNoAdDefault.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mIBannerAdCallback != null){
                        mIBannerAdCallback.onAdClicked();
                    }
                    Utils.getBrowserPackageName(mContext, defaultAdUrl, false);
                }
            });
        }

    }
    private void setPointViewBackgroundColor(int color) {
        pointView.setBackgroundColor(color);
    }
    private void setPointViewTextColor(int color) {
        willPointTextView.setTextColor(color);
        afterPointTextView.setTextColor(color);
    }

    /**
     * This and the other methods that delegate to the inner banner do nothing until loadAd has
     * created it.
     */
    public void destroyAd() {
        if (mBannerView != null) {
            mBannerView.destroyAd();
        }
    }
    /**
     * @return true if the after-point layout is visible
     * */
    public boolean isRewarded() {
        // The answer comes from visibility, so it changes only after a runnable posted by
        // setPointEnable has run, not when that method returns.
        boolean isPoint = layoutAfterPoint != null && layoutAfterPoint.getVisibility() == View.VISIBLE;
        return isPoint;
    }

    public void loadAd() {

        if (isInLoading) {
            return;
        }

        isSendedCallback = false;
        isInLoading = true;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The inner banner is built and given its listener only on the first call; it takes the
        // unit id held at that moment, and later ids reach it through setBannerUnitId.
        if (mBannerView == null) {
            mBannerView = new LorreraBannerView(mContext);
            mBannerView.setBannerUnitId(mScriptNo);
            mBannerView.isPointBanner = true;
            mBannerView.setAdListener(new iBannerCallback() {
                @Override
                public void onLoadedAdInfo(final boolean loaded, final String info) {

                    // Both flags are updated before the UI work is posted, so a loadAdIfNeed call
                    // that runs right after this sees a finished load even if the spinner is still
                    // visible.
                    isInLoading =false;
                    isSendedCallback = true;
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(progressBar != null){
                                progressBar.setVisibility(GONE);
                            }
                            // ViewGroup.addView throws if the child already has a parent, so the
                            // banner is added only while it is detached; a later successful load
                            // therefore keeps it in place.
                            if (loaded && mBannerView.getParent() == null) {
                                mBannerContainer.addView(mBannerView);
                            } else if (!loaded) {
                                mBannerContainer.removeView(mBannerView);
                            }

                            if(imageViewNoAdDefault != null) {
                                if (loaded) {
                                    imageViewNoAdDefault.setVisibility(GONE);
                                    imageViewNoAdDefault.setClickable(false);
                                } else {
                                    imageViewNoAdDefault.setVisibility(VISIBLE);
                                    imageViewNoAdDefault.setClickable(true);
                                }
                            }
                        }
                    });

                    // The caller is notified directly, not in the posted runnable, so this
                    // callback may run before the container and fallback image have been updated.
                    if(mIBannerAdCallback != null) {
                        mIBannerAdCallback.onLoadedAdInfo(loaded, info);
                    }
                }

                @Override
                public void onAdClicked() {
                    if(mIBannerAdCallback != null) {
                        mIBannerAdCallback.onAdClicked();
                    }
                }
            });
        }
        mBannerView.loadAd();
    }
    /**
     * Loads only when no load is running and no result has arrived since the last loadAd or
     * resetInfo, e.g. once after a failure reset.
     */
    public void loadAdIfNeed() {
        if (!isInLoading && !isSendedCallback) {
            loadAd();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Only logs the new focus state; the other window and measure overrides here just call the
        // superclass.
        LogPrint.d("hasWindowFocus = " + hasWindowFocus);

        super.onWindowFocusChanged(hasWindowFocus);
    }


    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Makes loadAdIfNeed willing to load again and brings back the will-point layout, so
     * isRewarded turns false once the post has run.
     */
    public void resetInfo(){

        isSendedCallback = false;
        setPointEnable(true);

    }
    public void restart(){
        if(mBannerView != null){
            mBannerView.restart();
        }
    }

    public void setAdListener(iBannerCallback iBannerAdCallback) {
        mIBannerAdCallback = iBannerAdCallback;
    }


    /**
     * Returns this so the call can be chained; the id is also forwarded straight to an inner
     * banner that already exists.
     */
    public LorreraPointBannerView setBannerUnitId(String scriptNo) {
        this.mScriptNo = scriptNo;
        if (mBannerView != null) {
            mBannerView.setBannerUnitId(scriptNo);
        }
        return this;
    }

    /**
     * @param enable true => willPoint, false => afterPoint
     */
    public void setPointEnable(final boolean enable) {

        // The switch is posted rather than applied at once, so it may finish after this method
        // returns.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // If either layout was not found in the inflated view, neither one is changed.
                if (layoutWillPoint == null || layoutAfterPoint == null) {
                    return;
                }
                boolean willPointVisibilitychanged = false;
                boolean afterPointVisibilitychanged = false;

                int prevWillPointVisibility = layoutWillPoint.getVisibility();
                // For example, enable true gives will-point VISIBLE and after-point GONE, while
                // false gives the reverse, which makes isRewarded return true.
                int nextWillPointVisibility = enable ? View.VISIBLE : View.GONE;
                if (prevWillPointVisibility != nextWillPointVisibility) {
                    layoutWillPoint.setVisibility(nextWillPointVisibility);
                    willPointVisibilitychanged = true;
                }

                int prevAfterPointVisibility = layoutAfterPoint.getVisibility();
                int nextAfterPointVisibility = enable ? View.GONE : View.VISIBLE;
                if (prevAfterPointVisibility != nextAfterPointVisibility) {
                    layoutAfterPoint.setVisibility(nextAfterPointVisibility);
                    afterPointVisibilitychanged = true;
                }

                // Only a layout whose visibility actually changed is relaid out and redrawn;
                // calling with the current state does no layout work.
                if (willPointVisibilitychanged) {
                    layoutWillPoint.requestLayout();
                    layoutWillPoint.invalidate();
                }
                if (afterPointVisibilitychanged) {
                    layoutAfterPoint.requestLayout();
                    layoutAfterPoint.invalidate();
                }
            }
        });
    }


    public void showNextAd() {
        if (mBannerView != null) {
            mBannerView.showNextAd();
        }
    }

    public void stop() {
        if (mBannerView != null) {
            mBannerView.stop();
        }
    }

}
