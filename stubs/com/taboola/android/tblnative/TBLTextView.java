// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.tblnative;

import android.content.Context;
import android.widget.TextView;

public class TBLTextView extends TextView {
    public TBLTextView(Context context) { super(context); }

    /** Opens the item: nothing to open for a placeholder. */
    public void handleClick() {}
}
