// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;

/** A banner built from native assets: icon, title, description, media, call-to-action and logo, top to bottom. */
public class PAGMNativeAdBannerView extends FrameLayout {
    /** The assets of the banner. */
    public static class PAGMNativeAdInfo {
        private PAGMBannerSize bannerAdSize;
        private String title;
        private String adDescription;
        private String actionText;
        private View mediaView;
        private View adLogoView;

        public PAGMNativeAdInfo setBannerAdSize(PAGMBannerSize bannerAdSize) { this.bannerAdSize = bannerAdSize; return this; }
        public PAGMNativeAdInfo setTitle(String title) { this.title = title; return this; }
        public PAGMNativeAdInfo setAdDescription(String adDescription) { this.adDescription = adDescription; return this; }
        public PAGMNativeAdInfo setActionText(String actionText) { this.actionText = actionText; return this; }
        public PAGMNativeAdInfo setMediaView(View mediaView) { this.mediaView = mediaView; return this; }
        public PAGMNativeAdInfo setAdLogoView(View adLogoView) { this.adLogoView = adLogoView; return this; }
    }

    private final TextView titleTextView;
    private final TextView descriptionTextView;
    private final Button callToActionButtonView;
    private final ImageView iconImageView;
    private final FrameLayout logoViewContainer;

    public PAGMNativeAdBannerView(PAGMNativeAdInfo info, Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        iconImageView = new ImageView(context);
        titleTextView = new TextView(context);
        titleTextView.setText(info.title);
        descriptionTextView = new TextView(context);
        descriptionTextView.setText(info.adDescription);
        callToActionButtonView = new Button(context);
        callToActionButtonView.setText(info.actionText);
        logoViewContainer = new FrameLayout(context);
        if (info.adLogoView != null) logoViewContainer.addView(info.adLogoView);
        column.addView(iconImageView);
        column.addView(titleTextView);
        column.addView(descriptionTextView);
        if (info.mediaView != null) column.addView(info.mediaView);
        column.addView(callToActionButtonView);
        column.addView(logoViewContainer);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() { return titleTextView; }
    public TextView getDescriptionTextView() { return descriptionTextView; }
    public Button getCallToActionButtonView() { return callToActionButtonView; }
    public ImageView getIconImageView() { return iconImageView; }
    public ViewGroup getLogoViewContainer() { return logoViewContainer; }
}
