// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container of a native ad in the app layout. */
public class AdFitNativeAdView extends FrameLayout {
    public AdFitNativeAdView(Context context) { this(context, null); }
    public AdFitNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
}
