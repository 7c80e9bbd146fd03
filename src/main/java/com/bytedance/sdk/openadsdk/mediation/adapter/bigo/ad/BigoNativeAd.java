/*
 * Adapts a Bigo SDK native ad to the mediation native-ad model. loadAd saves the context and mute
 * preference, then requests an ad for the configured slot, with a bid if one is given. On load,
 * the title, description and call-to-action text are copied into the parent, and new AdOptionsView
 * and MediaView instances are created with the saved context and set as the logo and media views.
 * registerViewForInteraction later passes those same views, the caller's container and icon, and
 * the click views to the SDK, then applies the mute preference to video creatives. unregisterView
 * reports dismissal and destroys the SDK ad.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;

import java.util.List;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.VideoController;

public class BigoNativeAd extends PAGMNativeAd implements AdLoadListener<NativeAd> {
    /**
     * Null until onAdLoaded; registerViewForInteraction and setMuteAudio skip their SDK calls
     * while it is null.
     */
    private NativeAd mNativeAd;
    private final PAGMAdLoadCallback<PAGMNativeAd> mCallback;

    // -1 means the mute state was not set
    private int mMuteAudioStatus = -1;
    /**
     * Set in loadAd and used later in prepareUnifiedNativeAd, so loadAd must run before the SDK
     * can deliver an ad.
     */
    private Context mContext;
    /**
     * Created on load and reused when views are registered, so the logo view the parent shows is
     * the one the SDK fills.
     */
    private AdOptionsView adOptionsView;
    /**
     * Same pairing as the options view: one instance is given to the parent and to the SDK
     * registration.
     */
    private MediaView mediaView;

    public BigoNativeAd(PAGMAdLoadCallback<PAGMNativeAd> callback) {
        this.mCallback = callback;
    }

    private void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    /**
     * Only non-null text fields are copied, so a field the SDK leaves null keeps whatever the
     * parent already had.
     */
    private void prepareUnifiedNativeAd(NativeAd nativeAd) {
        if (nativeAd.getTitle() != null) {
            setTitle(nativeAd.getTitle());
        }

        if (nativeAd.getDescription() != null) {
            setAdDescription(nativeAd.getDescription());
        }

        if (nativeAd.getCallToAction() != null) {
            setActionText(nativeAd.getCallToAction());
        }
        adOptionsView = new AdOptionsView(mContext);
        setAdLogoView(adOptionsView);
        mediaView = new MediaView(mContext);
        setMediaView(mediaView);
    }

    /**
     * Bridges SDK events to the inherited native callback, and each forward is skipped while that
     * callback is null. An impression both marks the ad shown and sends a revenue event with no
     * data.
     */
    private void registerListener(final NativeAd mNativeAd) {
        mNativeAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                if (pagmNativeAdCallback != null) {
                    pagmNativeAdCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdError(AdError error) {
                if (pagmNativeAdCallback != null) {
                    PAGMErrorModel errorModel = new PAGMErrorModel(error.getCode(), error.getMessage());
                    pagmNativeAdCallback.onAdShowFailed(errorModel);
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmNativeAdCallback != null) {
                    pagmNativeAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdImpression() {
                if (pagmNativeAdCallback != null) {
                    pagmNativeAdCallback.onAdShowed();
                    pagmNativeAdCallback.onAdReturnRevenue(null);
                }
            }
        });
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // An ad that exists is ready unless expired. With no ad yet, the method returns ready.
        if (mNativeAd != null) {
            return !mNativeAd.isExpired() ? AdIsReadyStatus.AD_IS_READY : AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return AdIsReadyStatus.AD_IS_READY;
    }

    public void loadAd(PAGMNativeAdConfiguration configuration) {
        BaseBundle serverParameters = configuration.getServerParameters();
        // Context and mute status are captured before the slot id check, so they are set even when
        // the load then fails.
        mContext = configuration.getContext();
        mMuteAudioStatus = BigoAdapterUtils.getMuteAudioStatus(configuration);

        String mSlotId = serverParameters.getString("adn_slot_id");
        // Both a null and an empty slot id fail here with the adapter error, and the SDK is never
        // called.
        if (TextUtils.isEmpty(mSlotId)) {
            PAGMErrorModel pagmErrorModel = BigoAdapterUtils.getAdapterError(103);
            mCallback.onFailure(pagmErrorModel);
            return;
        }

        NativeAdRequest.Builder builder = new NativeAdRequest.Builder()
                .withSlotId(mSlotId);
        if (!TextUtils.isEmpty(configuration.getBidResponse())) {
            // bidding
            builder = builder.withBid(configuration.getBidResponse());
        }

        // Registering this object as listener sends the result to onAdLoaded or onError. The ext
        // value carries mediation info from the shared utils.
        NativeAdLoader nativeAdLoader = new NativeAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoAdapterUtils.createPangleMediationInfo())
                .build();
        nativeAdLoader.loadAd(builder.build());
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        // Order matters: the ad is stored, its fields and views prepared, and listeners attached
        // before success is reported, so the caller sees a fully filled ad.
        mNativeAd = nativeAd;
        prepareUnifiedNativeAd(mNativeAd);
        registerListener(mNativeAd);
        mCallback.onSuccess(BigoNativeAd.this);
    }

    @Override
    public void onError(AdError error) {
        mCallback.onFailure(new PAGMErrorModel(error.getCode(), error.getMessage()));
    }

    @Override
    public void registerViewForInteraction(PAGMViewBinder pagmViewBinder, List<View> clickViews) {
        // The icon must be an ImageView because the SDK registration takes an ImageView. Any other
        // view type, or none, becomes null here.
        View iconView = pagmViewBinder.getIconImageView();
        ImageView bigoIconView = null;
        if (iconView instanceof ImageView) {
            bigoIconView = (ImageView) iconView;
        }
        // A missing icon aborts with an adapter show error only when a callback exists. Without a
        // callback, registration goes on with a null icon.
        if (bigoIconView == null && pagmNativeAdCallback != null) {
            pagmNativeAdCallback.onAdShowFailed(BigoAdapterUtils.getAdapterError(105));
            return;
        }
        ViewGroup containerView = pagmViewBinder.getContainerViewGroup();
        // tags mark the click area of each view for the Bigo SDK
        View titleView = pagmViewBinder.getTitleTextView();
        if (titleView != null) {
            titleView.setTag(2);
        }
        View descriptionView = pagmViewBinder.getDescriptionTextView();
        if (descriptionView != null) {
            descriptionView.setTag(6);
        }
        View ctaView = pagmViewBinder.getCallToActionButtonView();
        if (ctaView != null) {
            ctaView.setTag(7);
        }
        // The container, the media view and options view made at load, the icon, and the caller's
        // click views all go to the SDK in one call.
        if (mNativeAd != null) {
            mNativeAd.registerViewForInteraction(containerView, mediaView, bigoIconView, adOptionsView, clickViews);
        }
        setMuteAudio();
    }

    /**
     * Reports dismissal first, then releases the SDK ad. The field itself is not cleared.
     */
    @Override
    public void unregisterView() {
        if (pagmNativeAdCallback != null) {
            pagmNativeAdCallback.onAdDismissed();
        }
        destroy();
    }

    /**
     * Acts only on video creatives with a controller. A status of -1 leaves the SDK default, 1
     * mutes, and any other value unmutes; for example, 0 leads to mute(false).
     */
    private void setMuteAudio() {
        if (mNativeAd != null && mNativeAd.getCreativeType() == NativeAd.CreativeType.VIDEO) {
            VideoController videoController = mNativeAd.getVideoController();
            if (videoController != null) {
                if (mMuteAudioStatus != -1) {
                    videoController.mute(mMuteAudioStatus == 1);
                }
            }
        }
    }
}
