// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.nativeads;

/** Assets of the placeholder ad: a title only. */
public class NativeAdAssets {
    public static class Image {
        public int getWidth() { return 0; }
        public int getHeight() { return 0; }
    }

    public static class Media {
        public float getAspectRatio() { return 0f; }
    }

    public String getTitle() { return "Ad"; }
    public Image getIcon() { return null; }
    public Image getImage() { return null; }
    public Media getMedia() { return null; }
    public String getSponsored() { return null; }
    public String getWarning() { return null; }
}
