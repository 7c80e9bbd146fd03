// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

/** load succeeds at once; the view is a plain "Ad" placeholder. */
public class BannerAd {
    public static void load(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        callback.onAdLoaded(new BannerAd());
    }

    public View getView(Activity activity) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        return view;
    }

    private BannerAdEventCallback adEventCallback;

    public BannerAdEventCallback getAdEventCallback() { return adEventCallback; }
    public void setAdEventCallback(BannerAdEventCallback callback) { adEventCallback = callback; }
    public void destroy() { adEventCallback = null; }
}
