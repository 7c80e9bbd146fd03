// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package ad.helper.openbidding.interstitial;

import android.app.Activity;
import com.adop.sdk.BMAdInfo;
import com.adop.sdk.interstitial.InterstitialListener;

/** load succeeds at once; show reports shown, then closed. */
public class BidmadInterstitialAd {
    private InterstitialListener listener;
    private boolean loaded;

    public BidmadInterstitialAd(Activity activity, String zoneId) {}

    public void setInterstitialListener(InterstitialListener listener) { this.listener = listener; }

    public void load() {
        loaded = true;
        if (listener != null) listener.onLoadAd(new BMAdInfo());
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener == null) return;
        listener.onShowAd(new BMAdInfo());
        listener.onCloseAd(new BMAdInfo(), true);
    }
}
