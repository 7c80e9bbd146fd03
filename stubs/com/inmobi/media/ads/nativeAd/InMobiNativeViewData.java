// Stand-in for the InMobi SDK 10/11 API (com.inmobi), written because the only served artifact (inmobi-ads 7.2.7) lacks what the code calls: no network, init succeeds, loads succeed at once.
package com.inmobi.media.ads.nativeAd;

import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public class InMobiNativeViewData {
    public static class Builder {
        public Builder(ViewGroup parentView) {}

        public Builder setTitleView(View view) { return this; }
        public Builder setDescriptionView(View view) { return this; }
        public Builder setIconView(View view) { return this; }
        public Builder setCTAView(View view) { return this; }
        public Builder setExtraViews(List<View> views) { return this; }
        public InMobiNativeViewData build() { return new InMobiNativeViewData(); }
    }
}
