// Stand-in for the Maticoo (zMaticoo) ads SDK (com.maticoo.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.maticoo.sdk.ad.banner;

public class BannerAdOptions {
    final String placementId;

    private BannerAdOptions(String placementId) { this.placementId = placementId; }

    public static class Builder {
        private final String placementId;
        public Builder(String placementId) { this.placementId = placementId; }
        public Builder setCanCloseAd(boolean canClose) { return this; }
        public BannerAdOptions build() { return new BannerAdOptions(placementId); }
    }
}
