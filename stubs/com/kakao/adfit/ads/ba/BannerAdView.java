// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.kakao.adfit.ads.AdListener;

/** A banner; loadAd puts the grey "Ad" placeholder in it and reports it loaded. */
public class BannerAdView extends FrameLayout {
    private AdListener adListener;

    public BannerAdView(Context context) { this(context, null); }
    public BannerAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setClientId(String clientId) {}
    public void setTestMode(boolean testMode) {}
    public void setAdListener(AdListener listener) { adListener = listener; }

    public void loadAd() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adListener != null) adListener.onAdLoaded();
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
