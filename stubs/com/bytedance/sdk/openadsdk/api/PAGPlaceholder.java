// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The plain grey view with the word "Ad" that stands where the SDK would hand over its ad view. */
public final class PAGPlaceholder {
    private PAGPlaceholder() {}

    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
