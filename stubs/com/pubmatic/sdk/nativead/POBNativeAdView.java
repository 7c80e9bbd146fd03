// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class POBNativeAdView extends FrameLayout {
    public POBNativeAdView(Context context) { super(context); }
    public POBNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
}
