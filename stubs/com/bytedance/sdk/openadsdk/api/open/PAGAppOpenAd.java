// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import java.util.Map;

/** Base of the app-open ad that the mediation piece (MediationAppOpenAd) implements. */
public abstract class PAGAppOpenAd {
    public abstract Object getExtraInfo(String key);
    public abstract Map<String, Object> getMediaExtraInfo();
    public abstract PAGRevenueInfo getPAGRevenueInfo();
    public abstract PAGAdEcpmInfo getWinEcpm();
    public abstract void loss(Double price, String reason, String winBidder);
    public abstract void win(Double price);
    public abstract boolean isReady();
    public abstract void setAdInteractionCallback(PAGAppOpenAdInteractionCallback callback);
    public abstract void setAdInteractionListener(PAGAppOpenAdInteractionListener listener);
    public abstract void show(Activity activity);
    public abstract void show(Activity activity, Map<String, Object> extra);
}
