// Stand-in for the Maticoo (zMaticoo) ads SDK (com.maticoo.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.maticoo.sdk.ad.interstitial;

import com.zmaticoo.sdk.base.common.MaticooIds;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Keyed by placement: loadAd reports success at once; showAd reports displayed, then closed. */
public class InterstitialAd {
    private static final Map<String, InterstitialAdListener> LISTENERS = new HashMap<>();
    private static final Set<String> READY = new HashSet<>();

    public static void setAdListener(String placementId, InterstitialAdListener listener) {
        if (listener == null) LISTENERS.remove(placementId); else LISTENERS.put(placementId, listener);
    }

    public static void loadAd(String placementId) {
        READY.add(placementId);
        InterstitialAdListener l = LISTENERS.get(placementId);
        if (l != null) l.onAdLoadSuccess(new MaticooIds(placementId));
    }

    public static boolean isReady(String placementId) { return READY.contains(placementId); }

    public static void showAd(String placementId) {
        READY.remove(placementId);
        InterstitialAdListener l = LISTENERS.get(placementId);
        if (l == null) return;
        MaticooIds ids = new MaticooIds(placementId);
        l.onAdDisplayed(ids);
        l.onAdClosed(ids);
    }

    public static void destroy(String placementId) { READY.remove(placementId); LISTENERS.remove(placementId); }
}
