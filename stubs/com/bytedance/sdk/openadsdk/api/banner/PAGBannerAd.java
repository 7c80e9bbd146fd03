// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.api.PAGPlaceholder;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;

/** A banner whose view is the placeholder; it reports shown once its view is attached. */
public class PAGBannerAd {
    private View bannerView;
    private PAGBannerAdInteractionListener interactionListener;
    private PAGBannerAdInteractionCallback interactionCallback;

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        Context context = PAGSdk.getContext();
        if (context == null) {
            listener.onError(40000, "sdk not initialised");
            return;
        }
        PAGBannerAd ad = new PAGBannerAd();
        ad.bannerView = PAGPlaceholder.view(context);
        ad.bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                if (ad.interactionListener != null) ad.interactionListener.onAdShowed();
                if (ad.interactionCallback != null) ad.interactionCallback.onAdShowed();
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
        listener.onAdLoaded(ad);
    }

    public View getBannerView() { return bannerView; }
    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) { interactionListener = listener; }
    public void setAdInteractionCallback(PAGBannerAdInteractionCallback callback) { interactionCallback = callback; }
    /**
     * Gives a new info on every call whose getters all return null in this stub, whereas the SDK
     * reports the winning bid's eCPM.
     */
    public PAGAdEcpmInfo getWinEcpm() { return new PAGAdEcpmInfo(); }
    public void destroy() { bannerView = null; }
}
