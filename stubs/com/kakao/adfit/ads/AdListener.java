// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();
    void onAdFailed(int errorCode);
    void onAdClicked();
}
