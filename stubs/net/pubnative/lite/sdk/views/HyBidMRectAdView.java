// Stand-in for the Verve HyBid SDK (net.pubnative.lite.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import net.pubnative.lite.sdk.models.AdSize;

public class HyBidMRectAdView extends PNAdView {
    public HyBidMRectAdView(Context context) { super(context); }
    public HyBidMRectAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdSize(AdSize size) {}
}
