// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.nativead.views;

import android.content.Context;
import android.util.AttributeSet;
import com.pubmatic.sdk.nativead.POBNativeAdView;

public class POBNativeTemplateView extends POBNativeAdView {
    public POBNativeTemplateView(Context context) { super(context); }
    public POBNativeTemplateView(Context context, AttributeSet attrs) { super(context, attrs); }
}
