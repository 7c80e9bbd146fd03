// Stand-in for the InMobi SDK 10/11 API (com.inmobi), written because the only served artifact (inmobi-ads 7.2.7) lacks what the code calls: no network, init succeeds, loads succeed at once.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.media.ads.nativeAd.InMobiNativeViewData;

/** A native ad with placeholder content; registering its views reports the impression. */
public class InMobiNative {
    public static class AdIcon {
        public String getUrl() { return null; }
    }

    private final Context context;
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        if (listener == null) return;
        AdMetaInfo info = new AdMetaInfo();
        listener.onAdFetchSuccessful(this, info);
        listener.onAdLoadSucceeded(this, info);
    }

    public String getAdTitle() { return "Ad"; }
    public String getAdDescription() { return ""; }
    public String getCtaText() { return ""; }
    public AdIcon getAdIcon() { return null; }
    public View getMediaView() { return InMobiPlaceholder.view(context); }
    public View getAdChoiceIcon() { return null; }
    public View getPrimaryViewOfWidth(Context context, View convertView, android.view.ViewGroup parent, int width) { return InMobiPlaceholder.view(context); }

    public void registerViewForTracking(InMobiNativeViewData viewData) {
        if (listener != null) listener.onAdImpression(this);
    }

    public void unTrackViews() {}
    public void destroy() {}
}
