// Stand-in for the zMaticoo SDK's shared types (com.zmaticoo.sdk), not served by any registry.
package com.zmaticoo.sdk.base.common;

public class MaticooIds {
    private final String placementId;

    public MaticooIds(String placementId) { this.placementId = placementId; }

    public String getPlacementId() { return placementId; }
}
