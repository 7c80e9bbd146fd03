/*
 * Shows a Chartboost Mediation standard banner. The view is created, centered and stored in view
 * right away, then a coroutine in the activity's lifecycle scope awaits the suspending load. The
 * listener forwards clicks to onClicked2 and recorded impressions to logImpression, while load
 * success or failure is reported from the load result; onRelease destroys the banner view.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationBannerAdLoadRequest
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationBannerAdView
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationBannerAdViewListener
import com.chartboost.chartboostmediationsdk.domain.Keywords
import kotlinx.coroutines.launch
import lib.page.core.connection.AdData

/** Chartboost Mediation standard banner (placement chartboost_banner_placement). */
class BannerChartboost(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {

    override fun getAdType(): String = "chartboost"

    override fun onRelease() {
        (view as? ChartboostMediationBannerAdView)?.destroy()
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val bannerView = ChartboostMediationBannerAdView(activity)
        bannerView.listener = object : ChartboostMediationBannerAdViewListener {
            override fun onAdClicked(placement: String) = onClicked2()
            override fun onAdImpressionRecorded(placement: String) = logImpression()
        }
        addViewToCenter(layout, bannerView)
        view = bannerView
        // The coroutine is tied to the activity lifecycle, so it is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            val result = bannerView.load(
                ChartboostMediationBannerAdLoadRequest(
                    lookupString("chartboost_banner_placement"),
                    Keywords(),
                    ChartboostMediationBannerAdView.ChartboostMediationBannerSize.STANDARD
                )
            )
            // A null error counts as success; otherwise the error's string form becomes the
            // failure reason.
            if (result.error == null) onLoaded2() else onLoadFailed("${result.error}")
        }
        return view
    }
}
