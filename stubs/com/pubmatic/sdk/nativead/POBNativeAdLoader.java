// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.nativead;

import android.content.Context;
import com.pubmatic.sdk.nativead.datatype.POBNativeTemplateType;

public class POBNativeAdLoader {
    private POBNativeAdLoaderListener listener;

    private Context context;

    public POBNativeAdLoader(Context context, String publisherId, int profileId, String adUnitId, POBNativeTemplateType type) { this.context = context; }

    public void setAdLoaderListener(POBNativeAdLoaderListener listener) { this.listener = listener; }

    /** The load succeeds at once. */
    public void loadAd() { if (listener != null) listener.onAdReceived(this, new POBNativeAd(context)); }

    public void destroy() { listener = null; }
}
