// Stand-in for the Meta Audience Network SDK (com.facebook.ads), not served by any registry: no network, loads succeed at once.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}
