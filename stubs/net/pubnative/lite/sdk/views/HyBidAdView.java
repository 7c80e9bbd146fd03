// Stand-in for the Verve HyBid SDK (net.pubnative.lite.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import net.pubnative.lite.sdk.models.AdSize;

/** The banner view of the given size; loads as PNAdView does. */
public class HyBidAdView extends PNAdView {
    public HyBidAdView(Context context) { super(context); }

    public void setAdSize(AdSize size) {}
}
