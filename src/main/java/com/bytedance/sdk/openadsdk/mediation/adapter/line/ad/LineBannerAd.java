/*
 * Loads a banner through a FiveAdCustomLayout and hands the rendered view back to the mediation
 * layer. loadAd checks the configuration, slot ID, context and mapped banner size in that order;
 * each failure reports an adapter error to mCallback and stops. The context and size are kept for
 * getBannerView, which attaches the view event listener and wraps the layout at that size. This
 * class is the layout's load listener, so the SDK's load result arrives in onFiveAdLoad or
 * onFiveAdLoadError.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.line.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.line.LineAdsAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.line.LineErrorWrapper;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;

import java.util.Map;

/**
 * Banner 广告的全流程实现在这个类完成。
 */
public class LineBannerAd extends PAGMBannerAd implements FiveAdLoadListener {

    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private FiveAdCustomLayout adCustomLayout;
    /**
     * Set in loadAd and reused in getBannerView to build the wrapping FrameLayout.
     */
    private Context context;
    /**
     * Set only when mappingSize finds a match; getBannerView uses it to size the wrapper.
     */
    private PAGMBannerSize bannerSize;

    public LineBannerAd(PAGMBannerAdConfiguration adConfiguration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;
    }

    /**
     * 返回SDK渲染出来的Banner View对象。
     * */
    @Override
    public View getBannerView() {
        // Without a loaded layout, a show failure is reported and null is returned.
        if (adCustomLayout == null) {
            if (pagmBannerAdCallback != null) {
                pagmBannerAdCallback.onAdShowFailed(LineErrorWrapper.getAdapterErrorInfo(110));
            }
            return adCustomLayout;
        }
        // The event listener is attached here, at view time, so events go to the
        // pagmBannerAdCallback that is current when the view is requested.
        adCustomLayout.setViewEventListener(new LineEventListenerWrapper<>(pagmBannerAdCallback));
        // When both the size and context are known, the layout is placed in a FrameLayout whose
        // width and height are the banner size converted with PAGMUtils.dip2px; otherwise the bare
        // layout is returned.
        if (bannerSize != null && context != null) {
            FrameLayout frameLayout = new FrameLayout(context);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    PAGMUtils.dip2px(context, bannerSize.getWidth()),
                    PAGMUtils.dip2px(context, bannerSize.getHeight()));
            frameLayout.setLayoutParams(params);
            frameLayout.addView(adCustomLayout);
            return frameLayout;
        }

        return adCustomLayout;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return MediaExtra.extra(adCustomLayout);
    }

    @Override
    public String getReqId() {
        // Before loadAd creates the layout, the request ID and ready status fall back to the base
        // class.
        if (adCustomLayout != null) {
            return adCustomLayout.getSlotId();
        }
        return super.getReqId();
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        if (adCustomLayout != null) {
            // Only the LOADED state counts as ready; every other state reports not ready.
            return (adCustomLayout.getState() == FiveAdState.LOADED) ? AdIsReadyStatus.AD_IS_READY : AdIsReadyStatus.AD_IS_NOT_READY;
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
        // A missing bundle or slot key both end in the same empty-slot failure below.
        String slotId = bundle != null ? bundle.getString("adn_slot_id") : null;
        if (TextUtils.isEmpty(slotId)) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(103));
            }
            return;
        }
        //declare Context
        context = mConfiguration.getContext();
        if (context == null) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(107));
            }
            return;
        }
        // The requested banner size is matched against the sizes from LineAdsAdapterUtils; a null
        // result means there is no match and the load stops.
        bannerSize = PAGMBannerUtils.mappingSize(mConfiguration.getServerParameters(), mConfiguration.getPagBannerSize(), LineAdsAdapterUtils.getBannerSizeCollections());
        if (bannerSize == null ) {
            if (mCallback != null) {
                mCallback.onFailure(LineErrorWrapper.getAdapterErrorInfo(104));
            }
            return;
        }
        adCustomLayout = new FiveAdCustomLayout(context, slotId);
        int muteStatus = mConfiguration.getMuteStatus();
        // -1 leaves the SDK's own sound setting; 0 enables sound and any other value disables it,
        // so 1 gives a muted banner.
        if (muteStatus != -1) {
            adCustomLayout.enableSound(muteStatus == 0);
        }
        // The listener is set before loadAdAsync so the load result cannot be missed.
        adCustomLayout.setLoadListener(this);
        adCustomLayout.loadAdAsync();
    }

    /**
     * Success is reported with this adapter, whose getBannerView then exposes the layout.
     */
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
