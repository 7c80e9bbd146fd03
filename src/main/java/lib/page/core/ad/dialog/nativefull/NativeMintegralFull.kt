/*
 * Loads a Mintegral native ad through bidding and builds a full-screen view from the first
 * campaign returned. load reads the app id, app key, placement id and unit id from the keyset,
 * then initializes the SDK with a MintegralLoadListener that holds this object and both ids.
 * loadBid takes a bid token and creates an MBBidNativeHandler whose listener forwards clicks,
 * impressions and errors to the dialog and passes loaded campaigns to showCampaign. showCampaign
 * builds and registers the view, stores it as adView and reports onLoaded, after which show
 * attaches adView. destroy releases the bid handler.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.NativeListener
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutMintegralNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

internal class NativeMintegralFull(
    private val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    /**
     * Set only by showCampaign once the layout is built; on its own it decides isReady.
     */
    private var adView: View? = null
    private var bidHandler: MBBidNativeHandler? = null

    override fun isReady(): Boolean = adView != null

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // Each run branch fires only when getConfigValue returns null; it names the missing key
        // and returns before the SDK is touched.
        val appId = getConfigValue(adModel,"app_id", "YOUR_MINTEGRAL_APP_ID") ?: run {
            dialog.onLoadFail(adModel,"empty_app_id")
            return
        }
        val appKey = getConfigValue(adModel,"app_key", "YOUR_MINTEGRAL_APP_KEY") ?: run {
            dialog.onLoadFail(adModel,"empty_app_key")
            return
        }
        val placementId = getConfigValue(adModel,"placement_id", "YOUR_MINTEGRAL_PLACEMENT_ID") ?: run {
            dialog.onLoadFail(adModel,"empty_placement_id")
            return
        }
        val unitId= getConfigValue(adModel,"unit_id", "YOUR_MINTEGRAL_UNIT_ID") ?: run {
            dialog.onLoadFail(adModel,"empty_unit_id")
            return
        }
        // Loading carries on inside MintegralLoadListener, which is given the placement id, the
        // unit id, this instance and the model.
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val config = sdk.getMBConfigurationMap(appId, appKey)
        sdk.init(config, context,
            MintegralLoadListener(placementId, unitId, this, adModel)
        )
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        // When not ready, this variant dismisses the dialog instead of reporting a load failure as
        // the InMobi one does.
        if (!isReady()) {
            dialog.dismissAllowingStateLoss()
            return
        }
        adView?.let { v ->
            container.addView(
                v,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    override fun destroy() {
        bidHandler?.bidRelease()
        adView = null
        bidHandler = null
    }

    fun loadBid(adModel: FirebaseOpenAdConfig.KeysetModel, bidToken: String?, placementId : String , unitId : String) {
        // A null token fails before any handler is created.
        if (bidToken == null) {
            dialog.onLoadFail(adModel,"empty_bid_token")
            return
        }
        val props: Map<String, Any?> = MBBidNativeHandler.getNativeProperties(placementId, unitId)
        // This handler is the one destroy later frees with bidRelease.
        bidHandler = MBBidNativeHandler(props, context)
        bidHandler?.setAdListener(object : NativeListener.NativeAdListener {
            // The list goes straight to showCampaign, which turns a null or empty list into
            // empty_campaign_list.
            override fun onAdLoaded(campaigns: List<Campaign>?, i: Int) {
                showCampaign(adModel, campaigns, i)
            }

            override fun onAdClick(p0: Campaign?) {
                dialog.onClick(adModel)
            }

            override fun onLoggingImpression(p0: Int) {
                dialog.onShowFromAdModule(adModel)
            }

            override fun onAdLoadError(message: String?) {
                CLog.e("onAdLoadError : $message")
                dialog.onLoadFail(adModel,message ?: "load_error")
            }

            override fun onAdFramesLoaded(p0: List<Frame>?) {

            }
        })
        bidHandler?.bidLoad(bidToken)
    }

    private fun showCampaign(adModel: FirebaseOpenAdConfig.KeysetModel,list: List<Campaign>?, i: Int) {
        if (list.isNullOrEmpty()) {
            dialog.onLoadFail(adModel,"empty_campaign_list")
            return
        }
        // Only the first campaign is rendered; any others are ignored.
        val c: Campaign = list[0]
        val videoLength: Int = c.videoLength

        val binding = LayoutMintegralNativeFullBinding.inflate(
            LayoutInflater.from(context), null, false
        )

        CLog.d("h&w: " + c.adchoiceSizeHeight + "/" + c.adchoiceSizeWidth)
        binding.customChoice.setCampaign(c)

        binding.customMedia.setNativeAd(c)

        // This registration happens only when the campaign has an image URL; the registration
        // below runs for every campaign, with root, title and description as listed views.
        if (!TextUtils.isEmpty(c.imageUrl)) {
            Glide.with(context).load(c.imageUrl).into(binding.imgIcon)
            bidHandler?.registerView(binding.root, c)
        }

        binding.textTitle.text = c.appName

        val viewList: MutableList<View?> = ArrayList<View?>()
        viewList.add(binding.root)
        viewList.add(binding.textTitle)
        viewList.add(binding.textDesc)
        bidHandler?.registerView(binding.root, viewList, c)

        // Stored before onLoaded so isReady is already true if the dialog responds by calling
        // show.
        adView = binding.root
        CLog.d("register finish: ")
        dialog.onLoaded(adModel)

        // Bound after onLoaded; a throttled tap dismisses the dialog.
        binding.btnClose.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }
    }


}
