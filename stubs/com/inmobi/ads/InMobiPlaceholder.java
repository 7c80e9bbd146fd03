// Stand-in for the InMobi SDK 10/11 API (com.inmobi), written because the only served artifact (inmobi-ads 7.2.7) lacks what the code calls: no network, init succeeds, loads succeed at once.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The plain grey view with the word "Ad" that stands where the SDK would render its ad. */
final class InMobiPlaceholder {
    private InMobiPlaceholder() {}

    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
