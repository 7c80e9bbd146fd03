// Stand-in for the Cauly SDK (com.fsn.cauly), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Setting the listener shows a plain "Ad" placeholder and reports it received. */
public class CaulyAdView extends FrameLayout {
    public CaulyAdView(Context context) { super(context); }

    public void setAdInfo(CaulyAdInfo info) {}

    public void setAdViewListener(CaulyAdViewListener listener) {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onReceiveAd(this, false);
    }

    public void pause() {}
    public void resume() {}
    public void destroy() { removeAllViews(); }
}
