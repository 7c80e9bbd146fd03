// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.tblnative;

import java.util.Map;

public class TBLRecommendationsResponse {
    private final Map<String, TBLPlacement> placementsMap;

    TBLRecommendationsResponse(Map<String, TBLPlacement> placementsMap) { this.placementsMap = placementsMap; }

    public Map<String, TBLPlacement> getPlacementsMap() { return placementsMap; }
}
