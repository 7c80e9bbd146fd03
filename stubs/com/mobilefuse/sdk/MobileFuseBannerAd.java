// Stand-in for the MobileFuse SDK (com.mobilefuse.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.mobilefuse.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view; loading puts the grey "Ad" placeholder in it and reports loaded, then rendered. */
public class MobileFuseBannerAd extends FrameLayout {
    public enum AdSize { BANNER_320x50, BANNER_300x250, BANNER_728x90 }

    public interface Listener {
        default void onAdLoaded() {}
        default void onAdNotFilled() {}
        default void onAdRendered() {}
        default void onAdClicked() {}
        default void onAdExpanded() {}
        default void onAdCollapsed() {}
        default void onAdExpired() {}
        default void onAdError(AdError error) {}
    }

    private Listener listener;

    public MobileFuseBannerAd(Context context, String placementId, AdSize adSize) { super(context); }

    public void setListener(Listener listener) { this.listener = listener; }

    public void loadAdFromBiddingToken(String biddingToken) {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener == null) return;
        listener.onAdLoaded();
        listener.onAdRendered();
    }

    public void loadAd() { loadAdFromBiddingToken(null); }

    public void destroy() { removeAllViews(); }
}
