/*
 * Connects bidder ad requests to the MobileFuse SDK. Methods a, b and c check the ad's bridging
 * extra, build a rewarded, banner or interstitial ad from its placementId and adm bid token, and
 * attach a listener that passes SDK callbacks on to the ApsAdListener. Methods d and e later show
 * the stored rewarded or interstitial ad, and f releases all three. Method h starts an
 * asynchronous bidding-token fetch whose result lands in the shared static bidParams map, then
 * returns a copy of that map tagged with the bidder name. Loading and token requests both need the
 * static sdkAvailable and sdkInitialized flags to be true; otherwise every load fails through the
 * listener and no token is requested.
 */
package com.amazon.aps_mobilefuse_adapter;

import android.content.Context;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsLog;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.bidder.adapter.ApsBidderAdViewAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderInterstitialAdAdapter;
import com.amazon.aps.bidder.adapter.ApsBidderRewardedAdAdapter;
import com.amazon.aps.bidder.listeners.ApsBidderSDKInitializationListener;
import com.amazon.aps.bidder.status.ApsBidderSDKInitializationStatus;
import com.amazon.aps.shared.APSAnalytics;
import com.amazon.aps.shared.ApsMetrics;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DtbCommonUtils;
import com.amazon.device.ads.DtbDeviceDataRetriever;
import com.mobilefuse.sdk.MobileFuseBannerAd;
import com.mobilefuse.sdk.MobileFuseInterstitialAd;
import com.mobilefuse.sdk.MobileFuseRewardedAd;
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenProvider;
import com.mobilefuse.sdk.internal.MobileFuseBiddingTokenRequest;
import com.mobilefuse.sdk.internal.TokenGeneratorListener;
import com.mobilefuse.sdk.internal.bidding.Partner;
import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ApsMobileFuseAdapter class implements adapter methods to initialize, request and fill ads from
 * MobileFuse.
 */
public class ApsMobileFuseAdapter extends ApsBidderAdapter
    implements ApsBidderAdViewAdapter,
        ApsBidderInterstitialAdAdapter,
        ApsBidderRewardedAdAdapter,
        ApsMobileFuseAdapterConstant {

  public static final String TAG = "ApsMobileFuseAdapter";
  /**
   * Static, so one stored token and bidder name are shared across all adapter instances; h hands
   * out a copy of it.
   */
  public static ConcurrentHashMap bidParams = new ConcurrentHashMap<>();
  public static String sdkVersion;
  /**
   * Both flags must be true for isSdkReady, and being static they make readiness process-wide
   * rather than per adapter.
   */
  public static final AtomicBoolean sdkAvailable = new AtomicBoolean();
  public static final AtomicBoolean sdkInitialized = new AtomicBoolean();
  /**
   * Each field holds the most recent ad of its format for the show methods; a new load replaces
   * it, and f destroys only the banner.
   */
  public MobileFuseBannerAd bannerAd;
  public MobileFuseInterstitialAd interstitialAd;
  public MobileFuseRewardedAd rewardedAd;

  public static ConcurrentHashMap getBidParams() {
    return bidParams;
  }
 /**
  * Completion callback for the async token task: any result other than SUCCESS, including null,
  * records a FAILURE metric, while success records nothing here because the token callback logs
  * its own metric.
  */
 public static void reportTokenResult(ApsResult result, TokenGeneratorListener listener) {
  if(result != ApsResult.SUCCESS)
    ApsMetrics.Companion.customEvent("MOBILEFUSE_GET_SIGNAL" , "FAILURE" , null);
 }

  public ApsMobileFuseAdapter() {}
  @Override
  public void a(Context context, ApsAd ad, ApsAdListener listener) {
    // validateAd has already called onAdFailedToLoad when it returns false, so returning here
    // avoids a second failure callback.
    if (!validateAd(context, ad, listener)) return;

    try {
      ApsMobileFuseRewardedListener rewardedListener = new ApsMobileFuseRewardedListener(listener,ad);
      rewardedAd =
              new MobileFuseRewardedAd(
                      context,
                      ad.getBridgingBidderExtra().optString(PLACEMENT_ID));
      // The listener is set before loading so the load outcome reaches the ApsAdListener.
      rewardedAd.setListener(rewardedListener);
      rewardedAd.loadAdFromBiddingToken(
              ad.getBridgingBidderExtra().optString(ADM));
      // SUCCESS here only means the load call was issued without throwing; the actual fill result
      // arrives later through ApsMobileFuseRewardedListener.
      ApsMetrics.Companion.customEvent("MOBILEFUSE_REWARDED_LOAD_AD" , "SUCCESS" , null);
    }catch(Exception e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL,
              APSEventType.EXCEPTION, e);
      // Any exception from construction or loading is logged as fatal and turned into a load
      // failure for the caller.
      listener.onAdFailedToLoad(ad);
    }
  }

  @Override
  public void b(Context context, ApsAd ad, ApsAdListener listener) {
    if (!validateAd(context, ad, listener)) return;
    // Read after validation, so both strings are known to be non-empty.
    String placementId = ad.getBridgingBidderExtra().optString(PLACEMENT_ID);
    String adm = ad.getBridgingBidderExtra().optString(ADM);
    try {
      ApsMobileFuseBannerListener bannerListener = new ApsMobileFuseBannerListener(listener,ad);
      // A null size from toAdSize, for a null or unmapped format, is passed to the constructor
      // unchanged.
      bannerAd = new MobileFuseBannerAd(
              context,
              placementId,
              toAdSize(ad.getApsAdFormat()));
      bannerAd.setListener(bannerListener);

      bannerAd.loadAdFromBiddingToken(adm);
      // Gives the banner view to the ad controller through a weak reference, so the controller's
      // reference alone does not keep the view from being garbage collected.
      ad.getAdController().setViewWeakReference(new WeakReference<>(bannerAd));
      ApsMetrics.Companion.customEvent("MOBILEFUSE_DISPLAY_LOAD_ADVIEW" , "SUCCESS" , null);
    }catch(Exception e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL,
              APSEventType.EXCEPTION, e);
      listener.onAdFailedToLoad(ad);
    }catch (Throwable e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL,
              APSEventType.EXCEPTION, new Exception(e));
      listener.onAdFailedToLoad(ad);
    }
  }

  @Override
  public void c(Context context, ApsAd ad, ApsAdListener listener) {
    if (!validateAd(context, ad, listener)) return;
    try {
      ApsMobileFuseInterstitialListener interstitialListener = new ApsMobileFuseInterstitialListener(listener,ad);;
      interstitialAd =
              new MobileFuseInterstitialAd(
                      context,
                      ad.getBridgingBidderExtra().optString(PLACEMENT_ID));
      interstitialAd.setListener(interstitialListener);
      interstitialAd.loadAdFromBiddingToken(
              ad.getBridgingBidderExtra().optString(ADM));
      ApsMetrics.Companion.customEvent("MOBILEFUSE_INTERSTITIAL_LOAD_AD" , "SUCCESS" , null);
    }catch(Exception e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL,
              APSEventType.EXCEPTION, e);
      listener.onAdFailedToLoad(ad);
    }

  }

  @Override
  public void d(Context context, ApsAd ad, ApsAdListener listener) {
    try{
      // Shows the ad only after it has finished loading; otherwise a FAILURE metric is the only
      // result and the listener gets no callback.
      if(rewardedAd != null && rewardedAd.isLoaded()) {
        rewardedAd.showAd();
        ApsMetrics.Companion.customEvent("MOBILEFUSE_REWARDED_SHOW_AD" , "SUCCESS" , null);
      }
      else
        ApsMetrics.Companion.customEvent("MOBILEFUSE_REWARDED_SHOW_AD" , "FAILURE" , null);
    }catch(Exception e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL,
              APSEventType.EXCEPTION, e);
      // Show-time exceptions are reported through onAdFailedToLoad, the same callback the load
      // path uses.
      listener.onAdFailedToLoad(ad);
    }
  }

  @Override
  public void e(Context context, ApsAd ad, ApsAdListener listener) {
    try{
      // Same rule as the rewarded show: an unloaded or missing interstitial produces only a
      // FAILURE metric.
      if(interstitialAd != null && interstitialAd.isLoaded()) {
        interstitialAd.showAd();
        ApsMetrics.Companion.customEvent("MOBILEFUSE_INTERSTITIAL_SHOW_AD" , "SUCCESS" , null);
      }
      else
        ApsMetrics.Companion.customEvent("MOBILEFUSE_INTERSTITIAL_SHOW_AD" , "FAILURE" , null);
    }catch(Exception e) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL,
              APSEventType.EXCEPTION, e);
      listener.onAdFailedToLoad(ad);
    }
  }

  @Override
  public void f() {
    // The banner is destroyed before its reference is dropped, while the interstitial and rewarded
    // references are only cleared; the null check lets f run again, or before any banner load,
    // without error.
    if(bannerAd != null) {
      bannerAd.destroy();
      bannerAd = null;
    }
    interstitialAd = null;
    rewardedAd = null;
   }

  @Override
  public String g() {
    // Returns the static sdkVersion, which stays null until something assigns it.
    return sdkVersion;
  }

  @Override
  public Map h() {
    // Token callback: a generated token is stored under "token" in the shared map for later calls
    // of h, and a failure only logs a metric, leaving any earlier token in place.
    final TokenGeneratorListener tokenOf = new TokenGeneratorListener() {
      @Override
      public void onTokenGenerated(String token) {
        getBidParams().put("token", token);
        ApsMetrics.Companion.customEvent("MOBILEFUSE_ONTOKEN_GENERATION" , "SUCCESS" , null);
      }

      @Override
      public void onTokenGenerationFailed(String reason) {
        ApsMetrics.Companion.customEvent("MOBILEFUSE_ONTOKEN_GENERATION" , "FAILURE" , null);
      }
    };

    // The fetch runs asynchronously and this method does not wait for it, so the copy returned
    // below holds whatever token an earlier fetch stored, if one has completed by then.
    ApsAsyncUtil.getInstance().executeAsync(() -> requestToken(tokenOf) , ApsMobileFuseAdapter::reportTokenResult);
    // The bidder name is written on every call, so the returned map always carries it.
    bidParams.put("bidderName","mfx");
    // A fresh HashMap copy, so callers can change it without touching the shared map.
    return new HashMap(getBidParams());
  }

  @Override
  public void i(
      Context context, ApsBidderSDKInitializationListener sdkInitializationListener) {
    // Reports success at once without calling the SDK; whether loads may proceed is still decided
    // by the static readiness flags.
    sdkInitializationListener.OnInitializationComplete(
        ApsBidderSDKInitializationStatus.SUCCESS,
        "MobileFuse SDK Initialization not required");
  }

  /**
   * Maps APS formats to fixed MobileFuse sizes, for example MREC to 300x250. A null format is
   * logged, and both a null format and any unlisted format return null.
   */
  public final MobileFuseBannerAd.AdSize toAdSize(ApsAdFormat aSize) {
    if(aSize == null) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL,
              APSEventType.EXCEPTION,"MOBILEFUSE: Null AdFormat passed");
      return null;
    }
    switch (aSize) {
      case BANNER:
        return MobileFuseBannerAd.AdSize.BANNER_320x50;
      case MREC:
        return MobileFuseBannerAd.AdSize.BANNER_300x250;
      case LEADERBOARD:
        return MobileFuseBannerAd.AdSize.BANNER_728x90;
      case BANNER_SMART:
        // Smart banners depend on the device: 728x90 on a tablet, 320x50 otherwise.
        return DtbDeviceDataRetriever.isTablet()
                ? MobileFuseBannerAd.AdSize.BANNER_728x90
                : MobileFuseBannerAd.AdSize.BANNER_320x50;
      default:
        return null;
    }
  }
  public boolean isSdkReady() {
    return sdkAvailable.get() && sdkInitialized.get();
  }
  /**
   * Returns the listener once a token request has been submitted, or null if the SDK is not ready
   * or the request threw; the token itself arrives later through the listener.
   */
  public final TokenGeneratorListener requestToken(TokenGeneratorListener listener) {
    return fetchBiddingToken(listener);
  }
  public TokenGeneratorListener fetchBiddingToken(TokenGeneratorListener listener) {
    if (isSdkReady()) {
      try {

        // An unconfigured builder, so the request carries default privacy preferences.
        MobileFusePrivacyPreferences.Builder builder = new MobileFusePrivacyPreferences.Builder();

        MobileFuseBiddingTokenRequest tokenRequest = MobileFuseBiddingTokenRequest.Companion.forPartner(
                Partner.AMAZON,
                builder.build()
        );
        // Uses the context registered with AdRegistration rather than one supplied by a caller.
        MobileFuseBiddingTokenProvider.getToken(tokenRequest, AdRegistration.getContext(), listener);
        return listener;
      } catch (Exception e) {
        APSAnalytics.logEvent(APSEventSeverity.FATAL,
                APSEventType.EXCEPTION, e);
        return null;
      }
    } else {
      ApsLog.d(TAG, "MobileFuse SDK not available or initialized");
      return null;
    }
  }

  /**
   * Checks run in order: SDK readiness and a non-empty bridging extra first, then a non-empty
   * placementId and adm. Each failure calls onAdFailedToLoad exactly once and returns false, so
   * callers must not report the failure again.
   */
  public final boolean validateAd(Context context, ApsAd ad, ApsAdListener listener) {
    if (!isSdkReady() || DtbCommonUtils.isNullOrEmpty(ad.getBridgingBidderExtra())) {
      listener.onAdFailedToLoad(ad);
      return false;
    }

    String placementId = ad.getBridgingBidderExtra().optString(PLACEMENT_ID);
    String adm =
            ad.getBridgingBidderExtra().optString(ADM);

    // Only this second check is also logged to analytics; the readiness failure above goes to the
    // listener alone.
    if (DtbCommonUtils.isNullOrEmpty(placementId) || DtbCommonUtils.isNullOrEmpty(adm)) {
      APSAnalytics.logEvent(APSEventSeverity.FATAL,
              APSEventType.EXCEPTION,"MOBILEFUSE:Empty placementId or creative");
      listener.onAdFailedToLoad(ad);
      return false;
    }
    return true;
  }
}
