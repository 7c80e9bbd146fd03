// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.tblnative;

import android.content.Context;
import android.widget.ImageView;

public class TBLImageView extends ImageView {
    public TBLImageView(Context context) { super(context); }
}
