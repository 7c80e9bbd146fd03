// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class PAGViewBinder {
    final ViewGroup containerView;

    PAGViewBinder(ViewGroup containerView) { this.containerView = containerView; }

    public static class Builder {
        private final ViewGroup containerView;

        public Builder(ViewGroup containerView) { this.containerView = containerView; }

        /**
         * These setters ignore their view and only the container reaches build, while the SDK's
         * binder records each view it is given.
         */
        public Builder titleTextView(TextView view) { return this; }
        public Builder descriptionTextView(TextView view) { return this; }
        public Builder iconImageView(ImageView view) { return this; }
        public Builder callToActionButtonView(View view) { return this; }
        public Builder mediaContentViewGroup(ViewGroup view) { return this; }
        public Builder logoViewGroup(ViewGroup view) { return this; }
        public PAGViewBinder build() { return new PAGViewBinder(containerView); }
    }
}
