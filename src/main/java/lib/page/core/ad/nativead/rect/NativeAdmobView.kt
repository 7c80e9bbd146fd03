/*
 * Hosts one native ad in a rectangle layout, loading it from the keyset's "ad_unit_id", binding
 * its text and icon, and logging load, click, error and paid events. A load starts with loadAd or
 * loadAdWithListener, which hide the view and go through loadAdInternal. That method destroys the
 * previous ad, checks the key and the loading flag, and initializes MobileAds first when needed.
 * It then calls requestAd, whose callbacks post to the main handler to store the ad, bind it and
 * notify the listener. The ad field is shared by binding, destroyAd and onDetachedFromWindow.
 */
package lib.page.core.ad.nativead.rect

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import lib.page.core.R
import lib.page.core.databinding.LayoutAdmobNativeRectBinding
import lib.page.core.util.AdMobInit
import lib.page.core.util.AdRevenueLogger
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.FirebaseOpenAdConfig

class NativeAdmobView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Called on the main thread after a load succeeds or fails. onFail is also called directly, on
     * the caller's thread, when initialization throws. Neither method runs when the keyset has no
     * ad unit id.
     */
    interface AdListenr {
        fun onLoaded()
        fun onFail()

    }
    lateinit var admobBinding:LayoutAdmobNativeRectBinding
    /**
     * 샘플 광고키 비디오
     * */
    val SAMPLE_AD_VIDEO_KEY:String = "ca-app-pub-3940256099942544/1044960115"
    /**
     * 샘플 광고키 이미지
     * */
    val SAMPLE_AD_IMAGE_KEY:String = "ca-app-pub-3940256099942544/2247696110"
    val SAMPLE_AD_KEY:String = "ca-app-pub-3940256099942544/2247696110"
    /**
     * The latest loaded ad. It is destroyed before each new load, when binding throws, and on
     * detach.
     */
    var ad:NativeAd? = null

    /**
     * 광고 로딩 중 여부
     * */
    var loading:Boolean = false

    var init:Boolean = true

    /**
     * Main-looper handler. The loader callbacks post through it, so the stored ad, the views and
     * the listener change on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        admobBinding = LayoutAdmobNativeRectBinding.inflate(inflater)
        // -1, -1 are MATCH_PARENT, so the inflated layout fills this view.
        addView(admobBinding.root, -1, -1)
    }


    fun destroyAd(){
        if(ad!=null){
            ad!!.destroy()
        }
    }

    fun loadAd(action:String, adModel: FirebaseOpenAdConfig.KeysetModel){
        // INVISIBLE keeps the layout space while the ad loads, and bindAd makes the view visible
        // again.
        setVisibility(View.INVISIBLE)
        loadAdInternal(action, adModel, null)
    }

    fun loadAdWithListener(action:String, adModel: FirebaseOpenAdConfig.KeysetModel, listener:AdListenr){
        setVisibility(View.INVISIBLE)
        loadAdInternal(action, adModel, listener)
    }

    fun requestAd(finalAdKey:String, action:String, listener:AdListenr?){
        // Asks for the NATIVE ad type only.
        val nativeAdRequest = NativeAdRequest.Builder(finalAdKey, listOf(NativeAd.NativeAdType.NATIVE)).build()
        NativeAdLoader.load(nativeAdRequest, object : NativeAdLoaderCallback {
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                handler.post {
                    // The ad is stored before bindAd, so the catch in bindAd destroys this same ad
                    // if binding throws.
                    ad = nativeAd
                    val mediaContent = nativeAd.mediaContent
                    val hasVideo = mediaContent?.hasVideoContent
                    CLog.d("DEVLOG_NT_AD", "HAS VIDEO CONTENT :: $hasVideo")
                    bindAd(nativeAd)
                    loading = false

                    nativeAd.adEventCallback = object : NativeAdEventCallback {
                        override fun onAdClicked() {
                            handler.post {
                                CLog.d("DEVLOG_NT_AD", "AD ONCLICK!!")
                                EventLogger.sendEventLog("click_native_rect_" + action)
                            }
                        }

                        // Not posted to the handler, so revenue is logged on whichever thread the
                        // SDK calls this on.
                        override fun onAdPaid(adValue: AdValue) {
                            AdRevenueLogger.log(adValue, nativeAd, "native", action)
                        }
                    }

                    CLog.d("DEVLOG_NT_AD", "AD LOADED!!")
                    EventLogger.sendEventLog("load_native_rect_" + action)
                    listener?.onLoaded()
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                handler.post {
                    // loading is cleared before the listener runs, so a loadAd call made from
                    // onFail starts a new request.
                    loading = false
                    listener?.onFail()
                    CLog.d("DEVLOG_NT_AD", "ERROR :: ${adError.message}")
                    EventLogger.sendEventLog("error_native_rect_" + action)
                }
            }
        })
    }

    /**
     * Shows the view and binds only the headline, body, CTA and icon. Any exception destroys the stored
     * ad and hides the view.
     */
    fun bindAd(nativeAd: NativeAd){

        try{
            setVisibility(VISIBLE)

            val store = nativeAd.store
            val advertiser = nativeAd.advertiser
            val headline = nativeAd.headline
            val body = nativeAd.body
            val cta = nativeAd.callToAction
            val rating = nativeAd.starRating
            val icon = nativeAd.icon

            admobBinding.mediaView.setEnabled(false)

            admobBinding.nativeAdView.setCallToActionView(admobBinding.cta)
            admobBinding.nativeAdView.setHeadlineView(admobBinding.primary)
            admobBinding.primary.setText(headline)
            admobBinding.cta.setText(cta)


            if (icon != null) {
                admobBinding.icon.setVisibility(View.VISIBLE)
                admobBinding.icon.setImageDrawable(icon.getDrawable())
            } else {
                admobBinding.icon.setVisibility(View.GONE)
            }

            // The body view may be null in the binding; in that case the body text is not set and
            // no body view is registered.
            if(admobBinding.body!=null){
                admobBinding.nativeAdView.setBodyView(admobBinding.body)
                admobBinding.body!!.setText(body)
            }

            // Registration comes after every asset view has been assigned to the NativeAdView.
            admobBinding.nativeAdView.registerNativeAd(nativeAd, admobBinding.mediaView)

        } catch (e: Exception) {
            e.printStackTrace()
            if(ad!=null) ad!!.destroy()
            setVisibility(GONE)
        }
    }

    fun loadAdInternal(action:String, adModel: FirebaseOpenAdConfig.KeysetModel, listener:AdListenr?){
        destroyAd()
        // keySet may be null, and a missing map or a missing entry both give a null key.
        val adKey = adModel.keySet?.get("ad_unit_id")
        // With no key the view is hidden and no listener method is called.
        if(adKey==null){
            CLog.d("DEVLOG_NT_AD", "ERROR :: NO ADKEY")
            setVisibility(GONE)
            loading = false
            return
        }
        // The previous ad has already been destroyed by the time this guard returns.
        if(loading) return
        loading = true
        if(MobileAds.isInitialized){
            requestAd(adKey, action, listener)
        }else{
            try {
                val appId = context.getString(R.string.admob_app_id)
                val initConfig = InitializationConfig.Builder(appId).build()
                // The app id comes from resources, and the request is posted to the main thread
                // once initialization reports back.
                MobileAds.initialize(context.applicationContext, initConfig) { initializationStatus: InitializationStatus ->
                    AdMobInit.applyGlobalMute()
                    handler.post {
                        CLog.d("DEVLOG_NT_AD", "MobileAds initialized on-demand")
                        requestAd(adKey, action, listener)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CLog.d("DEVLOG_NT_AD", "ERROR :: MobileAds init failed :: ${e.message}")
                loading = false
                listener?.onFail()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Destroys the stored ad when the view leaves the window.
        if(ad!=null) ad!!.destroy()
    }
}
