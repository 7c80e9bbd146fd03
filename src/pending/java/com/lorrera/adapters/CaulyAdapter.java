/*
 * Adapts one ad unit to the Cauly library's banner and native views and relays their callbacks to
 * the MediationAdListener set through setAdListner. The constructor turns the ad-type string into
 * a numeric mAdType. load(pageType) then does its work on the main thread: it answers native,
 * interstitial and ending pages with a failure and builds a sized banner for any other page type.
 * Each new banner or native request destroys the view it replaces, and destroy releases both
 * views. Interstitial display is gated by interstitialAd, isLoaded and isShowed, which isLoaded
 * and show both check.
 */
package com.lorrera.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.fsn.cauly.CaulyAdBannerView;
import com.fsn.cauly.CaulyAdBannerViewListener;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;
import com.fsn.cauly.Logger;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.api.MWRequestImpression;
import com.lorrera.sdk.utils.MainThreadHandler;

public class CaulyAdapter extends AdapterObject {
    /**
     * Banner view from the most recent banner load, returned by getAdView; it is null until a
     * banner page has been loaded.
     */
    private CaulyAdBannerView mCaulyAdView;
	private CaulyNativeAdView nativeAdView;
	private CaulyInterstitialAd interstitialAd;
	private MediationAdListener mediationAdListener;

	private final String mUnitId;
	private boolean isLoaded = false;
	/**
	 * show sets this to true and nothing in this class resets it, so an interstitial is shown at
	 * most once.
	 */
	private boolean isShowed = false;
	private final Context mContext;
	private final String mScriptNo;

	public CaulyAdapter(Context context, String slotNumber, String scriptPackage, String unitid, String adtype,
			String priority, boolean rewardYn, boolean oldSDKFormatYn, String scriptNo) {
		// The priority argument is not forwarded; the base constructor receives null in its place.
		super(slotNumber, scriptPackage, unitid, adtype, null, rewardYn, oldSDKFormatYn);
		mUnitId = unitid;
		mContext = context;
		mScriptNo = scriptNo;

		// Raises the library's log level to Info only when the app's own log printing is on.
		if(LogPrint.isLogPrint()) {
			Logger.setLogLevel(Logger.LogLevel.Info);
		}

		// Maps the ad-type string to a numeric code, e.g. "BANNER_300x250" becomes 202. An
		// unlisted string leaves mAdType as the base class set it, and a null adtype throws
		// NullPointerException because a String switch dereferences it.
		switch(adtype) {
			case "BANNER_320x50" : {
				mAdType  = 200;
				break;
			}
			case "BANNER_320x100" : {
				mAdType  = 201;
				break;
			}
			case "BANNER_300x250" : {
				mAdType  = 202;
				break;
			}
			case "INTERSTITIAL" : {
				mAdType = 300;
				break;
			}
		}
	}

	@Override
	public Object getAdView() {
		return mCaulyAdView;
	}

	@Override
	public void setAdListner(MediationAdListener listener) {
		mediationAdListener = listener;
	}

	@Override
	public boolean isLoaded() {
		// True only for an interstitial that exists, has been flagged loaded and has not yet been
		// shown.
		return interstitialAd != null && isLoaded && !isShowed;
	}

	@Override
	public boolean show() {
		// Same test as isLoaded; isShowed stays true after a successful show, so a second call
		// returns false.
		if(interstitialAd != null && isLoaded && !isShowed) {
			interstitialAd.show();
			isShowed = true;
			return true;
		}
		
		return false;
	}

	@Override
	public void loadNativeAd() {
		// Destroys a native view left from an earlier request before a new one replaces it.
		if(nativeAdView != null){
			nativeAdView.destroy();
		}

		// Without a view item there are no layout or view IDs to build the request from, so the
		// call fails at once.
		if(mAdViewItem == null) {
			if (mediationAdListener != null) {
				mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다.");
			}
			return;
		}

		// The description view is bound as the text slot and the logo view as the icon slot.
		CaulyAdInfo adInfo = new CaulyNativeAdInfoBuilder(mUnitId).
				layoutID(mAdViewItem.mViewLayoutID).
				mainImageID(mAdViewItem.mADImageViewID).
				titleID(mAdViewItem.mTitleViewID).
				textID(mAdViewItem.mDescViewID).
				iconImageID(mAdViewItem.mADLogoImageViewID).
				build();
		nativeAdView = new CaulyNativeAdView(mContext);
		nativeAdView.setAdInfo(adInfo);

		CaulyNativeAdViewListener nativeAdViewListener = new CaulyNativeAdViewListener() {

			@Override
			public void onReceiveNativeAd(CaulyNativeAdView caulyNativeAdView, boolean isChargeableAd) {
				if(mediationAdListener != null) {
					mediationAdListener.onAdLoaded();
				}

				LogPrint.d("[CaulyAdapter] onReceiveNativeAd");

				// Clears the container before attaching, so only the latest native ad stays in it;
				// the listener hears onAdLoaded before the view is attached.
				if (mAdViewItem != null && mAdViewItem.mContainerView != null && nativeAdView != null) {
					mAdViewItem.mContainerView.removeAllViews();
					nativeAdView.attachToView(mAdViewItem.mContainerView);
				}
			}

			@Override
			public void onFailedToReceiveNativeAd(CaulyNativeAdView caulyNativeAdView, int errorCode, String errorMessage) {
				if(mediationAdListener != null) {
					mediationAdListener.onAdFailedToLoad(errorMessage);
				}

				LogPrint.d("[CaulyAdapter] onFailedToReceiveNativeAd : " + errorMessage);
			}

			@Override
			public void onClickNativeAd(CaulyNativeAdView caulyNativeAdView) {
				if(mediationAdListener != null) {
					mediationAdListener.onAdClicked();
				}

				LogPrint.d("[CaulyAdapter] onClickNativeAd");
			}
		};

		nativeAdView.setAdViewListener(nativeAdViewListener);
		nativeAdView.request();
	}

	@Override
	public void load(String pageType) {
		// super.load runs on the caller's thread; the rest is posted to the main thread, so
		// listener callbacks from this method arrive later.
		super.load(pageType);
		MainThreadHandler.post(new Runnable() {

			@Override
			public void run() {
				// Native, interstitial (plain or popup) and ending pages are all refused with the
				// same not-supported message, and no request is sent.
				if(TextUtils.equals(pageType, "NATIVE_AD")) {
					if(mediationAdListener != null) {
						mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
					}
					return;
				}
				else if(TextUtils.equals(pageType, "INTERSTITIAL") || TextUtils.equals(pageType, "INTERSTITIAL_POPUP")) {
					if(mediationAdListener != null) {
						mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
					}
					return;
				}
				else if(TextUtils.equals(pageType, "ENDING")) {
					if(mediationAdListener != null) {
						mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
					}
					return;
				} else {
					// Defaults to 320x50: "BANNER_320x100" gives 320x100, "BANNER_300x250" gives
					// 300x250, and any other unlisted page type keeps 320x50.
					int width = 320;
					int height = 50;

					if (TextUtils.equals(pageType, "BANNER_320x100")) {
						height = 100;
					}else if (TextUtils.equals(pageType, "BANNER_300x250")) {
						width = 300;
						height = 250;
					}

					// Heights under 250 use a fixed banner height, so of the three sizes only
					// 300x250 (height 250) is adaptive.
					CaulyAdInfo adInfo = new CaulyAdInfoBuilder(mUnitId).
													effect(CaulyAdInfo.Effect.None.toString()).
													bannerHeight(height < 250 ? "Fixed" : "Adaptive").
													setBannerSize(width, height).
													build();

					// Destroys the previous banner before the reference is overwritten.
					if(mCaulyAdView != null) {
						mCaulyAdView.destroy();
					}
					mCaulyAdView = new CaulyAdBannerView(mContext);
					mCaulyAdView.setAdInfo(adInfo);

					CaulyAdBannerViewListener bannerAdViewListener = new CaulyAdBannerViewListener() {

						@Override
						public void onReceiveAd(CaulyAdBannerView caulyAdBannerView, boolean isChargeableAd) {
							if(mediationAdListener != null) {
								mediationAdListener.onAdLoaded();
							}

							LogPrint.d("[CaulyAdapter] onReceiveAd");
						}

						@Override
						public void onFailedToReceiveAd(CaulyAdBannerView caulyAdBannerView, int errorCode, String errorMessage) {
							if(mediationAdListener != null) {
								mediationAdListener.onAdFailedToLoad(errorMessage);
							}

							LogPrint.d("[CaulyAdapter] onFailedToReceiveAd : " + errorMessage);
						}

						// Landing-screen and timeout events are not forwarded to the mediation
						// listener.
						@Override
						public void onShowLandingScreen(CaulyAdBannerView caulyAdBannerView) { }

						@Override
						public void onCloseLandingScreen(CaulyAdBannerView caulyAdBannerView) { }

						@Override
						public void onClickAd(CaulyAdBannerView caulyAdBannerView) {
							if(mediationAdListener != null) {
								mediationAdListener.onAdClicked();
							}

							LogPrint.d("[CaulyAdapter] onClickAd");
						}

						@Override
						public void onTimeout(CaulyAdBannerView caulyAdBannerView, String errorMessage) { }
					};

					mCaulyAdView.setAdViewListener(bannerAdViewListener);

					// -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, so the wrapper fills
					// its parent's width and wraps the banner's height.
					FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(-1, -2);
					FrameLayout wrapper = new FrameLayout(mContext);
					wrapper.setLayoutParams(layout);
					// The impression is recorded right after load is called, not from onReceiveAd,
					// so it is sent whether or not a banner later arrives.
					mCaulyAdView.load(mContext, wrapper);
					// Only a banner request sends the impression; the page types answered with a
					// failure above do not.
					sendImpression();
				}
			}
		});
	}

	@Override
	public void destroy() {
		// Runs the base teardown first; an exception from destroying either view is logged and
		// swallowed so destroy does not throw.
		super.destroy();
		try {
			if(mCaulyAdView != null) {
				mCaulyAdView.destroy();
			}
			if(nativeAdView != null) {
				nativeAdView.destroy();
			}
		} catch (Exception e) {
			LogPrint.d("[CaulyAdapter] destroy : " + e.getMessage());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void sendImpression(){
		// Reports the impression under the "CAULY" network tag with this slot's script number,
		// passing null as the last argument.
		MWRequestImpression.requestWith(mContext, mScriptNo, "CAULY", null);
	}

	@Override
	public boolean canUseNativeAdView() {
		// Tells callers that this adapter does not supply a native ad view.
		return false;
	}
}
