/*
 * Adapts one ad unit to an AdsViewModel-based ads library for banner, native, reward and
 * interstitial placements, forwarding results to the MediationAdListener set through setAdListner.
 * load(pageType) picks the path: native and reward pages go through loadNativeAd and
 * makeNativeAdView, interstitial pages bind an AdsInterstitial, ending pages fail, and all other
 * page types build an AdsBannerView. Each path builds an AdsRequest and creates a new
 * AdsViewModel. It then registers a result observer with the context as LifecycleOwner, binds the
 * view and calls loadAdData. Impressions are reported after a successful banner or native load,
 * and for interstitials when show is called.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.telvilia.ads.AdsContext;
import com.telvilia.ads.AdsException;
import com.telvilia.ads.config.AdsCreativeSize;
import com.telvilia.ads.config.AdsMode;
import com.telvilia.ads.config.AdsViewType;
import com.telvilia.ads.custom.AdsNativeView;
import com.telvilia.ads.custom.AdsPlacementLayout;
import com.telvilia.ads.custom.AdsProductLayout;
import com.telvilia.ads.interstitial.AdsInterstitial;
import com.telvilia.ads.interstitial.AdsInterstitialListener;
import com.telvilia.ads.view.banner.AdsBannerView;
import com.telvilia.ads.viewmodels.AdsRequest;
import com.telvilia.ads.viewmodels.AdsViewModel;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.CommonUtils;
import com.lorrera.sdk.R;

public class CoupangAdapter extends AdapterObject {
    /**
     * Banner view from the most recent banner load, returned by getAdView; it is null before that
     * and after destroy.
     */
    private AdsBannerView mAdView = null;
	/**
	 * View model of the most recent request; each load replaces it.
	 */
	private AdsViewModel adsViewModel;
	private AdsInterstitial adsInterstitial = null;

	private final String mUnitId;
	private final Context mContext;
	private final String mScriptNo;

	private MediationAdListener mediationAdListener;

	/**
	 * Set by the constructor for "REWARD_VIDEO"; isLoaded then reports isRewardAdLoaded, which the
	 * native path sets on a successful result.
	 */
	private boolean isRewardAd = false;
	private boolean isRewardAdLoaded = false;

	public CoupangAdapter(Context context, String slotNumber, String scriptPackage, String unitid, String adtype,
			String priority, boolean rewardYn, boolean oldSDKFormatYn, String scriptNo) {
		// The priority argument is not forwarded; the base constructor receives null in its place.
		super(slotNumber, scriptPackage, unitid, adtype, null, rewardYn, oldSDKFormatYn);
		mUnitId = unitid;
		mContext = context;
		mScriptNo = scriptNo;

		// Both 320-wide banners share code 200. "REWARD_VIDEO" and any other unlisted string leave
		// mAdType as the base class set it.
		if(adtype.equals("INTERSTITIAL")) {
			mAdType = 300;
		} else if(adtype.equals("BANNER_320x50") || adtype.equals("BANNER_320x100")) {
			mAdType = 200;
		} else if(adtype.equals("BANNER_300x250")) {
			mAdType = 202;
		}

		if(adtype.equals("REWARD_VIDEO")) {
			isRewardAd = true;
			isRewardAdLoaded = false;
		}
	}

	@Override
	public Object getAdView() {
		return mAdView;
	}

	@Override
	public void setAdListner(MediationAdListener listener) {
		mediationAdListener = listener;
	}

	@Override
	public boolean isLoaded() {
		// Reward slots report their own flag. Every other slot is answered through the
		// interstitial's d() and is false when no interstitial has been created.
		if(isRewardAd) {
			return isRewardAdLoaded;
		}

		return (adsInterstitial != null) && adsInterstitial.d();
	}

	@Override
	public boolean show() {
		// Requires an interstitial and an Activity context; the impression is sent right after
		// showAds, and isLoaded is not consulted first.
		if (adsInterstitial != null && (mContext instanceof Activity)) {
			adsInterstitial.showAds(mContext);

			CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "COUPANGSDK");
			return true;
		}
		return false;
	}

	/**
	 * Precondition: mAdViewItem is set, since its layout and view IDs are read without a null
	 * check.
	 */
	private AdsNativeView makeNativeAdView() {
		View inflatedView = View.inflate(mContext, mAdViewItem.mViewLayoutID, null);
		// Hides the layout's mark image when the layout contains one.
		View mark = inflatedView.findViewById(R.id.img_mark);
		if (mark != null) {
			mark.setVisibility(View.GONE);
		}

		AdsNativeView adsNativeView;

		// Slot views are looked up before any wrapping; an ID absent from the layout yields null
		// and that slot is left unbound.
		View infoLogoImageView = inflatedView.findViewById(mAdViewItem.mInfoLogoImageViewID);
		View logoImageView = inflatedView.findViewById(mAdViewItem.mADLogoImageViewID);
		View titleTextView = inflatedView.findViewById(mAdViewItem.mTitleViewID);
		View descTextView = inflatedView.findViewById(mAdViewItem.mDescViewID);
		View adImageView = inflatedView.findViewById(mAdViewItem.mADImageViewID);
		View goToSiteTextView = inflatedView.findViewById(mAdViewItem.mGotoSiteViewID);

		// Wrap the inflated layout in an AdsNativeView unless it already is one
		if (inflatedView instanceof AdsNativeView) {
			adsNativeView = (AdsNativeView) inflatedView;
		} else {
			// The wrapper and the inflated layout both match their parent in width and height, so
			// the layout fills the native view.
			adsNativeView = new AdsNativeView(mContext);
			adsNativeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			inflatedView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			adsNativeView.addView(inflatedView);
		}

		// The native view replaces whatever the container already held.
		if (mAdViewItem.mContainerView != null) {
			if (mAdViewItem.mContainerView.getChildCount() > 0) {
				mAdViewItem.mContainerView.removeAllViews();
			}
			mAdViewItem.mContainerView.addView(adsNativeView);
		}

		AdsProductLayout.Builder productLayoutBuilder = new AdsProductLayout.Builder();
		// Each slot is bound only when its view has the type the builder needs; a view of another
		// type is hidden instead.
		if (titleTextView != null) {
			if (titleTextView instanceof TextView) {
				titleTextView.setVisibility(View.VISIBLE);
				productLayoutBuilder.setTitleView((TextView) titleTextView);
			} else {
				titleTextView.setVisibility(View.GONE);
			}
		}

		if (adImageView != null) {
			if (adImageView instanceof ImageView) {
				adImageView.setVisibility(View.VISIBLE);
				productLayoutBuilder.setMainImageView((ImageView) adImageView);
			} else {
				adImageView.setVisibility(View.GONE);
			}
		}

		if (descTextView != null) {
			if (descTextView instanceof TextView) {
				descTextView.setVisibility(View.VISIBLE);
				// The description view fills the builder's price slot.
				productLayoutBuilder.setPriceView((TextView) descTextView);
			} else {
				descTextView.setVisibility(View.GONE);
			}
		}

		if (goToSiteTextView != null) {
			// The call-to-action slot accepts any View, so it needs no type check.
			productLayoutBuilder.setCallToActionView(goToSiteTextView);
		}

		AdsPlacementLayout.Builder placementLayoutBuilder = new AdsPlacementLayout.Builder();
		if (logoImageView != null) {
			if (logoImageView instanceof ImageView) {
				logoImageView.setVisibility(View.VISIBLE);
				placementLayoutBuilder.setLogoView((ImageView) logoImageView);
			} else {
				logoImageView.setVisibility(View.GONE);
			}
		}

		if (infoLogoImageView != null) {
			if (infoLogoImageView instanceof ImageView) {
				infoLogoImageView.setVisibility(View.VISIBLE);
				placementLayoutBuilder.setAdsInfoView((ImageView) infoLogoImageView);
			} else {
				infoLogoImageView.setVisibility(View.GONE);
			}
		}

		// The product layout is nested inside the placement layout, and the native view receives
		// the placement layout.
		placementLayoutBuilder.setProductLayout(productLayoutBuilder.build());
		adsNativeView.setAdsPlacementLayout(placementLayoutBuilder.build());

		return adsNativeView;
	}

	@Override
	public void loadNativeAd() {
		AdsNativeView customNativeAdView = makeNativeAdView();

		AdsRequest adsRequest = new AdsRequest(mUnitId,
												AdsCreativeSize.NATIVE,
												AdsMode.AUTO,
												"mobwithsdk_native_adview",
												"mobwithsdk_native_adview",
												AdsContext.o.a());


		adsViewModel = new AdsViewModel(adsRequest);
		// mContext must implement LifecycleOwner or this cast throws ClassCastException. The
		// observer is registered before loadAdData so that this request's result reaches it.
		adsViewModel.observeJava((LifecycleOwner) mContext, result -> {
			// Success means a non-null result whose c() is true: it marks a reward slot loaded,
			// notifies the listener, then reports the impression. Failure logs the result and
			// sends a generic failure message.
			if (result != null && result.c()) {
				if(isRewardAd) {
					isRewardAdLoaded = true;
				}
				if (mediationAdListener != null) {
					mediationAdListener.onAdLoaded();
				}

				CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "COUPANGSDK");
			} else {
				LogPrint.d("[CoupangAdapter] " + (result != null ? result.toString() : "result is null"));

				if (mediationAdListener != null) {
					mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다.");
				}
			}
		});

		// Binds the native view to the same view model before loading starts.
		customNativeAdView.bindViewModel((LifecycleOwner) mContext, adsViewModel);

		adsViewModel.loadAdData();
	}

	@Override
	public boolean canUseNativeAdView() {
		return true;
	}

	@Override
	public void load(String pageType) {
		super.load(pageType);

		// Reward video is served through the native path, so a reward slot's load state comes from
		// that path's observer.
		if(TextUtils.equals(pageType, "NATIVE_AD") || TextUtils.equals(pageType, "REWARD_VIDEO")) {
			loadNativeAd();
			return;
		}
		else if(TextUtils.equals(pageType, "INTERSTITIAL") || TextUtils.equals(pageType, "INTERSTITIAL_POPUP")) {
			AdsRequest adsRequest = new AdsRequest(mUnitId,
									AdsCreativeSize.INTERSTITIAL,
										AdsMode.AUTO,
			"mobwithsdk_interstitial",
			"mobwithsdk_interstitial",
			"mobwithsdk_interstitial");

			adsViewModel = new AdsViewModel(adsRequest);

			// On success this path only notifies the listener; the interstitial's impression is
			// sent from show instead.
			adsViewModel.observeJava((LifecycleOwner) mContext, result -> {
				if (result != null && result.c()) {
					if (mediationAdListener != null) {
						mediationAdListener.onAdLoaded();
					}
				} else {
					if (mediationAdListener != null) {
						mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다.");
					}
				}
			});

			// A new AdsInterstitial replaces any earlier one each time an interstitial page is
			// loaded.
			adsInterstitial = new AdsInterstitial();
			adsInterstitial.setListener(new AdsInterstitialListener() {
				@Override
				public void onAdShowed() {
					if (mediationAdListener != null) {
						mediationAdListener.onAdDisplayed();
					}
				}

				@Override
				public void onAdDismissed() {
					// Interstitial 광고 닫힐때
					if (mediationAdListener != null) {
						mediationAdListener.onAdClosed();
					}
				}

				@Override
				public void onAdFailedToShow(AdsException e) {
					// A failure to show is reported through onAdFailedToLoad with the exception's
					// localized message.
					if (mediationAdListener != null) {
						mediationAdListener.onAdFailedToLoad(e.getLocalizedMessage());
					}
				}

				@Override
				public boolean onClick(AdsViewType view) {
					if (mediationAdListener != null) {
						mediationAdListener.onAdClicked();
					}
					return false;
				}
			});

			adsInterstitial.bindViewModel(adsViewModel);
			adsViewModel.loadAdData();
		} else if(TextUtils.equals(pageType, "ENDING")) {
			// Ending pages are refused with the not-supported message and no request is made.
			if (mediationAdListener != null) {
				mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
			}
		}else{

			// Defaults to 320x50: "BANNER_300x250" and "BANNER_320x100" pick their own sizes, and
			// any other page type keeps 320x50.
			AdsCreativeSize creativeSize = AdsCreativeSize._320x50;
			if (TextUtils.equals(pageType, "BANNER_300x250")) {
				creativeSize = AdsCreativeSize._300x250;
			} else if(TextUtils.equals(pageType, "BANNER_320x100")) {
				creativeSize = AdsCreativeSize._320x100;
			}

			// A new banner view sized to wrap its content replaces the previous one on each banner
			// load.
			mAdView = new AdsBannerView(mContext);
			mAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			AdsRequest adsRequest = new AdsRequest(mUnitId,
										creativeSize,
										AdsMode.AUTO,
										"mobwithsdk_banner",
										"mobwithsdk_banner",
										"mobwithsdk_banner");

			adsViewModel = new AdsViewModel(adsRequest);

			adsViewModel.observeJava((LifecycleOwner) mContext, result -> {
				if (result != null && result.c()) {
					if (mediationAdListener != null) {
						mediationAdListener.onAdLoaded();
					}

					CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "COUPANGSDK");
				} else {
					if (mediationAdListener != null) {
						// The failure message carries the result's text, or "result is null" when
						// no result came back.
						mediationAdListener.onAdFailedToLoad("광고 로딩을 실패하였습니다. \n" + (result != null ? result.toString() : "result is null"));
					}
				}
			});

			// Binds the banner view to the view model before loadAdData, in the same order as the
			// other paths.
			mAdView.b((LifecycleOwner) mContext, adsViewModel);

			adsViewModel.loadAdData();
		}
	}

	@Override
	public void destroy() {
		// Drops the view model, banner and interstitial references and detaches the interstitial
		// listener; any exception raised here is logged and swallowed so destroy does not throw.
		super.destroy();
		try {
			adsViewModel = null;
			mAdView = null;
			adsInterstitial.setListener(null);
			adsInterstitial = null;

		} catch (Exception e) {
			LogPrint.d("[CoupangAdapter] " + e.getLocalizedMessage());
		}
	}

	@Override
	public void onPause() {
		// Pause and resume only delegate to the base class.
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
