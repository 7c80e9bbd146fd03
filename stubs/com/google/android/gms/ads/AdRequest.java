// Stand-in for the legacy Google Mobile Ads API (com.google.android.gms.ads, play-services-ads-api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
