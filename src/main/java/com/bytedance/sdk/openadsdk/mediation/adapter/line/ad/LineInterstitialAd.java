/*
 * Loads and shows a full-screen ad through a FiveAdInterstitial. loadAd checks the configuration,
 * slot ID and that the context is an Activity, then creates the interstitial, applies the mute
 * setting and starts an async load with this class as the load listener. The load result goes to
 * mCallback through onFiveAdLoad or onFiveAdLoadError. showAd runs later: it accepts only a LOADED
 * interstitial and attaches the view event wrapper just before showing.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.line.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.line.LineErrorWrapper;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;

import java.util.Map;

public class LineInterstitialAd extends PAGMInterstitialAd implements FiveAdLoadListener {

    private final PAGMInterstitialAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;
    /**
     * Created in loadAd only after every check passes; it stays null if any check fails.
     */
    private FiveAdInterstitial interstitial;

    public LineInterstitialAd(PAGMInterstitialAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // The media extra info is built from the interstitial, which is still null before loadAd
        // succeeds in creating it.
        return MediaExtra.extra(interstitial);
    }

    @Override
    public String getReqId() {
        if (interstitial != null) {
            return interstitial.getSlotId();
        }
        return super.getReqId();
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        if (interstitial != null) {
            // Only LOADED counts as ready here, and showAd rejects every other state in the same way.
            return interstitial.getState() == FiveAdState.LOADED ? AdIsReadyStatus.AD_IS_READY : AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return super.isReadyStatus();
    }

    /**
     * 广告加载。
     * 程序入口
     * */
    public void loadAd() {
        if (mConfiguration == null) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(101));
            }
            return;
        }
        //获取三方index
        Bundle bundle = mConfiguration.getServerParameters();
        String slotId = bundle != null ? bundle.getString("adn_slot_id") : null;
        if (TextUtils.isEmpty(slotId)) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(103));
            }
            return;
        }
        //declare Context
        Context context = mConfiguration.getContext();
        // The interstitial needs an Activity, so an application or service context fails with an
        // adapter error instead of loading.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(106));
            }
            return;
        }
        this.interstitial = new FiveAdInterstitial(activity, slotId);
        int muteStatus = mConfiguration.getMuteStatus();
        // -1 keeps the SDK default; 0 turns sound on, and any other value turns it off.
        if (muteStatus != -1) {
            interstitial.enableSound(muteStatus == 0);
        }
        interstitial.setLoadListener(this);
        interstitial.loadAdAsync();
    }


    /**
     * 加载成功后，调用 showAd 方法来展示广告。
     *
     * */
    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        // Show failures use separate adapter codes for "never created" and "not in LOADED state".
        if (interstitial == null) {
            if (pagmInterstitialAdCallback != null) {
                pagmInterstitialAdCallback.onAdShowFailed(LineErrorWrapper.getAdapterErrorInfo(109));
            }
            return;
        }
        if (interstitial.getState() != FiveAdState.LOADED) {
            if (pagmInterstitialAdCallback != null) {
                pagmInterstitialAdCallback.onAdShowFailed(LineErrorWrapper.getAdapterErrorInfo(110));
            }
            return;
        }
        //callback - lifecycle
        interstitial.setViewEventListener(new LineEventListenerWrapper<>(pagmInterstitialAdCallback));
        interstitial.showAd(activity);
    }


    @Override
    public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
        if (mCallback != null) {
            mCallback.onSuccess(this);
        }
    }

    @Override
    public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
        if (mCallback != null) {
            mCallback.onFailure(LineErrorWrapper.getMediationErrorInfo(fiveAdErrorCode));
        }
    }
}
