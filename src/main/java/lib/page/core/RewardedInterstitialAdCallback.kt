/*
 * Handles events from a shown rewarded interstitial ad on behalf of the host BaseActivity2. When
 * the ad is dismissed, it calls onReward if the shared flag is set and onCancel otherwise. It then
 * asks the activity to load another rewarded interstitial with its stored key, if one exists, and
 * clears the activity's current ad. Paid events are logged with that ad and key.
 */
package lib.page.core

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback
import kotlin.jvm.internal.Ref
import lib.page.core.util.AdRevenueLogger
import lib.page.core.util.CLog
import lib.page.core.util.ViewExtensions

class RewardedInterstitialAdCallback(private val rewardedFlag: Ref.BooleanRef, private val listener: BaseActivity2.RewardListener, private val activity: BaseActivity2) : RewardedInterstitialAdEventCallback {
    override fun onAdClicked() {
        CLog.d("JDOE_R_AD", "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        CLog.d("JDOE_R_AD", "Ad dismissed fullscreen content.")
        ViewExtensions.setAdPageAndTimeReset("BaseActivity2[rewardInterstitialDismiss]")

        // The flag is checked only now, so a value set on the shared Ref while the ad was showing
        // decides between reward and cancel.
        if (rewardedFlag.element) {
            listener.onReward()
        } else {
            listener.onCancel()
        }
        if (activity.rewardedAdKey != null) {
            activity.loadRInterstitialAd(activity.rewardedAdKey!!, null)
        }
        activity.rewardedInterstitialAd = null
    }



    override fun onAdImpression() {
        CLog.d("JDOE_R_AD", "Ad recorded an impression.")
    }

    override fun onAdPaid(adValue: AdValue) {
        // Logged under the type label rewarded_interstitial, using rewardedAdKey, the same field
        // the plain rewarded path uses.
        AdRevenueLogger.log(adValue, activity.rewardedInterstitialAd, "rewarded_interstitial", activity.rewardedAdKey)
    }


    override fun onAdShowedFullScreenContent() {
        CLog.d("JDOE_R_AD", "Ad showed fullscreen content.")
    }
}
