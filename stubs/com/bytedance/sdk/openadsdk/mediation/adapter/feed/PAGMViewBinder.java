// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import android.view.View;
import android.view.ViewGroup;

/** The app's views for a native ad, handed to the adapter on registration. */
public class PAGMViewBinder {
    private final ViewGroup containerViewGroup;
    private final View titleTextView;
    private final View descriptionTextView;
    private final View iconImageView;
    private final View callToActionButtonView;

    public PAGMViewBinder(ViewGroup containerViewGroup, View titleTextView, View descriptionTextView, View iconImageView, View callToActionButtonView) {
        this.containerViewGroup = containerViewGroup;
        this.titleTextView = titleTextView;
        this.descriptionTextView = descriptionTextView;
        this.iconImageView = iconImageView;
        this.callToActionButtonView = callToActionButtonView;
    }

    public ViewGroup getContainerViewGroup() { return containerViewGroup; }
    public View getTitleTextView() { return titleTextView; }
    public View getDescriptionTextView() { return descriptionTextView; }
    public View getIconImageView() { return iconImageView; }
    public View getCallToActionButtonView() { return callToActionButtonView; }
}
