// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int width, height;

    private BannerAdSize(int width, int height) { this.width = width; this.height = height; }

    public static BannerAdSize sticky(Context context, int width) { return new BannerAdSize(width, 50); }
    public static BannerAdSize inline(Context context, int width, int maxHeight) { return new BannerAdSize(width, maxHeight); }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
