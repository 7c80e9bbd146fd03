/*
 * Wraps a video ad for a reflected listener. A kind-1 event carries the load result, and on
 * success the video view from factory is added at full width on a black background. Kinds 1003 to
 * 1007 become named callbacks, and any other kind is dropped.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixerLog;

import java.lang.reflect.Method;

public class AXAdVideo extends RelativeLayout implements AdEventListener {

    /**
     * Must be set before a successful load event arrives, since handleAdResponse takes the video
     * view from it.
     */
    public VideoAdLoader factory;
    public AXAdVideoView videoView;
    public Object listener;

    public void setListener(Object listener){
        this.listener = listener;
    }

    public AXAdVideo(Context context){
        super(context);
    }


    @Override
    public void handleEvent(int kind, int handle, int index, Object obj) {

        AdMixerLog.debug("handleSingleEvent : " + kind + " / paramObj : " + (obj != null ? obj : ""));

        if (kind == 1) {
            handleAdResponse(handle, obj);
            return;
        }

        String result;

        switch (kind) {

            case 1003:
                result = "onClosedAd";
                break;

            case 1004:
                result = "onDisplayedAd";
                break;

            case 1005:
                result = "onClickedAd";
                break;

            case 1006:
                result = "onCompletion";
                break;

            case 1007:
                result = "onSkipped";
                break;

            // Unknown kinds produce no callback.
            default:
                return;
        }

        notifyListener(result, 0, null);
    }




    /**
     * Does nothing while no listener is set, so the video view is added only when a listener
     * exists to be told about it.
     */
    private void handleAdResponse(int code, Object value) {

        if (listener != null) {

            if (code == 0) {

                AdMixerLog.debug("AdMixer videoAd received ad");
                setBackgroundColor(Color.parseColor("#000000"));
                // Full width and wrapped height, so the video view decides its own height.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                videoView = factory.getVideoView();
                addView(videoView, params);
                notifyListener("onReceivedAd", 0, null);
            } else {
                AdMixerLog.debug("AdMixer videoAd failed to receive ad");
                notifyListener("onFailedToReceiveAd", code, value);
            }
        }
    }


    /**
     * Calls responseAXEvent on the listener by reflection, boxing the code to Integer; any lookup
     * or call error is printed and swallowed.
     */
    private void notifyListener(String callbackMethod, int code, Object value) {

        if (listener == null)
            return;

        try {
            Method method = listener.getClass().getMethod(
                    "responseAXEvent", Object.class, String.class, Integer.class, Object.class);
            method.invoke(listener, this, callbackMethod, code, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
