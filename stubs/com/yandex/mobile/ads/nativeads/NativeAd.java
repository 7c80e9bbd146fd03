// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.nativeads;

import android.widget.TextView;
import com.yandex.mobile.ads.common.AdBindingResult;

/** Binding writes "Ad" into the title view. */
public class NativeAd {
    private NativeAdEventListener listener;

    public NativeAdAssets getAdAssets() { return new NativeAdAssets(); }

    public AdBindingResult bindNativeAd(NativeAdViewBinder binder) {
        if (binder.titleView instanceof TextView) ((TextView) binder.titleView).setText("Ad");
        if (listener != null) listener.onImpression(null);
        return new AdBindingResult.Success();
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) { this.listener = listener; }
}
