// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.api.PAGPlaceholder;

/** Plain placeholder content: title "Ad", no icon address, an image-type ad whose media view holds the grey "Ad" view. */
public class PAGNativeAdData {
    public enum PAGNativeMediaType { PAGNativeMediaTypeImage, PAGNativeMediaTypeVideo }

    private final Context context;

    PAGNativeAdData(Context context) { this.context = context; }

    public String getTitle() { return "Ad"; }
    public String getDescription() { return ""; }
    public String getButtonText() { return ""; }
    public PAGImageItem getIcon() { return new PAGImageItem(""); }
    public View getAdLogoView() { return context == null ? null : PAGPlaceholder.view(context); }
    public PAGNativeMediaType getMediaType() { return PAGNativeMediaType.PAGNativeMediaTypeImage; }

    public PAGMediaView getMediaView() {
        if (context == null) return null;
        PAGMediaView mediaView = new PAGMediaView(context);
        mediaView.addView(PAGPlaceholder.view(context));
        return mediaView;
    }
}
