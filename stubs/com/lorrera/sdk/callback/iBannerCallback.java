// Stand-in for the public API of the Lorrera ad SDK (com.lorrera.sdk), not served by any registry (the first commit holds only pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.lorrera.sdk.callback;

public interface iBannerCallback {
    void onLoadedAdInfo(boolean isSuccess, String message);
    void onAdClicked();
}
