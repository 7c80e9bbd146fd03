// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.bidder.adapter;

import android.content.Context;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

/** a loads, d shows a rewarded ad (names as overridden by the first-commit adapter). */
public interface ApsBidderRewardedAdAdapter {
    void a(Context context, ApsAd ad, ApsAdListener listener);
    void d(Context context, ApsAd ad, ApsAdListener listener);
}
