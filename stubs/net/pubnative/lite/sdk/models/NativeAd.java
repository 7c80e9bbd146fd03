// Stand-in for the Verve HyBid SDK (net.pubnative.lite.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package net.pubnative.lite.sdk.models;

import android.content.Context;
import android.view.View;

/** A placeholder native ad: title "Ad", no images. */
public class NativeAd {
    public interface Listener {
        void onAdImpression(NativeAd ad, View view);
        void onAdClick(NativeAd ad, View view);
    }

    public String getTitle() { return "Ad"; }
    public String getDescription() { return ""; }
    public String getCallToActionText() { return "Open"; }
    public int getRating() { return 0; }
    public String getBannerUrl() { return null; }
    public String getIconUrl() { return null; }
    public View getContentInfo(Context context) { return new View(context); }

    public void startTracking(View view, Listener listener) { if (listener != null) listener.onAdImpression(this, view); }
    public void stopTracking() {}
}
