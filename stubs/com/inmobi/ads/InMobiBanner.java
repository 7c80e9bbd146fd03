// Stand-in for the InMobi SDK 10/11 API (com.inmobi), written because the only served artifact (inmobi-ads 7.2.7) lacks what the code calls: no network, init succeeds, loads succeed at once.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;
import com.inmobi.ads.listeners.BannerAdEventListener;

/** load puts the placeholder in the banner and reports it loaded. */
public class InMobiBanner extends RelativeLayout {
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) { super(context); }

    public void setEnableAutoRefresh(boolean enable) {}
    public void setBannerSize(int widthDp, int heightDp) {}
    public void setListener(BannerAdEventListener listener) { this.listener = listener; }

    public void load() {
        removeAllViews();
        addView(InMobiPlaceholder.view(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener == null) return;
        AdMetaInfo info = new AdMetaInfo();
        listener.onAdFetchSuccessful(this, info);
        listener.onAdLoadSucceeded(this, info);
    }

    public void destroy() { removeAllViews(); }
}
