// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.tblnative;

import android.content.Context;
import android.graphics.Color;

/** A placeholder item: a grey thumbnail and the title "Ad". */
public class TBLRecommendationItem {
    public TBLImageView getThumbnailView(Context context) {
        TBLImageView v = new TBLImageView(context);
        v.setBackgroundColor(Color.LTGRAY);
        return v;
    }

    public TBLTextView getTitleView(Context context) {
        TBLTextView v = new TBLTextView(context);
        v.setText("Ad");
        return v;
    }

    public TBLTextView getBrandingView(Context context) { return null; }
    public TBLTextView getDescriptionView(Context context) { return null; }
}
