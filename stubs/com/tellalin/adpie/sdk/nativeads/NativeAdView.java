// Stand-in for the AdPie SDK (com.tellalin.adpie.sdk), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.tellalin.adpie.sdk.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The native ad view: the grey "Ad" placeholder. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
