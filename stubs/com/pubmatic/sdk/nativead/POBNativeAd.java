// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.nativead;

import com.pubmatic.sdk.nativead.views.POBNativeAdMediumTemplateView;
import com.pubmatic.sdk.nativead.views.POBNativeTemplateView;

/** renderAd fills the template with the placeholder and reports rendered, then impression. */
public class POBNativeAd {
    private POBNativeAdView adView;
    private android.content.Context context;

    public POBNativeAd() {}
    public POBNativeAd(android.content.Context context) { this.context = context; }

    /** Renders into the loader's own template. */
    public void renderAd(POBNativeAdListener listener) { renderAd(new POBNativeAdMediumTemplateView(context), listener); }

    public void renderAd(POBNativeTemplateView templateView, POBNativeAdListener listener) {
        adView = templateView;
        if (templateView instanceof POBNativeAdMediumTemplateView) ((POBNativeAdMediumTemplateView) templateView).showPlaceholder();
        if (listener != null) {
            listener.onNativeAdRendered(this);
            listener.onNativeAdImpression(this);
        }
    }

    public POBNativeAdView getAdView() { return adView; }

    public void destroy() { adView = null; }
}
