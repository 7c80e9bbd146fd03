// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import java.util.List;

/** A native ad: the adapter fills in its assets, the app registers its views. */
public abstract class PAGMNativeAd extends PAGMBaseAd {
    public PAGMNativeAdCallback pagmNativeAdCallback;

    private String title;
    private String adDescription;
    private String actionText;
    private View adLogoView;
    private View mediaView;

    public void setTitle(String title) { this.title = title; }
    public void setAdDescription(String adDescription) { this.adDescription = adDescription; }
    public void setActionText(String actionText) { this.actionText = actionText; }
    public void setAdLogoView(View adLogoView) { this.adLogoView = adLogoView; }
    public void setMediaView(View mediaView) { this.mediaView = mediaView; }

    public String getTitle() { return title; }
    public String getAdDescription() { return adDescription; }
    public String getActionText() { return actionText; }
    public View getAdLogoView() { return adLogoView; }
    public View getMediaView() { return mediaView; }

    public abstract void registerViewForInteraction(PAGMViewBinder viewBinder, List<View> clickViews);

    public void unregisterView() {}
}
