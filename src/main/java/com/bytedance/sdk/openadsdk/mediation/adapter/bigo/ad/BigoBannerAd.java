/*
 * Loads a Bigo banner for a mediation banner slot. loadAd saves the server parameters and
 * requested size, checks the slot id, and maps the size onto a Bigo AdSize. It then requests the
 * ad, adding a bid when one is present. The size mapping reads those saved fields, so they must be
 * assigned before it runs. onAdLoaded keeps the banner and its view, attaches a listener that
 * forwards impression, click and error events to pagmBannerAdCallback, and reports success.
 * getBannerView hands that view out, and onDestroy frees the Bigo banner.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo.ad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.bigo.BigoAdapterUtils;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class BigoBannerAd extends PAGMBannerAd implements AdLoadListener<BannerAd> {

    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private BannerAd mBannerAd;
    /**
     * The requested size, kept as a field so getBigoBannerSizeFromPangleBannerSize can read it.
     */
    private PAGMBannerSize mPagBannerSize;

    /**
     * Also read by the size mapping. It is assigned at the start of loadAd, before the mapping
     * runs.
     */
    private Bundle mServerParameters;

    /**
     * Returned by getBannerView. It stays null until a banner has loaded.
     */
    private View bannerView;

    public BigoBannerAd(PAGMAdLoadCallback<PAGMBannerAd> callback) {
        mCallback = callback;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus(){
        // A null banner counts as ready. Only a loaded, expired banner reports AD_IS_NOT_READY.
        if (mBannerAd != null && mBannerAd.isExpired()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return  PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
    }

    public void loadAd(PAGMBannerAdConfiguration configuration) {
        mServerParameters = configuration.getServerParameters();
        mPagBannerSize = configuration.getPagBannerSize();

        String pid = mServerParameters.getString("adn_slot_id");

        //slot id is empty, should fail
        if (TextUtils.isEmpty(pid)) {
            PAGMErrorModel error = BigoAdapterUtils.getAdapterError(103);
            mCallback.onFailure(error);
            return;
        }

        // The size is checked after the slot id, so a request that fails both checks reports 103
        // rather than 104.
        AdSize adSize = getBigoBannerSizeFromPangleBannerSize();
        if (adSize == null) {
            PAGMErrorModel error = BigoAdapterUtils.getAdapterError(104);
            mCallback.onFailure(error);
            return;
        }

        // The request asks for exactly one size, the one mapped above.
        BannerAdRequest.Builder requestBuilder = new BannerAdRequest.Builder().withSlotId(pid).withAdSizes(adSize);

        //bidding
        if (!TextUtils.isEmpty(configuration.getBidResponse())) {
            // A bid response is attached only when it is non-empty.
            requestBuilder.withBid(configuration.getBidResponse());
        }

        // The loader delivers to onAdLoaded or onError on this object, with the mediation info
        // from BigoAdapterUtils.
        BannerAdLoader loader = new BannerAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoAdapterUtils.createPangleMediationInfo()).build();
        loader.loadAd(requestBuilder.build());
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs first. The Bigo banner is destroyed only if one was loaded.
        super.onDestroy();
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }

    @Override
    public void onError(AdError adError) {
        mCallback.onFailure(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
    }

    @Override
    public void onAdLoaded(BannerAd bannerAd) {
        mBannerAd = bannerAd;
        // The view is taken before onSuccess so getBannerView returns it as soon as the caller
        // learns of success.
        bannerView = bannerAd.adView();
        registerListener(bannerAd);
        mCallback.onSuccess(BigoBannerAd.this);
    }

    private void registerListener(final BannerAd ad) {
        // Each handler checks pagmBannerAdCallback for null before forwarding, since it may be set
        // after the banner has loaded.
        ad.setAdInteractionListener(new AdInteractionListener() {

            @Override
            public void onAdImpression() {
                if (pagmBannerAdCallback != null) {
                    // An impression is reported as shown, then as revenue with a null value.
                    pagmBannerAdCallback.onAdShowed();
                    pagmBannerAdCallback.onAdReturnRevenue(null);
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdClicked();
                }
            }

            // Opened and closed events are not forwarded for banners.
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdError(AdError adError) {
                if (pagmBannerAdCallback != null) {
                    PAGMErrorModel error = new PAGMErrorModel(adError.getCode(), adError.getMessage());
                    pagmBannerAdCallback.onAdShowFailed(error);
                }
            }

            @Override
            public void onAdClosed() {

            }

        });
    }

    private AdSize getBigoBannerSizeFromPangleBannerSize() {
        // PAGMBannerUtils.mappingSize chooses a size from the requested size, the server
        // parameters and the adapter's size collection. A null result means nothing matched, and
        // loadAd then fails with 104.
        PAGMBannerSize bestBannerSize = PAGMBannerUtils.mappingSize(mServerParameters, mPagBannerSize, BigoAdapterUtils.getBannerSizeCollection());
        if (bestBannerSize == null) {
            return null;
        }

        // Only two sizes convert: 320x50 becomes BANNER and 300x250 becomes MEDIUM_RECTANGLE. Any
        // other result, such as 728x90, returns null.
        if (bestBannerSize.getWidth() == 320 && bestBannerSize.getHeight() == 50) {
            return AdSize.BANNER;
        } else if (bestBannerSize.getWidth() == 300 && bestBannerSize.getHeight() == 250) {
            return AdSize.MEDIUM_RECTANGLE;
        }
        return null;
    }
}
