// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.bidder.adapter;

import android.content.Context;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

/** b loads a banner (names as overridden by the first-commit adapter). */
public interface ApsBidderAdViewAdapter {
    void b(Context context, ApsAd ad, ApsAdListener listener);
}
