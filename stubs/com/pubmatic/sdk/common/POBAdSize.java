// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.common;

public class POBAdSize {
    public static final POBAdSize BANNER_SIZE_320x50 = new POBAdSize(320, 50);
    public static final POBAdSize BANNER_SIZE_300x250 = new POBAdSize(300, 250);

    private final int width, height;

    public POBAdSize(int width, int height) { this.width = width; this.height = height; }

    public int getAdWidth() { return width; }
    public int getAdHeight() { return height; }
}
