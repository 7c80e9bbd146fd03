/*
 * Fills one banner slot from whichever of two networks, ExelBid or AdFit, serves first in a
 * server-given mediation order. bind loads both unit ids and sets released. attach2 inflates the
 * mediation layout, prepares an ExelBidNative and, if an AdFit unit id exists, an AdFit loader
 * with its request and listener. On the first attach it adds the layout and asks
 * ExelbidSynchronizer for the order. reloadMediation then polls the next network from that queue,
 * and each network's failure callback calls it again until one loads or the queue is empty. hide
 * and onRelease destroy the ExelBid ad and drop the AdFit binder and loader.
 */
package lib.page.core.ad.banner

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.onnuridmc.exelbid.ExelBidNative
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import com.onnuridmc.exelbid.lib.ads.mediation.MediationType
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

@SuppressLint
class BannerExelBid_N_MED(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    lateinit var nativeAd: ExelBidNative
    /**
     * Assigned in attach2 before setupExelBid and setupAdfit read it; calling either earlier
     * throws because it is uninitialized.
     */
    lateinit var adLayout: RelativeLayout
    var adfitLoader: AdFitNativeAdLoader? = null
    private var adfitRequest: AdFitNativeAdRequest? = null
    private var adfitListener: AdFitNativeAdLoader.AdLoadListener? = null

    private var adfitBinder: AdFitNativeAdBinder? = null
    /**
     * Queue of networks left to try; each reloadMediation call removes one entry.
     */
    private var mediationOrder: MediationOrderResult? = null

    var exelbidUnitId = ""
    var adfitUnitId = ""

    var loading = true
    private var mediationType: MediationType? = null

    /** 유닛 ID 로딩. EXELBID / ADFIT 둘 다 lookupString 으로 받음. */
    private fun loadUnitIds() {
        exelbidUnitId = lookupString("exelbid_adunit_id")
        adfitUnitId = lookupString("adfit_adunit_id")
        // attach2 reports "NOT init SDK" until this is set, so bind must come before attach2.
        released = true
    }

    /**
     * Reload mediation - called by both EXELBID and ADFIT callbacks on failure
     */
    private fun reloadMediation() {
        // Ends mediation when no order arrived or every network has been tried.
        if (mediationOrder == null || mediationOrder?.size == 0) {
            onLoadFailed("NO AD")
        } else {
            CLog.d("JDOE_AD", "Mediation List size :: ${mediationOrder?.size.toString()}")

            // Each call consumes one entry, so repeated failures walk the queue in order.
            mediationType = mediationOrder?.poll()?.first
            mediationType?.let {
                when (it) {
                    MediationType.EXELBID -> nativeAd.loadAd()
                    MediationType.ADFIT -> {
                        if (adfitLoader != null) adfitLoader?.loadAd(
                            adfitRequest!!,
                            adfitListener!!
                        ) else {
                            // A null loader means setupAdfit skipped AdFit for an empty unit id,
                            // or hide or onRelease cleared it; the next network is tried instead.
                            // For example, with order ADFIT then EXELBID and no AdFit unit id,
                            // this recursion skips straight to the ExelBid request.
                            reloadMediation()
                        }
                    }
                    else -> {
                        CLog.d("JDOE_AD", "${it.toString()} :: Not Setting...")
                        onLoadFailed("${mediationType.toString()} :: Not Setting...")
                        // Returns early, so an unsupported type fails the whole slot and skips the
                        // request log.
                        return
                    }
                }
                CLog.d("JDOE_AD", "${mediationType.toString()} :: Request...")
            }
        }
    }

    override fun hide() {
        if (::nativeAd.isInitialized) {
            nativeAd.onPause()
            nativeAd.onDestroy()
            adfitBinder?.unbind()
            adfitBinder = null
            // Nulling the loader makes a late AdFit onAdLoaded return without binding.
            adfitLoader = null
        }
        super.hide()
    }

    override fun getAdType(): String = "exelbid"

    override fun onRelease() {
        super.onRelease()
        // Unlike hide, the AdFit cleanup here runs whether or not the ExelBid ad was ever created.
        if (::nativeAd.isInitialized) nativeAd.onDestroy()
        adfitBinder?.unbind()
        adfitBinder = null
        adfitLoader = null
    }

    override fun bind(activity: BaseActivity2): BannerExelBid_N_MED {
        super.bind(activity)
        loadUnitIds()
        return this
    }

    /** EXELBID 광고 셋업 (listener 포함). */
    fun setupExelBid() {
        // These views must exist in the mediation layout; a missing id throws here.
        val binderView = adLayout.findViewById<LinearLayout>(R.id.exelbid_itemView)!!
        val adfitLayout = adLayout.findViewById<FrameLayout>(R.id.adfit_layout)!!
        val imageView = adLayout.findViewById<ImageView>(R.id.main_image)!!

        nativeAd = ExelBidNative(activity, exelbidUnitId, object : OnAdNativeListener {
            override fun onFailed(error: ExelBidError?, statusCode: Int) {
                loading = false
                // Moves on to the next network in the order instead of failing the slot directly.
                reloadMediation()
                binderView.visibility = View.INVISIBLE
            }

            override fun onShow() {
                logImpression()
            }

            override fun onClick() {
                CLog.d("BannerExelBid_N   onClick" + imageView.width)
                onClicked2()
            }

            override fun onLoaded() {
                loading = false
                nativeAd.show()
                onLoaded2()
                binderView.visibility = View.VISIBLE
                // Hides the AdFit area so only one network's ad is visible at a time.
                adfitLayout.visibility = View.GONE
            }
        })

        nativeAd.setTestMode(false)
        nativeAd.setNativeViewBinder(NativeViewBinder.Builder(binderView)
            .callToActionButtonId(R.id.button)
            .titleTextViewId(R.id.title)
            .textTextViewId(R.id.desc)
            .adInfoImageId(R.id.info_img)
            .mainImageId(R.id.main_image)
            .iconImageId(R.id.imageView)
            .build())
    }

    /** ADFIT 셋업 (per-attach loader/request/listener — 매 attach 호출). */
    fun setupAdfit() {
        val binderView = adLayout.findViewById<LinearLayout>(R.id.exelbid_itemView)!!
        val adfitLayout = adLayout.findViewById<FrameLayout>(R.id.adfit_layout)!!

        // With no AdFit unit id the loader stays null, which reloadMediation treats as skip this
        // network.
        if (adfitUnitId.isEmpty()) return

        adfitLoader = AdFitNativeAdLoader.create(activity, adfitUnitId)

        adfitRequest = AdFitNativeAdRequest.Builder()
            .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
            .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
            .setTestModeEnabled(false)
            .build()

        adfitListener = object : AdFitNativeAdLoader.AdLoadListener {
            override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                CLog.d("JDOE_AD", "Adfit_Load")

                // Ignores a result that arrives after hide or onRelease cleared the loader.
                if (adfitLoader == null) {
                    return
                }

                onLoaded2()
                // Releases any earlier AdFit ad before binding the new one.
                adfitBinder?.unbind()
                binderView.visibility = View.GONE
                adfitLayout.visibility = View.VISIBLE

                val adView = adfitLayout.findViewById<AdFitNativeAdView>(R.id.adfit_containerView)
                val layout = AdFitNativeAdLayout.Builder(adView)
                    .setTitleView(adfitLayout.findViewById(R.id.adfit_title))
                    .setBodyView(adfitLayout.findViewById(R.id.adfit_desc))
                    .setMediaView(adfitLayout.findViewById(R.id.adfit_main_image))
                    .setCallToActionButton(adfitLayout.findViewById(R.id.adfit_button))
                    .build()

                // Kept so hide, onRelease or the next load can unbind it.
                adfitBinder = binder
                binder.bind(layout)
            }

            override fun onAdLoadError(errorCode: Int) {
                reloadMediation()
                adLayout.findViewById<FrameLayout>(R.id.adfit_layout)?.visibility = View.GONE
            }
        }
    }

    fun fetchMediationOrder() {
        // Only these two networks are offered; other types the order may return fail in
        // reloadMediation.
        val mediationTypes = arrayListOf(MediationType.EXELBID, MediationType.ADFIT)

        ExelbidSynchronizer.requestMediationOrder(activity, exelbidUnitId, mediationTypes, { result ->
            CLog.d("JDOE_AD", "Exelbid onMediationOrderResult")
            // A non-empty order is stored and its first network is requested at once.
            if (result.size > 0) {
                mediationOrder = result
                reloadMediation()
            } else {
                onLoadFailed("EMPTY MEDIATION ORDER")
            }
        }, { code, msg ->
            onLoadFailed("onMediationFail :: ${msg ?: ""}($code)")
        })
    }

    override fun attach2(root: ViewGroup?): View? {
        super.attach2(root)
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }
        loading = true
        Log.i("PAGE_APP", "BannerExelBid try to attach()!!")

        // A new layout is inflated on every attach and both SDK setups bind to it.
        adLayout = LayoutInflater.from(activity).inflate(R.layout.view_native_exelbid_mediation, null) as RelativeLayout

        setupExelBid()
        setupAdfit()

        // Only the first attach adds the layout and starts mediation; later calls return the
        // existing view, while the SDK objects are already rebuilt against the new unadded layout.
        if (view == null) {
            CLog.i("BannerExelBid mBannerKey   $exelbidUnitId")
            // Kept invisible while mediation runs; the network callbacks switch only the inner
            // ExelBid and AdFit areas.
            adLayout.visibility = View.INVISIBLE
            addViewToBottom(root, adLayout)
            this.view = adLayout
            fetchMediationOrder()
        }

        return view
    }
}
