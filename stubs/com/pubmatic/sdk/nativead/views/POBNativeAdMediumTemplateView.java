// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.nativead.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Medium template: rendering writes "Ad" into the title. */
public class POBNativeAdMediumTemplateView extends POBNativeTemplateView {
    private View title;

    public POBNativeAdMediumTemplateView(Context context) { super(context); }
    public POBNativeAdMediumTemplateView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdIcon(View v) {}
    public void setMediaView(View v) {}
    public void setTitle(View v) { title = v; }
    public void setDescription(View v) {}
    public void setIconImage(View v) {}
    public void setCta(View v) {}

    public void showPlaceholder() {
        if (title instanceof TextView) ((TextView) title).setText("Ad");
    }
}
