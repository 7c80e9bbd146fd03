// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.nativeads;

/** A view that shows the ad's rating. */
public interface Rating {
    void setRating(float rating);
    float getRating();
}
