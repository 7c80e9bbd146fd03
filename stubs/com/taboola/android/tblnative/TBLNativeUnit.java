// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.tblnative;

import java.util.Collections;

public class TBLNativeUnit {
    private final String placementName;

    TBLNativeUnit(String placementName) { this.placementName = placementName; }

    /** Returns one placeholder recommendation at once. */
    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        TBLPlacement placement = new TBLPlacement(Collections.singletonList(new TBLRecommendationItem()));
        callback.onRecommendationsFetched(new TBLRecommendationsResponse(Collections.singletonMap(placementName, placement)));
    }

    public void clear() {}
}
