// Stand-in for the public API of the Lorrera ad SDK (com.lorrera.sdk), not served by any registry (the first commit holds only pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.lorrera.sdk;

import android.content.Context;
import android.content.DialogInterface;
import com.lorrera.sdk.callback.iInterstitialCallback;

/** An interstitial; load succeeds at once, show reports opened, then closed. */
public class InterstitialDialog implements DialogInterface {
    private iInterstitialCallback listener;
    private DialogInterface.OnShowListener showListener;
    private boolean loaded;

    public InterstitialDialog(Context context) {}

    public InterstitialDialog setBackCancel(boolean backCancel) { return this; }
    public InterstitialDialog setUnitId(String unitId) { return this; }
    public InterstitialDialog build() { return this; }

    public void setAdListener(iInterstitialCallback listener) { this.listener = listener; }
    public void setOnShowListener(DialogInterface.OnShowListener listener) { showListener = listener; }

    public void load() {
        loaded = true;
        if (listener != null) listener.onLoadedAdInfo(true, "");
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded) {
            if (listener != null) listener.onFailOpened();
            return;
        }
        loaded = false;
        if (showListener != null) showListener.onShow(this);
        if (listener == null) return;
        listener.onOpened();
        listener.onClosed();
    }

    public void dismiss() {}
    public void cancel() {}
}
