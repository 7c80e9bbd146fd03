/*
 * Shows one native ad from the ExelBid partner SDK inside a layout inflated from
 * view_native_exelbid. bind reads the channel id and sets the released flag, and attach2 refuses
 * to run until that flag is set. attach2 builds the layout and the MPartnersNative object only
 * when no view exists, adds the layout hidden at the bottom of the parent, and requests an ad on
 * every call. The ad callbacks clear pending, reveal the layout or keep it hidden, and report
 * through the base class hooks. hide and onRelease tear the native ad down, and hide also detaches
 * and clears view so the next attach2 starts over.
 */
package lib.page.core.ad.banner

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.onnuridmc.exelbid.MPartnersNative
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

@SuppressLint
class BannerExelBidMotivePartner_N(
    unit: String,
    model : AdData.KeysetModel
) : AbstractBanner(unit, model) {

    /**
     * Assigned only inside attach2 when view is null, so hide and onRelease check isInitialized
     * before touching it.
     */
    lateinit var mNativeAd: MPartnersNative
    private var parentLayout: ViewGroup? = null

    private var channelId = ""
    /**
     * Set to true at the start of every attach2 and cleared when either onLoaded or onFailed
     * fires.
     */
    var pending = true

    override fun bind(activity: BaseActivity2): BannerExelBidMotivePartner_N {
        super.bind(activity)

        initChannelId()
        return this
    }

    private fun initChannelId() {
        channelId = lookupString("exelbid_motive_channel_id")
        // Setting released here is what lets attach2 get past its "NOT init SDK" check, so bind
        // must run before attach2.
        released = true
    }

    override fun onRelease() {
        super.onRelease()

        if(this::mNativeAd.isInitialized)
            mNativeAd.onDestroy()
    }

    override fun hide() {
        if (this::mNativeAd.isInitialized) {
            // The ad is paused before it is destroyed, while the layout is still attached.
            mNativeAd.onPause()
            mNativeAd.onDestroy()
        }
        super.hide()
        // The native ad object is gone, so the next attach2 builds a fresh layout and ad.
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }

    override fun attach2(parent: ViewGroup): View? {
        super.attach2(parent)

        // A banner that was never bound reports failure at once and adds nothing to the parent.
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }

        pending = true
        Log.i("PAGE_APP", "BannerExelBid try to attach()!!")

        // When a view survives from an earlier attach, the layout and ad object are reused and
        // only loadAd below runs again.
        if (null == view) {
            CLog.i("BannerExelBid mBannerKey   $channelId")

            // Inflated with no parent, so the root's layout_ attributes are not applied by the
            // inflater and placement is left to addViewToBottom.
            val b = LayoutInflater.from(BaseApplication2.getAppContext()).inflate(R.layout.view_native_exelbid, null) as RelativeLayout
            val layout = b.findViewById<LinearLayout>(R.id.itemView)
            val mainImage = b.findViewById<ImageView>(R.id.main_image)

            // The listener captures this call's layout b and mainImage, so callbacks always act on
            // the layout built together with this ad object.
            mNativeAd = MPartnersNative(activity, channelId, object : OnAdNativeListener {
                override fun onLoaded() {
                    pending = false
                    // show is called only after the SDK reports a loaded ad, and the layout is
                    // made visible in the same step.
                    mNativeAd.show()
                    b.visibility = View.VISIBLE
                    onLoaded2()
                }

                override fun onFailed(error: ExelBidError?, statusCode: Int) {
                    pending = false
                    onLoadFailed(error.toString())
                    b.visibility = View.INVISIBLE
                }

                override fun onClick() {
                    CLog.d("BannerExelBid_N   onClick" + mainImage?.width)
                    onClicked2()
                }

                override fun onShow() {
                    logImpression()
                }
            })

            // The binder looks up the title, text, images and button inside the itemView child
            // rather than the inflated root.
            mNativeAd.setNativeViewBinder(
                NativeViewBinder.Builder(layout)
                    .callToActionButtonId(R.id.button)
                    .titleTextViewId(R.id.title)
                    .textTextViewId(R.id.desc)
                    .adInfoImageId(R.id.info_img)
                    .mainImageId(R.id.main_image)
                    .iconImageId(R.id.imageView)
                    .build()
            )

            // Stays hidden until onLoaded, so a failed or pending load never shows an empty ad
            // frame.
            b.visibility = View.INVISIBLE
            parentLayout = parent

            addViewToBottom(parent, b)

            view = b
            mNativeAd.setAdUnitId(channelId)
        }

        // Runs on every attach2, including when an existing ad object is reused.
        mNativeAd.loadAd()

        return view
    }

    override fun getAdType(): String {
        return "exelbid_motive_n"
    }
}
