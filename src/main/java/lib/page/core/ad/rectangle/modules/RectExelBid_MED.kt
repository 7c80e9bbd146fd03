/*
 * Shows a rectangle ad by mediating among three SDK banners: an ExelBid view, an AdFit
 * BannerAdView and an Inneractive spot bound into a RelativeLayout. attach reads the unit ids and
 * initializes Inneractive. createView then adds all three views hidden to the host layout and asks
 * ExelBid for a mediation order. loadMediation takes one network at a time from that order. Each
 * network's failure callback calls loadMediation again, so networks are tried in turn until one
 * loads (its view is shown, stored in adView and onLoad runs) or the order runs out (onFail).
 */
package lib.page.core.ad.rectangle.modules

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
import com.onnuridmc.exelbid.ExelBid
import com.onnuridmc.exelbid.ExelBidAdView
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnBannerAdListener
import com.onnuridmc.exelbid.common.OnMediationOrderResultListener
import com.onnuridmc.exelbid.lib.ads.mediation.MediationOrderResult
import com.onnuridmc.exelbid.lib.ads.mediation.MediationType

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.ad.rectangle.AbstractRectAd
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

@SuppressLint
class RectExelBid_MED(unit: String, model: AdData.KeysetModel) : AbstractRectAd(unit, model) {
    /**
     * The ids stay empty unless idHandler enables this unit when initAdUnits runs.
     */
    private var exelBidAdUnitId: String = ""
    private var adfitAdUnitId: String = ""
    private var digitalTurbineAdUnitId: String = ""
    private var digitalTurbineAppId: String = ""

    /**
     * Assigned in createExelBidView, which createView runs before any mediation callback can call
     * loadMediation.
     */
    lateinit var exelBidView: ExelBidAdView
    private var bannerView: BannerAdView? = null

    /**
     * The queue of networks returned by ExelBid. It is null until the mediation callback stores
     * it, and createView clears it so an order from an earlier request is not reused.
     */
    private var mediationOrderResult: MediationOrderResult? = null
    private var mediationType: MediationType? = null

    /**
     * The Inneractive ad is bound into this container, and the container becomes adView when that
     * network wins.
     */
    var digitalTurbineLayout: RelativeLayout? = null
    var spot: InneractiveAdSpot? = null
    private var request: InneractiveAdRequest? = null
    var controller: InneractiveAdViewUnitController? = null

    private var ready = true

    /**
     * The four keys are read only for an enabled unit. Inneractive is initialized here only when
     * an app id was found.
     */
    private fun initAdUnits() {
        if (idHandler.isEnabled(unit)) {

            exelBidAdUnitId = getString("exelbid_banner_adunit_id")
            adfitAdUnitId = getString("adfit_banner_adunit_id")
            digitalTurbineAdUnitId = getString("digitalturbine_banner_adunit_id")
            digitalTurbineAppId = getString("digitalturbine_app_id")

            // createView checks this flag and fails with "NOT init SDK" when it is false, so a
            // disabled unit never builds views.
            isLoaded = true
        }

        CLog.d("DEVTAG_AD", "dtAppId $digitalTurbineAppId ")

        if (digitalTurbineAppId.isNullOrEmpty().not()) {
            InneractiveAdManager.initialize(activity, digitalTurbineAppId)
        }
    }

    /**
     * Builds the AdFit view. A failure passes control to the next network through loadMediation,
     * and a load makes this view the shown adView.
     */
    fun createBannerAdView() {
        bannerView = BannerAdView(activity).apply {
            setClientId(adfitAdUnitId)
        }

        bannerView?.setAdListener(object : AdListener {
            override fun onAdClicked() {
                onClick()
            }

            override fun onAdFailed(errorCode: Int) {
                CLog.d("DEVTAG_RECT_AD", "BannerExelBid   ERROR : $errorCode")

                loadMediation()
            }

            override fun onAdLoaded() {
                adView = bannerView
                bannerView?.visibility = View.VISIBLE
                onLoad()
            }
        })

        // The view is added hidden, so the slot shows nothing until a network reports a load.
        // layout must already be set, which createView does first.
        addViewCentered(layout!!, bannerView)

        bannerView?.visibility = View.GONE
    }

    /**
     * Builds the Inneractive spot, its view controller and a request for the unit id.
     * loadMediation reuses that same request each time this network's turn comes.
     */
    fun createDigitalTurbine() {
        CLog.d("DEVTAG_RECT_AD", "createDigitalTurbine $digitalTurbineAppId ")

        // Unlike initAdUnits, this initializes without checking that the app id is non-empty.
        InneractiveAdManager.initialize(activity, digitalTurbineAppId)
        InneractiveAdManager.setUserId(BaseApplication2.getAppContext().getPackageName())

        digitalTurbineLayout = RelativeLayout(activity).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        }

        request = InneractiveAdRequest(digitalTurbineAdUnitId)
        spot = InneractiveAdSpotManager.get().createSpot()

        controller = InneractiveAdViewUnitController()
        spot?.addUnitController(controller)
        spot?.setRequestListener(object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
                CLog.d("DigiralTurbine   onLoaded")

                // A successful request whose spot is not ready is handled like a failure and moves
                // on to the next network.
                if (spot!!.isReady) {
                    adView = digitalTurbineLayout

                    // Binding puts the ad inside digitalTurbineLayout, which is already a child of
                    // the host layout.
                    controller!!.bindView(digitalTurbineLayout)

                    digitalTurbineLayout!!.visibility = View.VISIBLE
                    onLoad()
                } else {
                    loadMediation()
                }
            }

            override fun onInneractiveFailedAdRequest(inneractiveAdSpot: InneractiveAdSpot, inneractiveErrorCode: InneractiveErrorCode) {
                CLog.d("DEVTAG_RECT_AD", "DigiralTurbine   onFail")

                loadMediation()
            }
        })
        // Of these events, only the click is forwarded.
        controller!!.setEventsListener(object : InneractiveAdViewEventsListener {
            override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
                CLog.d("DEVTAG_RECT_AD", "BannerExelBid   onClick")

                onClick()
            }

            override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {}
            override fun onAdExpanded(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdResized(inneractiveAdSpot: InneractiveAdSpot) {}
            override fun onAdCollapsed(inneractiveAdSpot: InneractiveAdSpot) {}
        })

        addViewCentered(layout!!, digitalTurbineLayout)

        digitalTurbineLayout?.visibility = View.GONE
    }

    /**
     * Auto refresh is disabled, so this view loads only when loadMediation calls loadAd.
     */
    fun createExelBidView() {
        exelBidView = ExelBidAdView(activity).apply {
            setAdUnitId(exelBidAdUnitId)
            setAutoRefreshDisable()
        }

        exelBidView.setAdListener(object : OnBannerAdListener {
            override fun onAdLoaded() {
                CLog.d("DEVTAG_RECT_AD", "BannerExelBid   onLoaded")

                adView = exelBidView

                exelBidView.visibility = View.VISIBLE

                onLoad()  // Ad Load SUCCESS
            }

            override fun onAdFailed(errorCode: ExelBidError?, statusCode: Int) {
                CLog.d("DEVTAG_RECT_AD", "BannerExelBid   ERROR : ${errorCode?.errorMessage}")

                // Hiding the view on failure means only the view of the network that loads becomes
                // visible.
                exelBidView.visibility = View.GONE

                loadMediation()
            }

            override fun onAdClicked() {
                CLog.d("DEVTAG_RECT_AD", "BannerExelBid   onClick")

                onClick()
            }
        })

        addViewCentered(layout!!, exelBidView)

        exelBidView.visibility = View.GONE
    }

    override fun attach(activity: BaseActivity2): RectExelBid_MED {
        super.attach(activity)
        // initAdUnits passes activity to the SDKs, so it runs after super.attach.
        initAdUnits()

        return this
    }

    // Loads the next network in the mediation order; fails when none is left.
    fun loadMediation() {
        // If the order has not arrived or was cleared, no network can be tried and the ad fails at
        // once.
        if (mediationOrderResult == null) {
            onFail("MEDIATION NO FILL")
            return
        }

        try {
            // poll removes the head of the order, so each network is tried at most once per order.
            // Example: for the order [ADFIT, EXELBID], AdFit loads first. If it fails, its
            // listener polls EXELBID. If that fails too, poll returns null and onFail runs.
            mediationType = mediationOrderResult?.poll()?.first
            if (mediationType != null) {
                if (mediationType == MediationType.EXELBID) {
                    exelBidView.loadAd()
                } else if (adfitAdUnitId != null && mediationType == MediationType.ADFIT) {
                    bannerView!!.loadAd()
                } else if (digitalTurbineAdUnitId != null && mediationType == MediationType.DT) {
                    // An Inneractive ad still bound from an earlier load is unbound before a new
                    // request on the same spot.
                    if (spot!!.isReady) {
                        controller!!.unbindView(digitalTurbineLayout)
                    }
                    spot!!.requestAd(request)
                } else {
                    // A type that matches none of the three branches is skipped by polling again.
                    loadMediation()
                }
            } else {
                onFail("MEDIATION NO FILL")
            }
        } catch (e: Exception) {
            e.printStackTrace()

            onFail("ERROR : " + e.message)
        }
    }

    /**
     * Returns adView as it stands when the mediation request is sent. The winning view is assigned
     * later, inside the listeners.
     */
    override fun createView(layout: ViewGroup): View? {
        super.createView(layout)
        this.layout = layout

        if (isLoaded.not()) {
            onFail("NOT init SDK")
            return null
        }

        ready = true

        mediationOrderResult = null

        createExelBidView()

        createBannerAdView()
        createDigitalTurbine()


        // All three networks are offered, and ExelBid decides their order.
        val mediationRequestList = ArrayList(
            listOf(*arrayOf(MediationType.EXELBID, MediationType.ADFIT, MediationType.DT))
        )
        ExelBid.getMediationData(activity, exelBidAdUnitId, mediationRequestList, object : OnMediationOrderResultListener {
            override fun onMediationOrderResult(mediationOrderResult: MediationOrderResult) {
                // An empty order fails without trying any network.
                if (mediationOrderResult.size > 0) {
                    this@RectExelBid_MED.mediationOrderResult = mediationOrderResult

                    loadMediation()
                } else {
                    onFail("MEDIATION NO FILL")
                }
            }

            override fun onMediationFail(errorCode: Int, errorMsg: String) {
                onFail(errorMsg)
            }
        })


        return adView
    }

    /**
     * Only an ExelBid view is paused and destroyed here. Other networks' views are left to the
     * superclass.
     */
    override fun hideAd() {
        if (adView is ExelBidAdView) {
            (adView as ExelBidAdView).onPause()
            (adView as ExelBidAdView).destroy()
        }

        super.hideAd()
    }

    /**
     * Destroys the three SDK objects and then detaches any of the three views still in the layout.
     * Exceptions are swallowed, so a partly built ad can still be released.
     */
    override fun release() {
        try {
            exelBidView?.destroy()
            bannerView?.destroy()
            spot?.destroy()

            val layout = layout
            if (layout != null) {
                // indexOfChild returns -1 when the view is not a child of this layout, so removal
                // runs only for views that were added.
                if (layout.indexOfChild(exelBidView) != -1) {
                    layout.removeView(exelBidView)
                }
                if (layout.indexOfChild(bannerView!!) != -1) {
                    layout.removeView(bannerView)
                }
                if (layout.indexOfChild(digitalTurbineLayout!!) != -1) {
                    layout.removeView(digitalTurbineLayout)
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
