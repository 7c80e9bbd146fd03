// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.na;

import android.view.View;

/** The app views of a native ad. */
public class AdFitNativeAdLayout {
    final AdFitNativeAdView containerView;
    final View titleView;

    AdFitNativeAdLayout(AdFitNativeAdView containerView, View titleView) {
        this.containerView = containerView;
        this.titleView = titleView;
    }

    public static class Builder {
        private final AdFitNativeAdView containerView;
        private View titleView;

        public Builder(AdFitNativeAdView containerView) { this.containerView = containerView; }

        public Builder setTitleView(View view) { titleView = view; return this; }
        public Builder setBodyView(View view) { return this; }
        public Builder setProfileIconView(View view) { return this; }
        public Builder setProfileNameView(View view) { return this; }
        public Builder setMediaView(View view) { return this; }
        public Builder setCallToActionButton(View view) { return this; }
        public AdFitNativeAdLayout build() { return new AdFitNativeAdLayout(containerView, titleView); }
    }
}
