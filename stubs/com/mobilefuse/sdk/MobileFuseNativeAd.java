// Stand-in for the MobileFuse SDK (com.mobilefuse.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.mobilefuse.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import java.util.List;

/** A placeholder native ad: title "Ad" and a plain "Ad" main view. */
public class MobileFuseNativeAd {
    public interface Listener {
        default void onAdLoaded() {}
        default void onAdNotFilled() {}
        default void onAdRendered() {}
        default void onAdClicked() {}
        default void onAdExpired() {}
        default void onAdError(AdError error) {}
    }

    private final Context context;
    private Listener listener;

    public MobileFuseNativeAd(Context context, String placementId) { this.context = context; }

    public boolean isTestMode() { return MobileFuseSettings.isTestMode(); }
    public void setListener(Listener listener) { this.listener = listener; }

    /**
     * Reports loaded at once without any request, unlike the MobileFuse SDK, which fetches an ad
     * over the network and reports back later.
     */
    public void loadAd() { if (listener != null) listener.onAdLoaded(); }

    public String getTitle(String fallback) { return "Ad"; }
    public String getDescriptionText(String fallback) { return fallback; }
    public String getSponsoredText(String fallback) { return fallback; }
    public boolean hasSponsoredText() { return false; }
    public String getDisplayUrl(String fallback) { return fallback; }
    public boolean hasDisplayUrl() { return false; }
    public String getCtaButtonText(String fallback) { return fallback; }

    public View getMainContentView() {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        return placeholder;
    }

    public View getIconView() { return null; }

    public void registerViewForInteraction(View root, List<? extends View> clickableViews) {
        if (listener != null) listener.onAdRendered();
    }

    public void unregisterViews() {}
}
