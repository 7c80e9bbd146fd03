// Stand-in for the LINE Ads / FIVE SDK (com.five_corp.ad), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** loadAdAsync shows a plain "Ad" placeholder and reports it loaded. */
public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdCustomLayoutEventListener eventListener;
    private FiveAdViewEventListener viewEventListener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId) { super(context); this.slotId = slotId; }

    @Override public String getSlotId() { return slotId; }
    @Override public FiveAdState getState() { return state; }

    public void setLoadListener(FiveAdLoadListener listener) { loadListener = listener; }
    public void setEventListener(FiveAdCustomLayoutEventListener listener) { eventListener = listener; }
    public void setViewEventListener(FiveAdViewEventListener listener) { viewEventListener = listener; }
    public void enableSound(boolean enabled) {}

    /**
     * In this stub the load finishes inside this call and also reports an impression at once,
     * unlike the FIVE SDK, which fetches the ad over the network and reports later.
     */
    public void loadAdAsync() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        state = FiveAdState.LOADED;
        if (loadListener != null) loadListener.onFiveAdLoad(this);
        if (eventListener != null) eventListener.onImpression(this);
        if (viewEventListener != null) viewEventListener.onFiveAdImpression(this);
    }
}
