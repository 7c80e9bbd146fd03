// Stand-in for the AdView SDK (com.advg), not served by any registry: no network, every ad is received at once with a plain "Ad" placeholder.
package com.advg.loader.loaderInterface;

import com.advg.loader.AdViewBannerManager;

public interface AdViewBannerListener {
    void onReceivedAd(AdViewBannerManager manager);
    void onFailedToReceivedAd(AdViewBannerManager manager);
    void onClickAd(AdViewBannerManager manager);
}
