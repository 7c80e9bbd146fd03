// Stand-in for the Maticoo (zMaticoo) ads SDK (com.maticoo.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import com.zmaticoo.sdk.base.common.MaticooIds;

/** loadAd hands over a plain "Ad" view at once. */
public class BannerAd {
    private final Context context;
    private final BannerAdOptions options;
    private BannerAdListener listener;

    public BannerAd(Context context, BannerAdOptions options) { this.context = context; this.options = options; }

    public void setAdListener(BannerAdListener listener) { this.listener = listener; }

    public void loadAd() {
        if (listener == null) return;
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        listener.onBannerAdReady(new MaticooIds(options.placementId), placeholder);
    }

    public void destroy() { listener = null; }
}
