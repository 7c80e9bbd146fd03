// Stand-in for the LINE Ads / FIVE SDK (com.five_corp.ad), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import java.util.List;

/** A placeholder native ad: title "Ad" and a plain "Ad" main view. */
public class FiveAdNative implements FiveAdInterface {
    public interface LoadImageCallback {
        void onImageLoad(Bitmap bitmap);
    }

    private final Context context;
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdNativeEventListener eventListener;

    public FiveAdNative(Context context, String slotId) { this.context = context; this.slotId = slotId; }

    private FiveAdState state = FiveAdState.NOT_LOADED;

    @Override public String getSlotId() { return slotId; }
    @Override public FiveAdState getState() { return state; }

    public void setLoadListener(FiveAdLoadListener listener) { loadListener = listener; }
    public void setEventListener(FiveAdNativeEventListener listener) { eventListener = listener; }

    public void loadAdAsync() {
        state = FiveAdState.LOADED;
        if (loadListener != null) loadListener.onFiveAdLoad(this);
    }

    public View getAdMainView() {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        return placeholder;
    }

    public String getAdTitle() { return "Ad"; }
    public String getDescriptionText() { return ""; }
    public String getButtonText() { return "Open"; }

    /**
     * Both image loaders pass null at once in this stub, unlike the FIVE SDK, which delivers the
     * fetched bitmap.
     */
    public void loadIconImageAsync(LoadImageCallback callback) { callback.onImageLoad(null); }
    public void loadInformationIconImageAsync(LoadImageCallback callback) { callback.onImageLoad(null); }

    /**
     * Here registering only fires the impression and ignores the views, unlike the FIVE SDK, which
     * wires them for clicks.
     */
    public void registerViews(View adView, View informationIconView, List<View> clickableViews) {
        if (eventListener != null) eventListener.onImpression(this);
    }
}
