// Stand-in for the Mezzo Media AdMan SDK (com.mmc.man), not served by any registry: no network, a request succeeds at once with a plain "Ad" banner.
package com.mmc.man.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

public class AdManView extends FrameLayout {
    private AdListener listener;

    public AdManView(Context context) { super(context); }

    public void setData(AdData data, AdListener listener) { this.listener = listener; }

    /** Succeeds at once. */
    public void request(Handler handler) {
        if (listener != null) listener.onAdSuccessCode(this, "", "", "", "{}");
    }

    public void addBannerView(ViewGroup container) {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getParent() == null && container != null) container.addView(this);
    }

    public void onPause() {}
    public void onDestroy() { listener = null; }
}
