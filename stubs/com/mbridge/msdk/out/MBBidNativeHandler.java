// Stand-in for the Mintegral SDK (com.mbridge.msdk), not served by any registry: no network, loads succeed at once with a plain placeholder.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBBidNativeHandler {
    private NativeListener.NativeAdListener listener;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {}

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) { this.listener = listener; }

    /** The load succeeds at once with one placeholder campaign. */
    public void bidLoad(String token) {
        if (listener != null) listener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
    }

    public void registerView(View view, Campaign campaign) { if (listener != null) listener.onLoggingImpression(0); }
    public void registerView(View view, List<View> views, Campaign campaign) { if (listener != null) listener.onLoggingImpression(0); }

    public void bidRelease() { listener = null; }
}
