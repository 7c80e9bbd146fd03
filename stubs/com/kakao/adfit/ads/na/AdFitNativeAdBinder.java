// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.na;

import android.widget.TextView;

/** A loaded native ad; binding it writes "Ad" into the title view. */
public class AdFitNativeAdBinder {
    private AdFitNativeAdLayout layout;

    public void bind(AdFitNativeAdLayout layout) {
        this.layout = layout;
        if (layout.titleView instanceof TextView) ((TextView) layout.titleView).setText("Ad");
    }

    public void unbind() { layout = null; }
}
