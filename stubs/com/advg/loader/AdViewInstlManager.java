// Stand-in for the AdView SDK (com.advg), not served by any registry: no network, every ad is received at once with a plain "Ad" placeholder.
package com.advg.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.advg.loader.loaderInterface.AdViewInstlListener;

/** Received right after the listener is set; showInstl reports shown, displayed, then closed. */
public class AdViewInstlManager {
    private AdViewInstlListener listener;

    public AdViewInstlManager(Context context, String appId, String posId, boolean autoLoad) {}

    public void enableFullScreen(boolean fullScreen) {}

    public void setOnAdViewListener(AdViewInstlListener listener) {
        this.listener = listener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onReceivedInstl);
    }

    public void showInstl(Context context) {
        if (listener == null) return;
        listener.onShowInstl();
        listener.onDisplayInstl();
        listener.onCloseInstl();
    }
}
