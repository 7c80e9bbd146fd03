// Stand-in for the AdView SDK (com.advg), not served by any registry: no network, every ad is received at once with a plain "Ad" placeholder.
package com.advg.loader.loaderInterface;

public interface AdViewInstlListener {
    void onReceivedInstl();
    void onFailedInstl();
    void onShowInstl();
    void onDisplayInstl();
    void onClickInstl();
    void onLeaveInstl();
    void onCloseInstl();
}
