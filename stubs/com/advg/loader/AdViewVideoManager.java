// Stand-in for the AdView SDK (com.advg), not served by any registry: no network, every ad is received at once with a plain "Ad" placeholder.
package com.advg.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.advg.loader.loaderInterface.AdViewVideoListener;

/** The video is received right after construction; showVideo reports shown, then closed (the placeholder earns no reward). */
public class AdViewVideoManager {
    private final AdViewVideoListener listener;

    public AdViewVideoManager(Context context, String appId, String posId, AdViewVideoListener listener) {
        this.listener = listener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onVideoReceived);
    }

    public void setVideoOrientation(int orientation) {}

    public void showVideo(Context context) {
        if (listener == null) return;
        listener.onVideoDidShow();
        listener.onVideoClosed();
    }
}
