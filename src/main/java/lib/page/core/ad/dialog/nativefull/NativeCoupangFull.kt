/*
 * Loads a native full-screen ad through the ads SDK for an AdFullDialog, then builds and shows its
 * view inside a container. load reads the widget, affiliate and sub ids from the keyset and starts
 * an AdsViewModel request. It observes the view model's dataResult and reports success or failure
 * to the dialog on the main thread. show works only after a successful result has been stored. It
 * inflates the layout, wires the SDK placement views and the close button, and binds the same view
 * model. destroy removes the observer, listener and view and resets all state, so load can run
 * again.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.telvilia.ads.CoupangAds
import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode
import com.telvilia.ads.custom.AdsPlacementLayout
import com.telvilia.ads.custom.AdsProductLayout
import com.telvilia.ads.dto.DTO
import com.telvilia.ads.impl.AdListener
import com.telvilia.ads.viewmodels.AdsRequest
import com.telvilia.ads.viewmodels.AdsViewModel
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.page.core.R
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutCoupangNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class NativeCoupangFull(private val context: Context, val dialog: AdFullDialog) : BaseAdFull() {
    /**
     * Set only by showAd; stays null until the ad is shown and again after destroy.
     */
    private var binding: LayoutCoupangNativeFullBinding? = null
    private var viewModel: AdsViewModel? = null
    /**
     * Kept so it can be removed later, because observeForever has no lifecycle owner to detach it.
     */
    private var dataObserver: Observer<Result<DTO>>? = null
    private var adData: DTO? = null
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null
    /**
     * True from the start of a request until its first result; blocks a second concurrent request.
     */
    var loading: Boolean = false
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun destroy() {
        CLog.w("Coupang Native Destory")
        // The observer is removed before viewModel is nulled, since afterwards dataResult could no
        // longer be reached.
        dataObserver?.let { observer ->
            val vm = viewModel
            vm?.dataResult?.removeObserver(observer)
        }
        dataObserver = null

        binding?.coupangNativeView?.setAdsListener(null)
        // Detaches the root from the container that showAd added it to.
        binding?.root?.let { root ->
            val parent = root.parent
            (parent as? ViewGroup)?.removeView(root)
        }
        viewModel = null
        binding = null
        // Clearing adData together with loading makes isLoaded false and lets load start a new
        // request.
        adData=null
        adModel=null
        loading = false
    }

    /**
     * True only after the observer has stored a successful result.
     */
    override fun isLoaded(): Boolean = adData != null

    @OptIn(DelicateCoroutinesApi::class)
    override fun load(adModel:FirebaseOpenAdConfig.KeysetModel) {
        CLog.d("Load Start : $this")
        this.adModel = adModel

        // Each value is read from the keyset, with the given default as fallback.
        val affiliateId = getConfigValue(adModel,"coupang_affiliate_id","YOUR_COUPANG_AFFILIATE_ID")
        val subId = getConfigValue(adModel,"coupang_sub_id","examplesub")
        val widgetId = getConfigValue(adModel,"widget_id","YOUR_COUPANG_WIDGET_ID")

        // A missing widget id fails before SDK init or any request, and loading is left unchanged.
        if (widgetId.isNullOrBlank()) {
            CLog.d("NativeCoupangFull widget_id Error")
            dialog.onLoadFail(adModel,"empty_widget_id")
            return
        }

        // Init runs on every load call with an affiliate id, even when the check below then
        // returns early.
        if (!affiliateId.isNullOrBlank()) {
            CoupangAds.init(context, affiliateId, subId)
        }

        // A repeated call while a request is pending or an ad is held returns without notifying
        // the dialog.
        if (loading || adData != null) {
            return
        }
        loading = true

        // Drops the observer of any previous view model before it is replaced.
        dataObserver?.let { old -> viewModel?.dataResult?.removeObserver(old) }
        val request = AdsRequest(widgetId, AdsCreativeSize.NATIVE, AdsMode.AUTO, null, null, null)
        val vm = AdsViewModel(request)
        viewModel = vm

        // Results are handled on the main thread
        val observer = Observer<Result<DTO>> { result ->
            mainHandler.post {
                // DTO is non-null, so a Result carries either a value or an exception, and only
                // one branch runs.
                result.getOrNull()?.let { dto ->
                    adData = dto
                    loading = false
                    CLog.d("AD LOADED!! : $this")
                    dialog.onLoaded(adModel)
                }
                result.exceptionOrNull()?.let { e ->
                    CLog.e("NativeCoupangFull load fail: ${e.message}")
                    loading = false
                    // Falls back to toString when the exception has no message.
                    dialog.onLoadFail(adModel,e.message?:e.toString())
                }
            }
        }
        dataObserver = observer
        vm.dataResult.observeForever(observer)
        // The request starts only after the observer is registered.
        vm.loadAdData()
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.e("showNative Coupang : $adData")
        if (isLoaded()) {
            showAd(container)
        } else {
            // Showing without a loaded ad reports failure with a null model.
            dialog.onLoadFail(null,"ad_null_on_show")
        }
    }


    private fun showAd(container: ViewGroup) {
        try {
            // Inflated without a parent; layout params are supplied when it is added to the
            // container.
            val binding = LayoutCoupangNativeFullBinding.inflate(LayoutInflater.from(context))
            this.binding = binding
            binding.coupangNativeView.setAdsPlacementLayout(
                AdsPlacementLayout.Builder()
                    .setLogoView(binding.logo)
                    .setAdsInfoView(binding.optOut)
                    .setProductLayout(
                        AdsProductLayout.Builder()
                            .setTitleView(binding.title)
                            .setPriceView(binding.price)
                            .setMainImageView(binding.mainImage)
                            .setRocketBadgeView(binding.rocket)
                            .setRatingView(binding.rating)
                            .setCallToActionView(binding.creativeBtn).build()
                    ).build()
            )

            // Only clicks are forwarded, because load success and failure are already reported by
            // the observer in load.
            binding.coupangNativeView.setAdsListener(object : AdListener {
                override fun onAdLoaded() {
                }

                override fun onAdFailedToLoad(errorMessage: String?) {
                }

                override fun onAdClicked() {
                    adModel?.let {
                        dialog.onClick(it)
                    }
                }
            })
            // -1, -1 means MATCH_PARENT for width and height.
            container.addView(binding.root, RelativeLayout.LayoutParams(-1, -1))


            viewModel?.let {
                // Binds the view model from load so the SDK fills the mapped views; this is
                // skipped if destroy has cleared it.
                binding.coupangNativeView.bindViewModel(binding.coupangNativeView,it)
            }

            // The close button is enabled as soon as the ad is shown.
            dialog.activeClose()
            binding.adClose.setText(R.string.close)
            binding.adClose.setTextColor(ContextCompat.getColor(context, R.color.nt_ad_enable_close))
            binding.adClose.setEnabled(true)

            binding.adClose.onThrottleClick({
                dialog.dismissAllowingStateLoss()
            })
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while inflating or binding dismisses the dialog instead of leaving it
            // empty.
            dialog.dismissAllowingStateLoss()
        }
    }

    companion object
}
