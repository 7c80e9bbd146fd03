// Stand-in for the Meta Audience Network SDK (com.facebook.ads), not served by any registry: no network, loads succeed at once.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
    void destroy();
}
