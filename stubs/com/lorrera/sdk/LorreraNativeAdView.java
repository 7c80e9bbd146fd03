// Stand-in for the public API of the Lorrera ad SDK (com.lorrera.sdk), not served by any registry (the first commit holds only pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.lorrera.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorrera.sdk.callback.iBannerCallback;

/** A native ad for the app layout and view ids given; loadAd puts the grey "Ad" placeholder in the container. */
public class LorreraNativeAdView {
    private final Context context;
    private final ViewGroup container;
    private iBannerCallback listener;

    public LorreraNativeAdView(Context context, String unitId, ViewGroup container, int layoutId, int mediaContainerViewId,
                               int adImageViewId, int logoImageViewId, int titleViewId, int descViewId, int goButtonId,
                               int infoLayoutId, int infoImageViewId) {
        this.context = context;
        this.container = container;
    }

    public void setUnitId(String unitId) {}
    public void setAdListener(iBannerCallback listener) { this.listener = listener; }

    public void loadAd() {
        if (container != null) {
            container.removeAllViews();
            TextView placeholder = new TextView(context);
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (listener != null) listener.onLoadedAdInfo(true, "");
    }
}
