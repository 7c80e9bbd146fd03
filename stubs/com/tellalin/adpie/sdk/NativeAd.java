// Stand-in for the AdPie SDK (com.tellalin.adpie.sdk), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.tellalin.adpie.sdk;

import android.content.Context;
import android.view.View;
import com.tellalin.adpie.sdk.nativeads.NativeAdView;
import com.tellalin.adpie.sdk.nativeads.NativeAdViewBinder;

/** loadAd hands over a native ad view holding the placeholder; it reports shown once attached. */
public class NativeAd {
    public interface AdListener {
        void onAdLoaded(NativeAdView adView);
        void onAdFailedToLoad(int errorCode);
        void onAdShown();
        void onAdClicked();
    }

    private final Context context;
    private AdListener listener;

    public NativeAd(Context context, NativeAdViewBinder binder) { this.context = context; }

    public void setSlotId(String slotId) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd() {
        NativeAdView adView = new NativeAdView(context);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShown();
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
        if (listener != null) listener.onAdLoaded(adView);
    }

    public void destroy() { listener = null; }
}
