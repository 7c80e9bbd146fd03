// Stand-in for the Mintegral SDK (com.mbridge.msdk), not served by any registry: no network, loads succeed at once with a plain placeholder.
package com.mbridge.msdk.out;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view: load reports loaded, then the impression, at once. */
public class MBBannerView extends FrameLayout {
    private BannerAdListener listener;
    private MBridgeIds ids;

    public MBBannerView(Context context) { super(context); }
    public MBBannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void init(BannerSize size, String placementId, String unitId) { ids = new MBridgeIds(placementId, unitId); }
    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }

    public void load() {
        if (listener == null) return;
        listener.onLoadSuccessed(ids);
        listener.onLogImpression(ids);
    }

    public void release() { listener = null; }
}
