// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The media area of a native ad. */
public class AdFitMediaView extends FrameLayout {
    public AdFitMediaView(Context context) { super(context); }
    public AdFitMediaView(Context context, AttributeSet attrs) { super(context, attrs); }
}
