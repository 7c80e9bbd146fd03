// Stand-in for the Tappx SDK (com.tappx.sdk.android), not served by any registry: no network, loads succeed at once.
package com.tappx.sdk.android;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view: loadAd reports loaded at once. */
public class TappxBanner extends FrameLayout {
    public enum AdSize { SMART_BANNER, BANNER_320x50, BANNER_728x90, BANNER_300x250 }

    private TappxBannerListener listener;

    public TappxBanner(Context context, String appKey) { super(context); }

    public void setAdSize(AdSize size) {}
    public void setRefreshTimeSeconds(int seconds) {}
    public void setListener(TappxBannerListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        if (listener != null) listener.onBannerLoaded(this);
    }

    public void destroy() { listener = null; }
}
