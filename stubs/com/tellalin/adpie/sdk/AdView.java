// Stand-in for the AdPie SDK (com.tellalin.adpie.sdk), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.tellalin.adpie.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view: load reports loaded at once. */
public class AdView extends FrameLayout {
    public interface AdListener {
        void onAdLoaded();
        void onAdFailedToLoad(int errorCode);
        void onAdClicked();
    }

    private AdListener listener;

    public AdView(Context context) { super(context); }

    public void setSlotId(String slotId) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void load() {
        if (listener != null) listener.onAdLoaded();
    }

    public void destroy() { listener = null; }
}
