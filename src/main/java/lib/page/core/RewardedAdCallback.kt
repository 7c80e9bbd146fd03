/*
 * Handles events from a shown rewarded ad on behalf of the host BaseActivity2. When the ad is
 * dismissed, it tells the listener about a reward or a cancel according to the shared flag. It
 * then loads a new ad if the activity still holds a key and clears the activity's current ad. Paid
 * events go to AdRevenueLogger along with that ad and key.
 */
package lib.page.core

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import kotlin.jvm.internal.Ref
import lib.page.core.util.AdRevenueLogger
import lib.page.core.util.CLog
import lib.page.core.util.ViewExtensions

class RewardedAdCallback(private val rewardedFlag: Ref.BooleanRef,
    private val listener: BaseActivity2.RewardListener, private val activity: BaseActivity2) : RewardedAdEventCallback {

    override fun onAdClicked() {
        CLog.d("JDOE_R_AD", "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        CLog.d("JDOE_R_AD", "Ad dismissed fullscreen content.")
        ViewExtensions.setAdPageAndTimeReset("BaseActivity2[rewardDismiss]")

        // The flag is read at dismissal rather than at construction, so a value set on the shared
        // Ref after this callback was created still counts.
        if (rewardedFlag.element) {
            listener.onReward()
        } else {
            listener.onCancel()
        }
        if (activity.rewardedAdKey != null) {
            activity.loadRAd(activity.rewardedAdKey!!, null)
        }
        activity.rewardedAd = null
    }

    override fun onAdImpression() {
        CLog.d("JDOE_R_AD", "Ad recorded an impression.")
    }

    override fun onAdPaid(adValue: AdValue) {
        AdRevenueLogger.log(adValue, activity.rewardedAd, "rewarded", activity.rewardedAdKey)
    }


    override fun onAdShowedFullScreenContent() {
        CLog.d("JDOE_R_AD", "Ad showed fullscreen content.")
    }

}
