/*
 * Loads one AdMob native ad and renders it full-screen inside the dialog's container. load chooses
 * an ad unit from the keyset depending on whether the keyguard is locked and requests a single
 * NATIVE ad. Loader results are reposted to the main thread, where the ad is stored, given an
 * event callback, and reported to the dialog as loaded or failed. show inflates the type-C layout,
 * binds the headline, CTA, store or advertiser, icon and body, registers the ad with its media
 * view, and wires the close button. isLoading and nativeAd together gate load, so at most one
 * request is in flight and a held ad is never replaced.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.RoundedCorner
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import lib.page.core.R
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.ViewFullAdmobTypeCBinding
import lib.page.core.util.AdRevenueLogger
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class NativeAdmobFull(
    val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {


    private val unitId = "ca-app-pub-3940256099942544/1044960115"
    private val unitIdAlt = "ca-app-pub-3940256099942544/2247696110"
    private val defaultUnitId = "ca-app-pub-3940256099942544/1044960115"
    var enabled = true
    /**
     * Set in notifyLoaded; isReady and show depend on it being non-null. destroy releases the ad
     * but leaves this reference set, so a later load still sees an ad and requests nothing.
     */
    private var nativeAd: NativeAd? = null
    private var isLoading = false
    /**
     * Loader results and click and impression events are reposted through this handler, so field
     * writes and dialog calls run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun destroy() {
        CLog.w("Admob Native Destory")
        nativeAd?.destroy()
    }

    override fun isReady(): Boolean {
        return nativeAd != null
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.d("Load Start : $this")
        val keySet = adModel.keySet
        // A missing ad_unit_id falls back to defaultUnitId.
        val adUnitId = keySet["ad_unit_id"] ?: defaultUnitId

        // When the keyguard is locked, a non-blank ad_unit_id_locked wins; otherwise a non-blank
        // ad_unit_id_unlocked wins. A blank or missing override drops back to adUnitId. For
        // example, a locked screen with ad_unit_id_locked set to "" uses ad_unit_id. If no
        // KeyguardManager is returned, the unlocked branch is taken.
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        val realAdId =
            if (km != null && km.isKeyguardLocked) {
                CLog.d("keyLocked")
                keySet["ad_unit_id_locked"]?.takeIf { it.isNotBlank() }
                    ?: adUnitId
            } else {
                CLog.d("keyUnLocked")
                keySet["ad_unit_id_unlocked"]?.takeIf { it.isNotBlank() }
                    ?: adUnitId
            }
        // The keyset can map ad_unit_id itself to a blank string. That value survives the
        // fallbacks above and is rejected here.
        if (realAdId.isNullOrBlank()) {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        CLog.d("Load Start AdunitId : $realAdId, isLoading : $isLoading")
        // A load while one is in flight, or while an ad is held, is ignored and gives the dialog
        // no callback. isLoading is cleared in notifyLoaded and notifyLoadFailed.
        if (!isLoading && nativeAd == null) {
            isLoading = true
            // Requests a single NATIVE-type ad with AdChoices at the bottom-left, which is why
            // applyRoundedCornerInset pads the bottom edge. Video starts muted.
            val adRequest = NativeAdRequest.Builder(realAdId, listOf(NativeAd.NativeAdType.NATIVE))
                .setAdChoicesPlacement(AdChoicesPlacement.BOTTOM_LEFT)
                .setVideoOptions(
                    VideoOptions.Builder()
                        .setStartMuted(true)
                        .build()
                )
                .build()

            NativeAdLoader.load(adRequest, object : NativeAdLoaderCallback {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mainHandler.post { notifyLoadFailed(adError, this@NativeAdmobFull, adModel) }
                }

                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    mainHandler.post { notifyLoaded(this@NativeAdmobFull, nativeAd, adModel) }
                }

                private fun notifyLoadFailed(
                    adError: LoadAdError,
                    admobFull: NativeAdmobFull,
                    adModel: FirebaseOpenAdConfig.KeysetModel
                ) {
                    // The ad failed to load.
                    CLog.e("adError : $adError")
                    // Clearing the flag before notifying the dialog lets the dialog start a retry
                    // from inside onLoadFail.
                    admobFull.isLoading = false
                    admobFull.dialog.onLoadFail(adModel,adError.code.toString() + ":" +  adError.message)
                    // Runs on a background coroutine. A request starts only while nativeAd is
                    // null, and only the success path sets it, so this finds no ad to destroy
                    // after a failed request.
                    GlobalScope.launch {
                        onLoadFailedTask(admobFull)
                    }
                }

                private fun onLoadFailedTask(
                    admobFull: NativeAdmobFull,
                ) {
                    admobFull.nativeAd?.destroy()
                }

                private fun notifyLoaded(
                    admobFull: NativeAdmobFull,
                    nativeAd: NativeAd,
                    adModel: FirebaseOpenAdConfig.KeysetModel
                ) {
                    // The ad is stored before onLoaded fires, so isReady already returns true when
                    // the dialog hears of the load.
                    admobFull.nativeAd = nativeAd
                    val mediaContent = nativeAd.mediaContent
                    CLog.d("HAS VIDEO CONTENT :: " + mediaContent?.hasVideoContent)
                    // A fresh event callback is attached to each loaded ad, and it captures this
                    // load's adModel.
                    admobFull.isLoading = false
                    // 네이티브 광고 이벤트 처리 전담 (인스턴스) : 매 로드 시 새로 설정
                    nativeAd.setAdEventCallback(object : NativeAdEventCallback {

                        override fun onAdClicked() {
                            mainHandler.post { notifyClicked(admobFull, adModel) }
                        }

                        override fun onAdImpression() {
                            mainHandler.post { notifyImpression(admobFull, adModel) }
                        }

                        // Paid events are not reposted to the main thread. They are logged
                        // directly, tagged "native" with the keyset name.
                        override fun onAdPaid(adValue: AdValue) {
                            AdRevenueLogger.log(
                                adValue,
                                nativeAd,
                                "native",
                                adModel.name
                            )
                        }

                        private fun notifyClicked(
                            admobFull: NativeAdmobFull,
                            adModel: FirebaseOpenAdConfig.KeysetModel
                        ) {
                            admobFull.dialog.onClick(adModel)
                        }

                        private fun notifyImpression(
                            admobFull: NativeAdmobFull,
                            adModel: FirebaseOpenAdConfig.KeysetModel
                        ) {
                            admobFull.dialog.onShowFromAdModule(adModel)
                        }
                    })

                    CLog.d("AD LOADED!! : $admobFull")
                    admobFull.dialog.onLoaded(adModel)
                }
            })
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.e("showNative Admob : ${nativeAd}")
        // When no ad is held, the dialog gets a failure with a null model instead of a render.
        nativeAd?.let { renderNativeAd(container, it) } ?: run {
            dialog.onLoadFail(null, "ad_null_on_show")
        }

    }

    private fun renderNativeAd(container: ViewGroup, nativeAd: NativeAd){
        try {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = ViewFullAdmobTypeCBinding.inflate(vi)
            // The inflated layout is appended to the container, so each call to show adds another
            // copy.
            container.addView(binding.root)
            val adView = binding.nativeAdView

            // Bottom padding keeps the bottom-left AdChoices clear of rounded screen corners; it
            // is deferred if the view is not yet attached.
            applyRoundedCornerInset(adView)

            var bodyString: String
            val store = nativeAd.store
            val advertiser = nativeAd.advertiser
            val headline = nativeAd.headline
            val body = nativeAd.body
            val cta = nativeAd.callToAction
            val starRating = nativeAd.starRating
            val icon = nativeAd.icon
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val vCode = PackageInfoCompat.getLongVersionCode(pInfo)
            // The app's version code picks one of the ten mark colours. For example, version code
            // 37 gives index 37 % 10 = 7, which is ad_mark_bg_7.
            val colourIndex = (vCode % adMarkColors.size).toInt()
            binding.adMark.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    adMarkColors[colourIndex]
                )
            )

            adView.setCallToActionView(binding.cta)
            adView.setHeadlineView(binding.primary)
            binding.secondary.visibility = View.VISIBLE

            // The secondary line shows the store when there is a store but no advertiser, then the
            // advertiser, and otherwise nothing. Only the source that is chosen gets registered on
            // that view.
            if (isStoreOnly(nativeAd)) {
                bodyString = bindStoreView(binding, store)
            } else if (!TextUtils.isEmpty(advertiser)) {
                adView.setAdvertiserView(binding.secondary)
                bodyString = advertiser.toString()
            } else {
                bodyString = ""
            }

            binding.primary.text = headline
            binding.cta.text = cta

            // A positive star rating hides the secondary line, even though a store or advertiser
            // view may already be registered on it.
            if (starRating != null && starRating!! > 0) {
                binding.secondary.visibility = View.GONE
            } else {
                binding.secondary.text = bodyString
                binding.secondary.visibility = View.VISIBLE
            }

            if (icon != null) {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageDrawable(icon!!.drawable)
            } else {
                binding.icon.visibility = View.GONE
            }
            binding.body.text = body
            // The body text goes into binding.body, but infoField is the view registered as the
            // body view.
            adView.bodyView = binding.infoField

            // Registration happens after the asset views are assigned and hands mediaView to the
            // SDK for the ad's media.
            adView.registerNativeAd(nativeAd,  binding.mediaView)

            // With media content present, the dialog is told through activeClose and the close
            // button is enabled at once. Otherwise the button keeps the state the layout gives it.
            if (nativeAd.mediaContent != null){
                dialog.activeClose()
                binding.adClose.setText(R.string.close)
                binding.adClose.setTextColor(ContextCompat.getColor(context, R.color.nt_ad_enable_close))
                binding.adClose.isEnabled = true
            }

            binding.adClose.onThrottleClick {
                dialog.dismissAllowingStateLoss()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while binding destroys the held ad and dismisses the dialog. The
            // nativeAd reference stays set, so isReady still returns true.
            this.nativeAd?.destroy()
            dialog.dismissAllowingStateLoss()
        }

    }

    private fun bindStoreView(binding: ViewFullAdmobTypeCBinding, store: String?): String {
        // The secondary view is registered as the store view, and the returned text becomes its
        // label. A null store would become "null" through toString, but the only caller reaches
        // this only with a non-empty store.
        binding.nativeAdView.setStoreView(binding.secondary)
        return store.toString()
    }

    private fun isStoreOnly(nativeAd : NativeAd) : Boolean{
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        // True only when store text exists and advertiser text is null or empty. This selects the
        // store branch when the secondary line is bound.
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)
    }

    /**
     * 화면 하단의 둥근 모서리 반경만큼(최소 12dp) 하단 패딩을 주어 AdChoices 가 잘리지 않게 한다.
     * 뷰가 아직 붙지 않았으면 붙은 뒤에 적용한다.
     *
     * @param adView NativeAdView 뷰
     */
    private fun applyRoundedCornerInset(adView: View) {
        if (adView.isAttachedToWindow) {
            // With density 2.75 the base is 33 px. On API 31 and above, bottom corner radii of 40
            // and 52 give a padding of 52, and a screen with no rounded corners gets 33. Below API
            // 31 the base always applies.
            val base = (12 * adView.resources.displayMetrics.density).toInt()
            val cornerInset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val insets = adView.rootWindowInsets
                val bl = insets?.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT)?.radius ?: 0
                val br = insets?.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT)?.radius ?: 0
                maxOf(bl, br)
            } else {
                0
            }

            val bottomPadding = maxOf(cornerInset, base)
            adView.setPadding(adView.paddingLeft, adView.paddingTop, adView.paddingRight, bottomPadding)
            CLog.d("AdChoices safe inset : radius=$cornerInset pad=$bottomPadding")
        } else {
            adView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    applyRoundedCornerInset(v)
                    // The listener removes itself after the first attach, so a deferred inset is
                    // applied only once.
                    v.removeOnAttachStateChangeListener(this)
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }


    companion object{
        /**
         * Ten colour resources for the ad mark, indexed by the version code modulo the array size.
         */
        val adMarkColors = intArrayOf(
            R.color.ad_mark_bg_0,
            R.color.ad_mark_bg_1,
            R.color.ad_mark_bg_2,
            R.color.ad_mark_bg_3,
            R.color.ad_mark_bg_4,
            R.color.ad_mark_bg_5,
            R.color.ad_mark_bg_6,
            R.color.ad_mark_bg_7,
            R.color.ad_mark_bg_8,
            R.color.ad_mark_bg_9
        )
    }
}
