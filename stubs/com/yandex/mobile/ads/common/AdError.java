// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.common;

public class AdError {
    private final String description;

    public AdError(String description) { this.description = description; }

    public String getDescription() { return description; }
}
