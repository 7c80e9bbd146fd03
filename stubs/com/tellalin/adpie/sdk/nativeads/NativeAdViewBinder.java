// Stand-in for the AdPie SDK (com.tellalin.adpie.sdk), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.tellalin.adpie.sdk.nativeads;

/** Ids of the app layout for a native ad (the placeholder view does not use them). */
public class NativeAdViewBinder {
    public static class Builder {
        public Builder(int layoutId) {}

        public Builder setTitleId(int id) { return this; }
        public Builder setDescriptionId(int id) { return this; }
        public Builder setIconImageId(int id) { return this; }
        public Builder setMainId(int id) { return this; }
        public Builder setCallToActionId(int id) { return this; }
        public Builder setOptOutId(int id) { return this; }
        public NativeAdViewBinder build() { return new NativeAdViewBinder(); }
    }
}
