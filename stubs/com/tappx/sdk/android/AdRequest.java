// Stand-in for the Tappx SDK (com.tappx.sdk.android), not served by any registry: no network, loads succeed at once.
package com.tappx.sdk.android;

public class AdRequest {
    public AdRequest useTestAds(boolean test) { return this; }
}
