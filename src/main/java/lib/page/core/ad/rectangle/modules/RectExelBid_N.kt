/*
 * Shows an ExelBid native ad in the rectangle slot. createView inflates view_native_exelbid and
 * creates an ExelBidNative for the unit read from exelbid_adunit_id. A NativeViewBinder on the
 * itemView container binds the layout's title, text, images and button, and the root is added at
 * the bottom of the layout before the load starts. Once the ad has loaded, the listener shows it
 * and reports onLoad; failures and clicks go to onFail and onClick. attach must run first to set
 * loaded and supply the activity, and release destroys the native ad.
 */
package lib.page.core.ad.rectangle.modules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.onnuridmc.exelbid.ExelBidNative
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.rectangle.AbstractRectAd
import lib.page.core.connection.AdData

/** ExelBid native ad in the rectangle slot (unit exelbid_adunit_id) in view_native_exelbid. */
class RectExelBid_N(unit: String, model: AdData.KeysetModel) : AbstractRectAd(unit, model) {
    private var nativeAd: ExelBidNative? = null

    init {
        this.type = "exelbid_mid"
    }

    override fun attach(activity: BaseActivity2): RectExelBid_N {
        super.attach(activity)
        loaded = idHandler.containsId(unit)
        return this
    }

    override fun createView(layout: ViewGroup): View? {
        super.createView(layout)
        if (!loaded) {
            onFail("NOT init SDK")
            return null
        }
        val rootView = LayoutInflater.from(activity).inflate(R.layout.view_native_exelbid, null)
        val ad = ExelBidNative(activity, getString("exelbid_adunit_id"), object : OnAdNativeListener {
            override fun onFailed(error: ExelBidError?, statusCode: Int) = onFail("code:$error($statusCode)")
            override fun onShow() {}
            // The call is qualified because a bare onClick() here would call this listener's own
            // onClick.
            override fun onClick() = this@RectExelBid_N.onClick()
            override fun onLoaded() {
                // nativeAd is assigned before loadAd runs, so here it refers to this ad.
                nativeAd?.show()
                onLoad()
            }
        })
        nativeAd = ad
        ad.setNativeViewBinder(NativeViewBinder.Builder(rootView.findViewById<LinearLayout>(R.id.itemView))
            .callToActionButtonId(R.id.button)
            .titleTextViewId(R.id.title)
            .textTextViewId(R.id.desc)
            .adInfoImageId(R.id.info_img)
            .mainImageId(R.id.main_image)
            .iconImageId(R.id.imageView)
            .build())
        addViewAtBottom(layout, rootView)
        adView = rootView
        ad.loadAd()
        return adView
    }

    override fun release() {
        nativeAd?.onDestroy()
        nativeAd = null
    }
}
