// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.nativeads;

import android.view.View;

public class NativeAdViewBinder {
    final View titleView;

    private NativeAdViewBinder(View titleView) { this.titleView = titleView; }

    public static class Builder {
        private View titleView;

        public Builder(View nativeAdView) {}

        /**
         * Each setter but setTitleView ignores its view in this stub, unlike the Yandex SDK, whose
         * builder keeps each view for binding.
         */
        public Builder setAgeView(View v) { return this; }
        public Builder setBodyView(View v) { return this; }
        public Builder setCallToActionView(View v) { return this; }
        public Builder setDomainView(View v) { return this; }
        public Builder setFaviconView(View v) { return this; }
        public Builder setFeedbackView(View v) { return this; }
        public Builder setIconView(View v) { return this; }
        public Builder setMediaView(View v) { return this; }
        public Builder setPriceView(View v) { return this; }
        public Builder setRatingView(View v) { return this; }
        public Builder setReviewCountView(View v) { return this; }
        public Builder setSponsoredView(View v) { return this; }
        public Builder setTitleView(View v) { titleView = v; return this; }
        public Builder setWarningView(View v) { return this; }
        public NativeAdViewBinder build() { return new NativeAdViewBinder(titleView); }
    }
}
