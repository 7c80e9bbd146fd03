// Stand-in for the AdView SDK (com.advg), not served by any registry: no network, every ad is received at once with a plain "Ad" placeholder.
package com.advg.loader;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.advg.loader.loaderInterface.AdViewBannerListener;

/** The banner is the grey "Ad" placeholder; it is reported received right after the listener is set. */
public class AdViewBannerManager {
    public static final int BANNER_AUTO_FILL = 0;
    public static final int BANNER_MREC = 1;

    private final TextView layout;

    public AdViewBannerManager(Context context, String appId, String posId, int bannerSize, boolean closeable) {
        layout = new TextView(context);
        layout.setText("Ad");
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.LTGRAY);
    }

    public void setOnAdViewListener(AdViewBannerListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onReceivedAd(this));
    }

    public View getAdViewLayout() { return layout; }
}
