/*
 * Interstitial ad controller that delays loading behind a timer, then drives one core interstitial
 * object through invokeAdCommand. startAd posts timer message 5, creates the core object, sends
 * command 1 with this view, then command 3 with the context and an info object holding unit size,
 * popup options, close delay, ad type and background-alpha flag. Message 5 or message 6 reaches
 * startLoad, and stopAd disposes of the core object and removes both pending messages.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Message;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdInterstitial;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdView extends AdViewBase {
    public InterstitialAdView(Context context) {
        super(context);
    }

    /**
     * Core interstitial object; set by startAd and cleared by stopAd.
     */
    public Object adObject;

    /**
     * ad load/unload state listener
     */
    public AdListener adListener;

    /* interstitial */
    public boolean timerExpired;


    @Override
    public void startAd() {
        AdMixerLog.log("[AdMixer] start interstitial");
        startTimer();

        adObject = new AXAdInterstitial();
        JSONObject adViewInfo = new JSONObject();

        // Failures while adding the unit keys are ignored, leaving those keys out.
        try {
            adViewInfo.put("media_key", AdMixer.getInstance().getAppId());
            adViewInfo.put("adunit_id", adInfo.getAdUnitId());
            adViewInfo.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            adViewInfo.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
        } catch (Exception e) {
        }

        JSONObject popupOptionObj = new JSONObject();
        // Popup options are sent only for the Popup type with options set; null text and colour
        // fields are left out of the object.
        if(adInfo.getInterstitialAdType().equals(AdInfo.InterstitialAdType.Popup) && adInfo.getPopupOption() != null){
            try{
                popupOptionObj.put("disable_backKey",  adInfo.getPopupOption().disableBackKey);
                popupOptionObj.put("use_right_button" , adInfo.getPopupOption().useRightButton);
                if(adInfo.getPopupOption().leftButtonText != null)
                    popupOptionObj.put("left_button_text", adInfo.getPopupOption().leftButtonText);
                if(adInfo.getPopupOption().leftButtonColor != null)
                    popupOptionObj.put("left_button_color" , adInfo.getPopupOption().leftButtonColor);
                if(adInfo.getPopupOption().rightButtonText != null)
                    popupOptionObj.put("right_button_text" , adInfo.getPopupOption().rightButtonText);
                if(adInfo.getPopupOption().rightButtonColor != null)
                    popupOptionObj.put("right_button_color" , adInfo.getPopupOption().rightButtonColor);
                if(adInfo.getPopupOption().buttonFrameColor != null)
                    popupOptionObj.put("button_frame_color",  adInfo.getPopupOption().buttonFrameColor);

                adViewInfo.put("popup_option", popupOptionObj);

            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        try{
            adViewInfo.put("close_delay", AdMixer.getInstance().getCloseDelay());
            // The type is sent as its enum ordinal, so reordering InterstitialAdType changes the
            // number the core object receives.
            adViewInfo.put("interstitial_ad_type", adInfo.getInterstitialAdType().ordinal());
            adViewInfo.put("use_background_alpha", adInfo.isUseBackgroundAlpha());

        }catch (JSONException e){
            e.printStackTrace();
        }

        // Command 1 with this view is sent before command 3, which carries the context and the
        // finished info object.
        invokeAdCommand(adObject, 1, this, null);
        invokeAdCommand(adObject, 3, context, adViewInfo);
    }

    @Override
    public void notifyError(int errorCode, String message) {
        if (adListener != null) {
            adListener.onAdError(this, errorCode, message);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // interstitial timer expired
            case 5:
                AdMixerLog.log("Interstitial Timer Timeout");
                long timer = adInfo.getInterstitialTimer();
                if (timer <= 0) {
                    timer = Constants.DEFAULT_INTERSTITIAL_DELAY;
                }

                // Backdates loadStartTime by timer + 1 ms; e.g. timer 3000 gives now − 3001, so
                // now − loadStartTime already exceeds the timer when startLoad runs.
                loadStartTime = System.currentTimeMillis() - (timer + 1);
                timerExpired = true;
                // falls through to start loading
            case 6:
                startLoad();
                break;
            default:
                super.handleMessage(msg);
        }
    }

    @Override
    public void stopAd() {
        if (adObject != null) {
            AdMixerLog.log("[AdMixer] stop interstitial");
            invokeAdCommand(adObject, 4, null, null);
            adObject = null;
        }

        // Removing messages 5 and 6 keeps a queued timer or load message from calling startLoad
        // after the core object is gone.
        handler.removeMessages(6);
        stopTimer();
        super.stopAd();
    }

    public final void startTimer() {
        // A timer of zero or less falls back to the default delay, and the message is posted only
        // if the resulting value is positive.
        long timer = adInfo.getInterstitialTimer();
        if (timer <= 0) timer = Constants.DEFAULT_INTERSTITIAL_DELAY;
        if (timer > 0) {
            Message msg = handler.obtainMessage(5);
            handler.sendMessageDelayed(msg, timer);
            AdMixerLog.log("Interstitial Timer Started : " + timer);
        }
    }

    public final void stopTimer() {
        handler.removeMessages(5);
        AdMixerLog.log("Interstitial Timer Stopped");
    }

    @Override
    public JSONObject getData() {
        return (JSONObject) super.invokeAdCommand(adObject, 6, null, null);
    }

    /**
     * type : AdListener setting
     * @param object AdListenr object
     */
    public  void setAdViewListener(Object object){
        // Casts without a check, so a non-AdListener argument throws ClassCastException.
        adListener = (AdListener)object;
    }

}
