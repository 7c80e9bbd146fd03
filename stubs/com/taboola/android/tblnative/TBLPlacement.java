// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.tblnative;

import java.util.List;

public class TBLPlacement {
    private final List<TBLRecommendationItem> items;

    TBLPlacement(List<TBLRecommendationItem> items) { this.items = items; }

    public List<TBLRecommendationItem> getItems() { return items; }
}
