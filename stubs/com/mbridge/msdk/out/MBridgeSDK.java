// Stand-in for the Mintegral SDK (com.mbridge.msdk), not served by any registry: no network, loads succeed at once with a plain placeholder.
package com.mbridge.msdk.out;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Initialisation reports success at once. */
    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        if (listener != null) listener.onInitSuccess();
    }

    public void setConsentStatus(Context context, int status) {}
    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {}
    public void setDoNotTrackStatus(boolean doNotTrack) {}
}
