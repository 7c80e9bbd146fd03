// Stand-in for the AdView SDK (com.advg), not served by any registry: no network, every ad is received at once with a plain "Ad" placeholder.
package com.advg.loader.loaderInterface;

public interface AdViewVideoListener {
    void onVideoReceived();
    void onVideoFailed();
    void onVideoDidShow();
    void onVideoClosed();
    void onReward();
}
