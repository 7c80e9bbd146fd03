/*
 * Runs a waterfall between ExelBid and AdFit native ads inside one inflated layout that holds a
 * container for each network. attach reads both unit ids, and createView inflates the layout and
 * builds the ExelBid native ad and the AdFit loader. On the first call it then adds the layout to
 * the parent and asks ExelBid for a mediation order. reloadMediation takes the next entry from
 * that order and starts that network's load. Each network's failure callback calls reloadMediation
 * again, and each success shows its own container and hides the other. hideAd and release tear
 * down both networks.
 */
package lib.page.core.ad.rectangle.modules

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.onnuridmc.exelbid.ExelBid
import com.onnuridmc.exelbid.ExelBidNative
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener
import com.onnuridmc.exelbid.common.OnMediationOrderResultListener
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import com.onnuridmc.exelbid.lib.ads.mediation.MediationType
import java.util.Arrays
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.rectangle.AbstractRectAd
import lib.page.core.connection.AdData
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger

class RectExelBid_N_MED(unit: String, model: AdData.KeysetModel) :
    AbstractRectAd(unit, model) {
    /**
     * Set to true by createView and cleared only by the ExelBid callbacks; the AdFit callbacks
     * never change it.
     */
    var loading = true

    /**
     * Created only in setupExelBid, so the EXELBID branch of reloadMediation needs createView to
     * have run first; hideAd and release check isInitialized before touching it.
     */
    lateinit var mNativeAd: ExelBidNative
    /**
     * The order returned by ExelBid, which reloadMediation consumes one entry per call.
     */
    private var mediationResult: MediationOrderResult? = null
    private var mediationType: MediationType? = null
    /**
     * Stays null when the AdFit unit id is empty, and is reset to null by hideAd and release.
     * While it is null, AdFit entries in the order are skipped and late AdFit results are ignored.
     */
    var adLoader: AdFitNativeAdLoader? = null
        private set
    private var adBinder: AdFitNativeAdBinder? = null
    private var exelbidAdUnitId = ""
    private var adfitAdUnitId = ""
    lateinit var adLayout: FrameLayout
    private var adLoadListener: AdFitNativeAdLoader.AdLoadListener? = null
    private var adRequest: AdFitNativeAdRequest? = null

    override fun attach(activity: BaseActivity2): RectExelBid_N_MED {
        super.attach(activity)
        loadAdUnitIds()
        return this
    }

    /**
     * Sets isLoaded even when either key is empty, so createView goes ahead regardless.
     */
    private fun loadAdUnitIds() {
        exelbidAdUnitId = getString("exelbid_adunit_id")
        adfitAdUnitId = getString("adfit_adunit_id")
        isLoaded = true
    }

    /**
     * An order with no entries is reported through onFail as "NO AD".
     */
    fun requestMediationOrder() {
        // The networks ExelBid may include in the order it returns.
        val mediationTypeArr = ArrayList<MediationType>(
            Arrays.asList(
                MediationType.EXELBID,
                MediationType.ADFIT
            )
        )
        ExelBid.getMediationData(
            activity,
            exelbidAdUnitId,
            mediationTypeArr,
            object : OnMediationOrderResultListener {
                override fun onMediationOrderResult(mediationOrderResult: MediationOrderResult) {
                    CLog.d("JHCHOI_RECT_AD", "Exelbid onMediationOrderResult")
                    // An order with entries is stored and the first entry is started at once.
                    if (mediationOrderResult.getSize() > 0) {
                        mediationResult = mediationOrderResult
                        reloadMediation()
                    } else {
                        onFail("NO AD")
                    }
                }

                override fun onMediationFail(errorCode: Int, str: String?) {
                    onFail("onMediationFail :: " + (str ?: "") + "(" + errorCode + ")")
                }
            })
    }

    private fun reloadMediation() {
        // A local copy lets the null check smart-cast the mutable field.
        val mediationResult = mediationResult
        if (mediationResult == null || mediationResult.getSize() == 0) {
            onFail("NO AD")
            return
        }
        CLog.d(
            "JHCHOI_RECT_AD",
            "Mediation List size :: " + mediationResult.getSize()
        )
        // Each call takes one entry with poll. For an order of [EXELBID, ADFIT], the first call
        // loads ExelBid. If that fails, the next call loads AdFit, and if AdFit fails too, the
        // third call sees size 0 and reports "NO AD". A null type ends the chain without any
        // onFail.
        mediationType =
            mediationResult.poll()?.first as MediationType?
        if (mediationType != null) {
            if (mediationType == MediationType.EXELBID) {
                mNativeAd.loadAd()
            } else if (mediationType == MediationType.ADFIT) {
                if (adLoader == null) {
                    // No AdFit loader exists, so this entry is skipped by recursing straight to
                    // the next one.
                    reloadMediation()
                } else {
                    // The non-null assertions rely on setupAdFit having set the request and the
                    // listener together with the loader.
                    adLoader?.loadAd(adRequest!!, adLoadListener!!)
                }
            } else {
                CLog.d("JHCHOI_RECT_AD", "$mediationType :: Not Setting...")
                // An unexpected network ends the whole ad here, and no later entries are tried.
                onFail("$mediationType :: Not Setting...")
                return
            }
            CLog.d("JHCHOI_RECT_AD", "$mediationType :: Request...")
        }
    }

    /**
     * Must run after adLayout is inflated; every lookup is relative to it.
     */
    fun setupExelBid() {
        val root = adLayout.findViewById<LinearLayout>(R.id.exelbid_itemView)!!
        val adfitContainer = adLayout.findViewById<FrameLayout>(R.id.adfit_layout)!!

        val ivMainImg = adLayout.findViewById<ImageView>(
            R.id.main_image
        )

        mNativeAd = ExelBidNative(activity, exelbidAdUnitId,
            object : OnAdNativeListener {
                // Shows the ExelBid view and hides the AdFit container. onLoad is reported from
                // onShow, not here.
                override fun onLoaded() {
                    loading = false
                    mNativeAd.show()
                    root.visibility = View.VISIBLE
                    adfitContainer.visibility = View.GONE
                }

                override fun onShow() {
                    onLoad()
                }

                override fun onClick() {
                    CLog.d("BannerExelBid_N   onClick" + ivMainImg?.width)
                    this@RectExelBid_N_MED.onClick()
                }

                // Moves the waterfall on to the next entry, then hides the ExelBid view.
                override fun onFailed(errorCode: ExelBidError?, errorMessage: Int) {
                    loading = false
                    CLog.d("JHCHOI_RECT_AD", "error : " + errorCode?.name)
                    EventLogger.sendEventLog("fail_exelbid", errorCode.toString())
                    reloadMediation()
                    root.visibility = View.INVISIBLE
                }
            })
        // Maps the layout's view ids to the ExelBid asset slots that the ad fills in.
        mNativeAd.setNativeViewBinder(
            NativeViewBinder.Builder(root)
                .callToActionButtonId(R.id.button)
                .titleTextViewId(R.id.title)
                .textTextViewId(R.id.desc)
                .adInfoImageId(R.id.ad_notification_view)
                .mainImageId(R.id.main_image)
                .iconImageId(R.id.imageView)
                .build()
        ) // 뷰를 바인딩한다.
    }

    fun setupAdFit() {
        // Gets the ExelBid and AdFit containers
        val root = adLayout.findViewById<LinearLayout>(R.id.exelbid_itemView)!!
        val adfitContainer = adLayout.findViewById<FrameLayout>(R.id.adfit_layout)!!

        // With no AdFit unit id, the loader, request and listener all stay null.
        if (adfitAdUnitId.isNullOrEmpty()) {
            return
        }

        adLoader = AdFitNativeAdLoader.create(activity, adfitAdUnitId)
        adRequest = AdFitNativeAdRequest.Builder()
            .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
            .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
            .build()
        adLoadListener = object : AdFitNativeAdLoader.AdLoadListener {
            override fun onAdLoaded(adFitNativeAdBinder: AdFitNativeAdBinder) {
                CLog.d("JHCHOI_RECT_AD", "Adfit_Load")
                // Ignores a result that arrives after hideAd or release has cleared the loader.
                if (adLoader == null) {
                    return
                }
                onLoad()
                // Unbinds any earlier AdFit ad before the new one is bound to the same views.
                adBinder?.unbind()
                root.visibility = View.GONE
                adfitContainer.visibility = View.VISIBLE

                // Build the layout
                val layout = AdFitNativeAdLayout.Builder(
                    adfitContainer.findViewById(R.id.adfit_containerView)!!
                )
                    .setTitleView(
                        adfitContainer.findViewById(R.id.adfit_title)!!
                    ).setBodyView(
                        adfitContainer.findViewById(R.id.adfit_desc)!!
                    ).setProfileIconView(
                        adfitContainer.findViewById(R.id.adfit_icon)!!
                    ).setMediaView(
                        adfitContainer.findViewById(R.id.adfit_main_image)!!
                    ).setCallToActionButton(
                        adfitContainer.findViewById(R.id.adfit_button)!!
                    ).build()

                // Bind the ad to the view
                adBinder = adFitNativeAdBinder
                adFitNativeAdBinder.bind(layout)
            }

            override fun onAdLoadError(errorCode: Int) {
                EventLogger.sendEventLog("fail_adfit", "ERROR_CODE(ADFIT)::" + errorCode)
                // Moves the waterfall on to the next entry and hides the AdFit container.
                reloadMediation()
                adLayout.findViewById<FrameLayout>(R.id.adfit_layout)?.visibility = View.GONE
            }
        }
    }

    override fun createView(parent: ViewGroup): View? {
        super.createView(parent)

        // isLoaded is set in attach, so calling createView before attach fails here.
        if (!isLoaded) {
            onFail("NOT init SDK")
            return null
        }
        loading = true
        Log.i("JHCHOI_RECT_AD", "BannerExelBid try to attach()!!")
        adLayout = LayoutInflater.from(activity).inflate(
            R.layout.layout_rect_exelbid_n, null
        ) as FrameLayout
        // Both networks are set up on every call, before the mediation order can start either one.
        setupExelBid()
        setupAdFit()

        // Only the first call adds the layout to the parent and starts mediation; later calls
        // return the view that already exists.
        if (adView == null) {
            CLog.i(
                "JHCHOI_RECT_AD",
                "BannerExelBid mBannerKey   " + exelbidAdUnitId
            )
            adLayout.visibility = View.INVISIBLE
            addViewAtBottom(parent, adLayout)
            adView = adLayout
            // 광고 mediation 시작
            requestMediationOrder()
        }
        return adView
    }

    override fun hideAd() {
        // AdFit is torn down only inside this check, so it is left bound when the ExelBid ad was
        // never created.
        if (::mNativeAd.isInitialized) {
            mNativeAd.onPause()
            mNativeAd.onDestroy()
            adBinder?.unbind()
            adBinder = null
            adLoader = null
        }
        super.hideAd()
    }

    override fun release() {
        // Unlike hideAd, the AdFit cleanup here runs whether or not the ExelBid ad exists, and
        // super is not called.
        if (::mNativeAd.isInitialized) {
            mNativeAd.onDestroy()
        }
        adBinder?.unbind()
        adBinder = null
        adLoader = null
    }
}
