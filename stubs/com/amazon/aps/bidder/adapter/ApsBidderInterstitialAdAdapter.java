// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.bidder.adapter;

import android.content.Context;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

/** c loads, e shows an interstitial (names as overridden by the first-commit adapter). */
public interface ApsBidderInterstitialAdAdapter {
    void c(Context context, ApsAd ad, ApsAdListener listener);
    void e(Context context, ApsAd ad, ApsAdListener listener);
}
