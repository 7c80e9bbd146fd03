/*
 * Loads a Bigo native ad and presents it as a mediation banner. loadAd reads the mute setting,
 * context and slot id from the configuration, maps the requested size, and starts a NativeAdLoader
 * with this object as its listener. The loader then reports back through onError or onAdLoaded,
 * which pass the outcome to the load callback. After a successful load, getBannerView builds a
 * banner layout from the ad's text and views, registers those views with the ad, and applies the
 * mute setting. The ad, context, size and mute status are fields that loading sets and
 * getBannerView reads later, so getBannerView needs a completed load.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdBannerView;

import java.util.ArrayList;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.VideoController;

public class BigoNativeBannerAd extends PAGMBannerAd implements AdLoadListener<NativeAd> {

    /**
     * Chosen by the size mapping in loadAd; getBannerView passes it to the banner layout.
     */
    private PAGMBannerSize pagmBannerSize;

    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private NativeAd mNativeAd;

    private Context mContext;

    /**
     * A value of -1 leaves the video's audio untouched. In setMuteAudio, 1 mutes and any other
     * value unmutes.
     */
    private int mMuteAudioStatus = -1;

    /**
     * getBannerView creates this and the media view anew on each call, and hands them to both the
     * layout and registerViewForInteraction.
     */
    private AdOptionsView adOptionsView;
    private MediaView mediaView;

    public BigoNativeBannerAd(PAGMAdLoadCallback<PAGMBannerAd> pagmAdLoadCallback) {
        this.mCallback = pagmAdLoadCallback;
    }

    /**
     * mNativeAd is read without a null check, so onAdLoaded must have run first. Each call builds
     * a new layout and registers its views with the ad again.
     */
    @Override
    public View getBannerView() {

        adOptionsView = new AdOptionsView(mContext);
        mediaView = new MediaView(mContext);

        PAGMNativeAdBannerView.PAGMNativeAdInfo info = new PAGMNativeAdBannerView.PAGMNativeAdInfo()
                .setBannerAdSize(pagmBannerSize)
                .setTitle(mNativeAd.getTitle())
                .setAdDescription(mNativeAd.getDescription())
                .setActionText(mNativeAd.getCallToAction())
                .setMediaView(mediaView)
                .setAdLogoView(adOptionsView);
        PAGMNativeAdBannerView pagmNativeAdBannerView = new PAGMNativeAdBannerView(info, mContext);

        // Each of these views is tagged only if the layout returned it.
        View titleView = pagmNativeAdBannerView.getTitleTextView();
        if (titleView != null) {
            titleView.setTag(2);
        }

        View descView = pagmNativeAdBannerView.getDescriptionTextView();
        if (descView != null) {
            descView.setTag(6);
        }

        View ctaView = pagmNativeAdBannerView.getCallToActionButtonView();
        if (ctaView != null) {
            ctaView.setTag(7);
        }

        // The logo container is set to wrap content, so the options view placed in it decides its
        // size.
        if (pagmNativeAdBannerView.getLogoViewContainer() != null) {
            ViewGroup.LayoutParams layoutParams = pagmNativeAdBannerView.getLogoViewContainer().getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // These are the clickable views. The list goes to registerViewForInteraction together with
        // the root, media, icon and options views.
        ArrayList<View> interactionViews = new ArrayList<>();
        interactionViews.add(titleView);
        interactionViews.add(descView);
        interactionViews.add(ctaView);
        interactionViews.add(pagmNativeAdBannerView.getIconImageView());
        interactionViews.add(mediaView);

        mNativeAd.registerViewForInteraction(
                pagmNativeAdBannerView,
                mediaView,
                pagmNativeAdBannerView.getIconImageView(),
                adOptionsView,
                interactionViews);

        // Mute is applied after registration and only affects video creatives.
        setMuteAudio();

        return pagmNativeAdBannerView;
    }

    /**
     * Reports not ready only when a loaded ad has expired.
     */
    @Override
    public AdIsReadyStatus isReadyStatus() {
        return mNativeAd != null && mNativeAd.isExpired() ? AdIsReadyStatus.AD_IS_NOT_READY : AdIsReadyStatus.AD_IS_READY;
    }

    /**
     * Either fails at once through mCallback and returns, or starts an asynchronous load whose
     * result arrives later at onError or onAdLoaded. Mute status and context are stored before any
     * check, so they are set even when loading fails.
     */
    public void loadAd(PAGMBannerAdConfiguration pagmBannerAdConfiguration) {
        BaseBundle serverParams = pagmBannerAdConfiguration.getServerParameters();
        mMuteAudioStatus = BigoAdapterUtils.getMuteAudioStatus(pagmBannerAdConfiguration);
        mContext = pagmBannerAdConfiguration.getContext();
        String slotId = serverParams.getString("adn_slot_id");
        // A missing or empty "adn_slot_id" fails with adapter error 103, and no request is made.
        if (TextUtils.isEmpty(slotId)) {
            PAGMErrorModel error = BigoAdapterUtils.getAdapterError(103);
            mCallback.onFailure(error);
            return;
        }

        // Maps the requested size onto Bigo's supported set using the server parameters. A null
        // result means nothing matched, which fails with adapter error 104.
        pagmBannerSize = PAGMBannerUtils.mappingSize(pagmBannerAdConfiguration.getServerParameters(),
                pagmBannerAdConfiguration.getPagBannerSize(), BigoAdapterUtils.getBannerSizeCollection());

        if (pagmBannerSize == null) {
            PAGMErrorModel error = BigoAdapterUtils.getAdapterError(104);
            mCallback.onFailure(error);
            return;
        }

        NativeAdRequest.Builder builder = new NativeAdRequest.Builder()
                .withSlotId(slotId);
        // The bid response is attached only when it is non-empty; otherwise the request carries
        // just the slot id.
        if (!TextUtils.isEmpty(pagmBannerAdConfiguration.getBidResponse())) {
            builder.withBid(pagmBannerAdConfiguration.getBidResponse());
        }
        NativeAdLoader mNativeAdLoader = new NativeAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoAdapterUtils.createPangleMediationInfo())
                .build();
        NativeAdRequest request = builder.build();
        mNativeAdLoader.loadAd(request);
    }

    /**
     * Load failure: Bigo's code and message are copied unchanged into the error model.
     */
    @Override
    public void onError(AdError adError) {
        int code = adError.getCode();
        String message = adError.getMessage();
        PAGMErrorModel error = new PAGMErrorModel(code, message);
        mCallback.onFailure(error);
    }

    /**
     * The listener is attached before onSuccess, so events that follow success reach
     * pagmBannerAdCallback.
     */
    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        registerListener(mNativeAd);
        mCallback.onSuccess(this);
    }

    /**
     * Forwards the ad's events to pagmBannerAdCallback. That callback may be null, so each handler
     * checks it first. An impression reports the show and then revenue with a null value, and
     * onAdOpened does nothing.
     */
    private void registerListener(NativeAd nativeAd) {
        nativeAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdImpression() {
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdShowed();
                    pagmBannerAdCallback.onAdReturnRevenue(null);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                if (pagmBannerAdCallback != null) {
                    PAGMErrorModel error = new PAGMErrorModel(adError.getCode(), adError.getMessage());
                    pagmBannerAdCallback.onAdShowFailed(error);
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdDismissed();
                }
            }
        });
    }

    /**
     * For example, a VIDEO creative with status 1 calls mute(true), and with status 0 calls
     * mute(false). Status -1, a non-video creative or a missing controller changes nothing.
     */
    private void setMuteAudio() {
        if (mNativeAd != null && mNativeAd.getCreativeType() == NativeAd.CreativeType.VIDEO) {
            VideoController controller = mNativeAd.getVideoController();
            if (controller != null && mMuteAudioStatus != -1) {
                controller.mute(mMuteAudioStatus == 1);
            }
        }
    }
}
