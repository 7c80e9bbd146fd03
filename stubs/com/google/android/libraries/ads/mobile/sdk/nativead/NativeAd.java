// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/** A plain placeholder native ad: headline "Ad", no media. */
public class NativeAd {
    public enum NativeAdType { NATIVE, CUSTOM_NATIVE }

    /** Icon of the ad: a solid colour. */
    public static class Image {
        public Drawable getDrawable() { return new ColorDrawable(0xFFCCCCCC); }
        public Uri getUri() { return Uri.EMPTY; }
    }

    private NativeAdEventCallback adEventCallback;

    public String getHeadline() { return "Ad"; }
    public String getBody() { return "Ad"; }
    public String getCallToAction() { return "Open"; }
    public String getAdvertiser() { return null; }
    public String getStore() { return null; }
    public String getPrice() { return null; }
    public Double getStarRating() { return null; }
    public Image getIcon() { return new Image(); }
    public MediaContent getMediaContent() { return null; }

    public NativeAdEventCallback getAdEventCallback() { return adEventCallback; }
    public void setAdEventCallback(NativeAdEventCallback callback) { adEventCallback = callback; }

    public void destroy() { adEventCallback = null; }
}
