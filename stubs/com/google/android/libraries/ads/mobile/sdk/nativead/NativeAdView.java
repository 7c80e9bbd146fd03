// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView;

/** Holds the asset views; registering an ad fills the media view with a plain "Ad" placeholder. */
public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, advertiserView, storeView, priceView, starRatingView, iconView;
    private AdChoicesView adChoicesView;

    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View v) { headlineView = v; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    public View getStoreView() { return storeView; }
    public void setStoreView(View v) { storeView = v; }
    public View getPriceView() { return priceView; }
    public void setPriceView(View v) { priceView = v; }
    public View getStarRatingView() { return starRatingView; }
    public void setStarRatingView(View v) { starRatingView = v; }
    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public AdChoicesView getAdChoicesView() { return adChoicesView; }
    public void setAdChoicesView(AdChoicesView v) { adChoicesView = v; }

    /**
     * Unlike the SDK, which shows the ad's media in the media view and tracks impressions and
     * clicks on the asset views, this only fills the media view with a grey "Ad" text and tracks
     * nothing.
     */
    public void registerNativeAd(NativeAd nativeAd, MediaView mediaView) {
        if (mediaView == null) return;
        mediaView.removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        mediaView.addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroy() {}
}
