// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import java.util.Map;

public abstract class PAGMInterstitialAd extends PAGMBaseAd {
    public PAGMInterstitialAdCallback pagmInterstitialAdCallback;

    public abstract void showAd(Activity activity, Map<String, Object> extraInfo);
}
