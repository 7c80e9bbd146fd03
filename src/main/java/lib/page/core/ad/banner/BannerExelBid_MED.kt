/*
 * Fills one banner slot by mediating between ExelBid, AdFit and Digital Turbine (Inneractive).
 * bind reads the unit ids and initializes the Digital Turbine SDK. attach2 tears down the previous
 * round's views, creates one hidden view per network in the parent, and asks ExelbidSynchronizer
 * for a mediation order. loadMediation takes one network from that order at a time, and each
 * network's failure callback calls loadMediation again. Networks are tried in order until one
 * loads, in which case its view becomes view and is shown, or until the order runs out. onRelease
 * destroys all three networks and removes their views.
 */
package lib.page.core.ad.banner

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import com.onnuridmc.exelbid.ExelBidAdView
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnBannerAdListener
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import com.onnuridmc.exelbid.lib.ads.mediation.MediationType
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

@SuppressLint
class BannerExelBid_MED(
    unit: String,
    model : AdData.KeysetModel
) : AbstractBanner(unit, model) {

    /**
     * Replaced with a new ExelBidAdView by createExelBidBanner on every attach2 that passes the
     * released check.
     */
    lateinit var exelbidView: ExelBidAdView
    private var adfitView: BannerAdView? = null
    /**
     * The Digital Turbine objects are all created together in createDigitalTurbine. The controller
     * is added to the spot and renders the ad into dtLayout through bindView.
     */
    var dtLayout: RelativeLayout? = null
    var dtSpot: InneractiveAdSpot? = null
    private var dtRequest: InneractiveAdRequest? = null
    var dtController: InneractiveAdViewUnitController? = null

    /**
     * Queue of networks to try. It is set to null at the start of each attach2 and replaced only
     * by a non-empty result from the synchronizer, and loadMediation consumes it one entry per
     * call.
     */
    private var mediationOrder: MediationOrderResult? = null
    private var currentMediation: MediationType? = null
    /**
     * Set by attach2 before any create* method runs. Those methods dereference it with !!, so they
     * depend on attach2 having set it first.
     */
    private var parentLayout: ViewGroup? = null

    private var exelBidUnitId = ""
    private var adfitUnitId = ""

    private var dtUnitId = ""
    private var dtAppId = ""
    private var isAttached = true

    private fun initAdUnits() {
        // Unit ids and released are set only for an enabled unit. Otherwise the ids stay empty and
        // attach2 fails with "NOT init SDK".
        if ( idHandler.isEnabled(unitId) ) {
            exelBidUnitId = lookupString("exelbid_banner_adunit_id")
            adfitUnitId = lookupString("adfit_banner_adunit_id")
            dtUnitId = lookupString("digitalturbine_banner_adunit_id")
            dtAppId = lookupString("digitalturbine_app_id")

            released = true
        }
        CLog.d("JDOE_AD", "dtAppId " + dtAppId + " ")
        // Initialization is skipped for an empty app id here, but createDigitalTurbine calls
        // initialize again on every attach without this check.
        if (!dtAppId.isNullOrEmpty()) {
            InneractiveAdManager.initialize(activity, dtAppId)
        }
    }

    override fun bind(activity: BaseActivity2): BannerExelBid_MED {
        super.bind(activity)

        initAdUnits()

        return this
    }

    override fun hide() {
        // Only an ExelBid view is paused and destroyed here. An AdFit or Digital Turbine view is
        // left in place until onRelease or the next attach2.
        if (view is ExelBidAdView) {
            (view as ExelBidAdView).onPause()
            (view as ExelBidAdView).destroy()
        }
        super.hide()
    }

    override fun onRelease() {
        super.onRelease()

        try {
            exelbidView.destroy()

            adfitView?.destroy()
            dtSpot?.destroy()

            // indexOfChild returns -1 for a view that is not a child. When parentLayout is null
            // the comparison is null != -1, so the branch runs, but removeView is skipped by the
            // safe call.
            if (parentLayout?.indexOfChild(exelbidView) != -1) {
                parentLayout?.removeView(exelbidView)
            }

            if ( parentLayout?.indexOfChild(adfitView as View) != -1 ) {
                parentLayout?.removeView(adfitView)
            }

            if ( parentLayout?.indexOfChild(dtLayout as View) != -1 ) {
                parentLayout?.removeView(dtLayout)
            }
        } catch ( e:Exception ) {
        }
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)

        // Stored before the released check, so the parent is recorded even when this call fails.
        this.parentLayout = layout
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }

        isAttached = true
        // Until the new order arrives, any loadMediation call made by an old view's callback sees
        // null and reports MEDIATION NO FILL.
        mediationOrder = null

        // The previous round's views are destroyed and detached from whatever parent holds them,
        // so repeated attach2 calls do not stack banners.
        if (this::exelbidView.isInitialized) {
            exelbidView.destroy()
            (exelbidView.parent as? ViewGroup)?.removeView(exelbidView)
        }
        adfitView?.destroy()
        (adfitView?.parent as? ViewGroup)?.removeView(adfitView)
        dtSpot?.destroy()
        (dtLayout?.parent as? ViewGroup)?.removeView(dtLayout)

        // Each create method adds its view to parentLayout hidden, in this order: ExelBid, then
        // AdFit, then Digital Turbine.
        createExelBidBanner()
        createAdfitBanner()
        createDigitalTurbine()

        // These are the networks offered to the synchronizer, and the order it returns decides
        // which is tried first.
        val mediationTypes = arrayListOf<MediationType>()
        mediationTypes.add(MediationType.EXELBID)
        mediationTypes.add(MediationType.ADFIT)
        mediationTypes.add(MediationType.DT)

        // A non-empty order starts loading and an empty one fails with EMPTY MEDIATION ORDER. On
        // failure a null message becomes "", so for example code 3 with no message gives
        // "onMediationFail :: (3)".
        ExelbidSynchronizer.requestMediationOrder(activity, exelBidUnitId, mediationTypes,
            onSuccess = { mediationOrderResult ->
                CLog.d("JDOE_AD", "Exelbid onMediationOrderResult")

                if (mediationOrderResult.size > 0) {
                    mediationOrder = mediationOrderResult
                    loadMediation()
                } else {
                    onLoadFailed("EMPTY MEDIATION ORDER")
                }
            },
            onFail = {code, message ->  onLoadFailed("onMediationFail :: " + (message?:"") + "(" + code.toInt() + ")")  }
        )
        // Loads finish asynchronously, so this returns whatever view held before. The load
        // callbacks replace it when a network fills.
        return view
    }

    private fun loadMediation() {
        if(mediationOrder == null) {
            onLoadFailed("MEDIATION NO FILL")
            return
        }

        try {
            // poll removes the head of the order. For example, with the order ADFIT then EXELBID,
            // AdFit loads first, its onAdFailed calls back here, and ExelBid is polled. If ExelBid
            // also fails, nothing is left and MEDIATION NO FILL is reported.
            currentMediation = mediationOrder?.poll()?.first

            if ( currentMediation != null ) {
                if ( currentMediation == MediationType.EXELBID ) {
                    exelbidView.loadAd()
                } else if ( adfitUnitId != null && currentMediation == MediationType.ADFIT ) {
                    adfitView!!.loadAd()
                } else if ( dtUnitId != null && currentMediation == MediationType.DT ) {
                    // If the spot still holds a ready ad from an earlier request, its view is
                    // unbound from dtLayout before a new ad is requested.
                    if ( dtSpot!!.isReady ) {
                        dtController!!.unbindView(dtLayout)
                    }
                    dtSpot!!.requestAd(dtRequest)
                } else {
                    // Unsupported network: move on to the next entry of the order
                    loadMediation()
                }
            } else {
                onLoadFailed("MEDIATION NO FILL")
            }
        } catch ( e:Exception ) {
        }
    }

    fun createAdfitBanner() {
        // A new AdFit view is built on every attach2 and added hidden until it fills.
        adfitView = BannerAdView(activity)
        adfitView!!.setTestMode(false) // 테스트 하실 때만 true로 설정해주세요.
        adfitView?.setClientId(adfitUnitId)

        adfitView?.setAdListener(object: AdListener {
            override fun onAdClicked() {
                onClicked2()
            }

            override fun onAdFailed(p0: Int) {
                // A failure hands control back to loadMediation, which tries the next network in
                // the order.
                loadMediation()
            }

            override fun onAdLoaded() {
                // The filled AdFit view becomes the banner's view before the base class is told
                // the load succeeded.
                view = adfitView
                adfitView?.visibility = View.VISIBLE
                onLoaded2()
            }
        })

        addViewToCenter(parentLayout!!, adfitView!!)

        adfitView?.visibility = View.GONE
    }

    fun createDigitalTurbine() {
        CLog.d("JDOE_AD", "createDigitalTurbine " + dtAppId + " ")

        // Initialization runs on each creation, and the user id is set to the app's package name.
        InneractiveAdManager.initialize(activity, dtAppId);
        InneractiveAdManager.setUserId(BaseApplication2.getAppContext().packageName);

        dtLayout = RelativeLayout(activity)
        dtLayout!!.setLayoutParams(RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT))

        dtRequest = InneractiveAdRequest(dtUnitId)
        // A fresh spot is made for every attach2, with the controller attached so bindView can
        // render into dtLayout.
        dtSpot = InneractiveAdSpotManager.get().createSpot()

        dtController = InneractiveAdViewUnitController()
        dtSpot?.addUnitController(dtController)

        dtSpot?.setRequestListener(object: InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
                CLog.d("DigiralTurbine   onLoaded")

                // A request can succeed while the spot is not ready, and that case is treated like
                // a failure: the next network is tried.
                if ( dtSpot!!.isReady ) {
                    view = dtLayout
                    dtController!!.bindView(dtLayout)
                    dtLayout!!.visibility = View.VISIBLE

                    onLoaded2()
                } else {
                    loadMediation()
                }
            }

            override fun onInneractiveFailedAdRequest(inneractiveAdSpot: InneractiveAdSpot, inneractiveErrorCode: InneractiveErrorCode) {
                CLog.d("DigiralTurbine   onFail")

                loadMediation()
            }
        })

        // Of these events only clicks are forwarded to the base class. Impressions and the other
        // display events are ignored.
        dtController!!.setEventsListener(object: InneractiveAdViewEventsListener {
            override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
                CLog.d("BannerExelBid   onClick")

                onClicked2()
            }

            override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {}
            override fun onAdExpanded(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdResized(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdCollapsed(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {}
        })

        addViewToCenter(parentLayout!!, dtLayout!!)

        dtLayout?.visibility = View.GONE;
    }

    fun createExelBidBanner() {
        // A new ExelBid view is built on every attach2. Auto refresh is disabled, so further loads
        // happen only when loadMediation calls loadAd.
        exelbidView = ExelBidAdView(activity)

        exelbidView!!.setTestMode(false) // 테스트 하실 때만 true로 설정해주세요.
        exelbidView!!.setAdUnitId(exelBidUnitId)
        exelbidView!!.setAutoRefreshDisable()
        exelbidView!!.setAdListener(object: OnBannerAdListener {
            override fun onAdLoaded() {
                CLog.d("BannerExelBid   onLoaded")
                view = exelbidView

                exelbidView!!.visibility = View.VISIBLE
                onLoaded2()
            }

            override fun onAdFailed(errorCode: ExelBidError?, statusCode: Int) {
                // Hides itself before handing over, so a failed ExelBid view never stays on screen
                // beside the next network's view.
                exelbidView!!.visibility = View.GONE
                loadMediation()
            }

            override fun onAdClicked() {
                CLog.d("BannerExelBid   onClick")

                onClicked2()
            }
        })

        addViewToCenter(parentLayout!!, exelbidView!!)

        exelbidView!!.visibility = View.GONE
    }

    /**
     * ExelBid reports "exelbid_banner" as its type even when AdFit or Digital Turbine filled the
     * slot.
     */
    override fun getAdType(): String {
        return "exelbid_banner"
    }
}
