// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;

/** loadAd shows a plain "Ad" placeholder and reports it received. */
public class POBBannerView extends FrameLayout {
    public static abstract class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {}
        public void onAdFailed(POBBannerView view, POBError error) {}
        public void onAdClicked(POBBannerView view) {}
        public void onAdOpened(POBBannerView view) {}
        public void onAdClosed(POBBannerView view) {}
        public void onAppLeaving(POBBannerView view) {}
    }

    private POBBannerViewListener listener;

    public POBBannerView(Context context) { super(context); }
    public POBBannerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId, POBAdSize... sizes) { super(context); }

    /**
     * All arguments are ignored here; the OpenWrap SDK uses them to request ads.
     */
    public void init(String publisherId, int profileId, String adUnitId, POBAdSize... sizes) {}
    public void setListener(POBBannerViewListener listener) { this.listener = listener; }

    /**
     * Shows the placeholder and reports received at once with no network request, unlike the
     * OpenWrap SDK, which loads asynchronously.
     */
    public void loadAd() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdReceived(this);
    }

    public void destroy() { listener = null; removeAllViews(); }
}
