// Stand-in for the public API of the Lorrera ad SDK (com.lorrera.sdk), not served by any registry (the first commit holds only pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.lorrera.sdk.callback;

import com.lorrera.sdk.Key;

public interface iInterstitialCallback {
    void onLoadedAdInfo(boolean result, String errorStr);
    void onOpened();
    void onFailOpened();
    void onClosed();
    void onClickEvent(Key.INTERSTITIAL_KEYCODE keyCode);
}
