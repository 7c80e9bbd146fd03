// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package ad.helper.openbidding.reward;

import android.app.Activity;
import com.adop.sdk.BMAdInfo;
import com.adop.sdk.reward.RewardListener;

/** load succeeds at once; show reports shown, then closed (the placeholder earns no reward). */
public class BidmadRewardAd {
    private RewardListener listener;
    private boolean loaded;

    public BidmadRewardAd(Activity activity, String zoneId) {}

    public void setRewardListener(RewardListener listener) { this.listener = listener; }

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
        listener.onClosedAd(new BMAdInfo(), true);
    }
}
