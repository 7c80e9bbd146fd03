// Stand-in for the Verve HyBid SDK (net.pubnative.lite.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package net.pubnative.lite.sdk.models;

public enum AdSize { SIZE_320x50, SIZE_300x250, SIZE_320x480 }
