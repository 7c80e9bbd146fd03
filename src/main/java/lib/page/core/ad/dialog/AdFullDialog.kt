/*
 * Runs a waterfall of full-screen ad configurations and shows the first one that loads, as a
 * dialog. load copies the configurations into a queue, and peekAndInit pops entries until one maps
 * to an ad module, which it then tells to load. Each failure sent to onLoadFail destroys the
 * current module and moves to the next entry; once the queue is empty, full ads are marked
 * unavailable for the action. show adds the dialog only when the module reports ready, and
 * onViewCreated has the module render into the ad container. The shared disposed flag makes later
 * callbacks do nothing, and analytics events carry a short type code, unit name and action name.
 */
package lib.page.core.ad.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.view.updateMarginsRelative
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import lib.page.core.BaseApplication
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.AdActivityTransition
import lib.page.core.ad.BannerManager
import lib.page.core.ad.DebugAdConfig
import lib.page.core.ad.DebugLogOverlay
import lib.page.core.ad.dialog.banner.APSMrecFull
import lib.page.core.ad.dialog.banner.AdfitMrecFull
import lib.page.core.ad.dialog.banner.AdpieBannerFull
import lib.page.core.ad.dialog.banner.AdpopcornMrecFull
import lib.page.core.ad.dialog.banner.ChartboostMrecFull
import lib.page.core.ad.dialog.banner.CoupangBannerFull
import lib.page.core.ad.dialog.banner.DigitalTurbineMrecFull
import lib.page.core.ad.dialog.banner.ExelbidMrecFullMed
import lib.page.core.ad.dialog.banner.InmobiBannerFull
import lib.page.core.ad.dialog.banner.LineMrecFull
import lib.page.core.ad.dialog.banner.MintegralMrecFull
import lib.page.core.ad.dialog.banner.MobileFuseMrecFull
import lib.page.core.ad.dialog.banner.PangleMediMrecFull
import lib.page.core.ad.dialog.banner.PangleMrecFull
import lib.page.core.ad.dialog.banner.PubmaticMrec320x480Full
import lib.page.core.ad.dialog.banner.PubmaticMrecFull
import lib.page.core.ad.dialog.banner.PubnativeMrecFull
import lib.page.core.ad.dialog.banner.TaboolaMrec320x480Full
import lib.page.core.ad.dialog.banner.TappxMrecFull
import lib.page.core.ad.dialog.banner.YandexMrecFull
import lib.page.core.ad.dialog.interstitial.APSInterstitial
import lib.page.core.ad.dialog.interstitial.AdFitInterstitial
import lib.page.core.ad.dialog.interstitial.AdManInterstitial
import lib.page.core.ad.dialog.interstitial.AdPieInterstitial
import lib.page.core.ad.dialog.interstitial.AdPopcornInterstitial
import lib.page.core.ad.dialog.interstitial.AdPopcornInterstitialVideo
import lib.page.core.ad.dialog.interstitial.AdmobInterstitial
import lib.page.core.ad.dialog.interstitial.CaulyInterstitial
import lib.page.core.ad.dialog.interstitial.ChartboostInterstitial
import lib.page.core.ad.dialog.interstitial.CoupangInterstitial
import lib.page.core.ad.dialog.interstitial.DTInterstitial
import lib.page.core.ad.dialog.interstitial.InmobiInterstitial
import lib.page.core.ad.dialog.interstitial.LiftOffInterstitial
import lib.page.core.ad.dialog.interstitial.MobileFuseInterstitial
import lib.page.core.ad.dialog.interstitial.LorreraInterstitial
import lib.page.core.ad.dialog.interstitial.PangleInterstitial
import lib.page.core.ad.dialog.interstitial.PangleMediInterstitial
import lib.page.core.ad.dialog.interstitial.PubmaticInterstitial
import lib.page.core.ad.dialog.interstitial.TappxInterstitial
import lib.page.core.ad.dialog.interstitial.YandexInterstitial
import lib.page.core.ad.dialog.interstitial.ZMaticooInterstitial
import lib.page.core.ad.dialog.nativefull.NativeAdPieFull
import lib.page.core.ad.dialog.nativefull.NativeAdmobFull
import lib.page.core.ad.dialog.nativefull.NativeAdpopcornFull
import lib.page.core.ad.dialog.nativefull.NativeCoupangFull
import lib.page.core.ad.dialog.nativefull.NativeExelbidFullMed
import lib.page.core.ad.dialog.nativefull.NativeInmobiFull
import lib.page.core.ad.dialog.nativefull.NativeMintegralFull
import lib.page.core.ad.dialog.nativefull.NativeLorreraFull
import lib.page.core.ad.dialog.nativefull.NativePangleFull
import lib.page.core.ad.dialog.nativefull.NativePubmaticFull
import lib.page.core.ad.dialog.nativefull.NativePubnativeFull
import lib.page.core.ad.dialog.nativefull.NativeYandexFull
import lib.page.core.ad.dialog.nativefull.PangleMediNativeFull
import lib.page.core.databinding.DialogFullAdBinding
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel
import lib.page.core.util.SampledEvent
import lib.page.core.util.SampledEventRepository
import lib.page.core.util.ToastUtil2
import lib.page.core.util.ViewExtensions
import lib.page.core.util.onThrottleClick

class AdFullDialog : BaseCoreDialogFragment() {
    /**
     * Callbacks from show: onFail when there is no module or the fragment cannot be added,
     * onNotReady when the module exists but is not ready, and onDismiss once, from the first
     * onDismiss of this dialog.
     */
    interface OnAdListener {
        fun onNotReady()
        fun onFail()
        fun onDismiss()
    }

    /**
     * Volatile because ad callbacks such as onClick and onLoadFail read it before hopping to the
     * main thread. Set by onDismiss, onDestroy and a detached dismissAllowingStateLoss; nothing
     * here sets it back to false, so a disposed instance ignores all later load callbacks and
     * dismiss requests.
     */
    @Volatile
    private var disposed = false
    /**
     * Guards onDismiss so that destroying the module and notifying the listener happen only once,
     * even if onDismiss is delivered again.
     */
    private var dismissHandled = false

    /**
     * Set by load. It builds modules that do not need an Activity, and its null check gates the
     * whole of peekAndInit.
     */
    var mContext: Context? = null
    var mActivityContext: Context? = null  // Activity Context (인터스티셜 광고용)
    /**
     * Null until load runs. It is drained by poll in peekAndInit and cleared by show when adding
     * the fragment fails.
     */
    private var adQueue: Queue<KeysetModel>? = null

    /**
     * Replaced by peekAndInit on each waterfall step and destroyed on load failure, on a failed
     * show and in onDismiss.
     */
    var adModule: BaseAdFull? = null
    /**
     * Set after each module load request; onImpression and onShowFromAdModule fall back to it when
     * no model is passed.
     */
    var currentModel: KeysetModel? = null
    /**
     * loadedType and loadedLevelName are filled by onLoaded and shown only in the debug toast and
     * debug text views.
     */
    var loadedType = ""
    var loadedLevelName = ""
    /**
     * Sent as the "action" parameter of every analytics bundle built by fullAdParams.
     */
    var actionName = ""

    /**
     * Nothing in this class assigns it, so it stays 0 and the inset handling is done by the
     * listener in onViewCreated.
     */
    override var handledInsetTypes: Int = 0
        private set

    override val useEdgeToEdge: Boolean = true

    lateinit var binding: DialogFullAdBinding
    /**
     * The binding is lateinit, so activeClose or onViewCreated must not run before this inflation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFullAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Logs an "ad_full_click" event. It may be called from any thread; the second disposed check
     * covers a dismiss that lands between the dispatch and the run on the main thread.
     */
    fun onClick(adModel: KeysetModel) {

        if (disposed) return

        runOnMainThread {

            if (disposed) return@runOnMainThread

            CLog.d("onClick Ad")

            EventLogger.sendEventLog(
                "ad_full_click",
                fullAdParams(getShortType(adModel.type), adModel.name)
            )
        }
    }


    // ==================== 광고 파라미터 빌더 ====================
    // 광고 타입 → 짧은 타입 변환 맵
    private fun getShortType(type: String): String {
        // Maps a configured type string to a short code for analytics, for example
        // "pubmatic_mrec_320x480" becomes "pub_m3". Unknown strings are cut to their first 10
        // characters, so "playlevel_mrec_full" is sent as "playlevel_".
        return when (type) {
            TYPE_EXELBID_MREC_FULL -> "exb_mf"
            TYPE_EXELBID_NATIVE_FULL -> "exb_nf"
            TYPE_ADMOB -> "admob"
            TYPE_ADMOB_INTERSTITIAL -> "admob_i"
            TYPE_PUBMATIC_NATIVE_FULL -> "pub_nf"
            TYPE_PUBMATIC_MREC_FULL -> "pub_mf"
            TYPE_PUBMATIC_MREC_320X480 -> "pub_m3"
            TYPE_PUBMATIC_INTERSTITIAL -> "pub_i"
            TYPE_ADPIE2_NATIVE_FULL -> "ap3_nf"
            TYPE_ADPIE_MREC_FULL -> "ap_mf"
            TYPE_ADPIE_INTERSTITIAL -> "ap_i"
            TYPE_PUBNATIVE_MREC_FULL -> "pbn_mf"
            TYPE_PUBNATIVE_NATIVE_FULL -> "pbn_nf"
            TYPE_TABOOLA_MREC_320X480 -> "tab_m3"
            TYPE_YANDEX_NEW_NATIVE_FULL -> "yx_nf"
            TYPE_YANDEX_NEW_MREC_FULL -> "yx_mf"
            TYPE_YANDEX_INTERSTITIAL -> "yx_i"
            TYPE_ADPOPCORN_NATIVE_FULL -> "apc_nf"
            TYPE_ADPOPCORN_MREC_FULL -> "apc_mf"
            TYPE_ADPOPCORN_INTERSTITIAL -> "apc_i"
            TYPE_ADPOPCORN_INTERSTITIAL_VIDEO -> "apc_iv"
            TYPE_ADPOPCORN_VIDEO_MIX -> "apc_vm"
            TYPE_PANGLE_NATIVE_FULL -> "pgl_nf"
            TYPE_PANGLE_MREC_FULL -> "pgl_mf"
            TYPE_PANGLE_INTERSTITIAL -> "pgl_i"
            TYPE_PANGLE_MEDI_NATIVE_FULL -> "pglm_nf"
            TYPE_PANGLE_MEDI_MREC_FULL -> "pglm_mf"
            TYPE_PANGLE_MEDI_INTERSTITIAL -> "pglm_i"
            TYPE_TAPPX_MREC_FULL -> "tpx_mf"
            TYPE_TAPPX_INTERSTITIAL -> "tpx_i"
            TYPE_MINTEGRAL_NATIVE_FULL -> "mtg_nf"
            TYPE_MINTEGRAL_MREC_FULL -> "mtg_mf"
            TYPE_LINE_MREC_FULL -> "line_mf"
            TYPE_MOBILEFUSE_MREC_FULL -> "mfu_mf"
            TYPE_MOBILEFUSE_INTERSTITIAL -> "mfu_i"
            TYPE_DT_MREC_FULL -> "dt_mf"
            TYPE_DT_INTERSTITIAL -> "dt_i"
            TYPE_APS_MREC_FULL -> "aps_mf"
            TYPE_APS_INTERSTITIAL -> "aps_i"
            TYPE_ADFIT_MREC_FULL -> "aft_mf"
            TYPE_ADFIT_INTERSTITIAL -> "aft_i"
            TYPE_NEW_CUBID_INTERSTITIAL -> "cub_i"
            TYPE_LORRERA_NATIVE_FULL -> "mw_nf"
            TYPE_LORRERA_INTERSTITIAL -> "mw_i"
            TYPE_CAULY_INTERSTITIAL -> "cly_i"
            TYPE_ZMATICOO_INTERSTITIAL -> "zmt_i"
            TYPE_ADMAN_INTERSTITIAL -> "adm_i"
            TYPE_LIFTOFF_INTERSTITIAL -> "lft_i"
            TYPE_CHARTBOOST_INTERSTITIAL -> "cb_i"
            TYPE_CHARTBOOST_MREC_FULL -> "cb_mf"
            TYPE_COUPANG_NATIVE_FULL -> "cpg_nf"
            TYPE_COUPANG_BANNER_FULL -> "cpg_bf"
            TYPE_COUPANG_INTERSTITIAL -> "cpg_i"
            TYPE_INMOBI_NATIVE_FULL -> "imb_nf"
            TYPE_INMOBI_BANNER_FULL -> "imb_bf"
            TYPE_INMOBI_INTERSTITIAL -> "imb_i"
            else -> type.take(10) // fallback
        }
    }

    /**
     * Joins the parts with underscores and strips trailing underscores, so eventName("ad", "full",
     * "") gives "ad_full" rather than "ad_full_".
     */
    private fun eventName(vararg parts: String): String = parts.joinToString("_").trimEnd('_')

    /**
     * Builds the common event bundle. A null or blank unit becomes "none", and an error message is
     * added under ERROR_MSG only when given, cut to 100 characters.
     */
    private fun fullAdParams(adType: String, unit: String?, error: String? = null): Bundle {
        return bundleOf(
            "ad_type" to adType,
            "unit" to (unit?.takeIf { it.isNotBlank() } ?: "none"),
            "action" to actionName,
        ).apply {
            if (error != null) {
                putString("ERROR_MSG", error.take(100))
            }
        }
    }

    /**
     * Decides whether the dialog can appear. A null module gives onFail and a module that is not
     * ready gives onNotReady. Otherwise the fragment is added and "ad_full_show" is logged right
     * after the asynchronous commit, before the view exists. The listener is stored before any of
     * these checks.
     */
    fun show(manager: FragmentManager, listener: OnAdListener) {
        CLog.d("WTF_DEV", "show Preload Ad : $adModule, isLoaded = ${adModule?.isReady()}")
        listener.let {
            this.listener = it
            if (adModule == null) {
                it.onFail()
            } else if (adModule?.isReady() == false) {
                it.onNotReady()
            } else {
                try {
                    // Removes any fragment already attached under the shared tag, committing now
                    // so the tag lookup on the next line sees the removal.
                    manager.findFragmentByTag("NativeAdDialog")?.takeIf { fragment -> fragment.isAdded }?.let { existingFragment ->
                        manager.beginTransaction().remove(existingFragment).commitNowAllowingStateLoss()
                    }
                    // Readiness is checked again, and the dialog is added only when it is not
                    // already added and no fragment holds the tag. Otherwise the else branch
                    // treats this as a failure.
                    if (adModule!!.isReady() && !isAdded && manager.findFragmentByTag("NativeAdDialog") == null) {
                        // AllowingStateLoss lets the add go through after the host has saved
                        // state; onCreate dismisses an instance that is later restored from that
                        // state.
                        manager.beginTransaction().add(this, "NativeAdDialog").commitAllowingStateLoss()
                        // 타입 전송 - 광고 노출 성공
                        val showModel = currentModel
                        val showParams = if (showModel != null) {
                            fullAdParams(getShortType(showModel.type), showModel.name)
                        } else {
                            fullAdParams("unknown", null)
                        }
                        EventLogger.sendEventLog("ad_full_show", showParams)

                        // Debug builds, switched on by a shared-preference flag, toast the loaded
                        // type, level name and action.
                        if (SharedPreferenceManager.getBoolean(BannerManager.getDebugKey(), false)) {
                            val message = "$loadedType , $loadedLevelName , $actionName"
                            ToastUtil2.message(message)
                        }
                    } else {
                        // On failure the module is destroyed and the remaining queue emptied, so
                        // this waterfall does not continue after a show attempt.
                        it.onFail()
                        adModule?.destroy()
                        adQueue?.clear()
                    }
                } catch (e: Exception) {
                    it.onFail()
                    adModule?.destroy()
                    adQueue?.clear()
                    // Any exception while adding gets the same failure handling as above and is
                    // also recorded to Crashlytics.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

    }

    /**
     * Stored by show and called from onDismiss.
     */
    var listener: OnAdListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CLog.e("onViewCreated : $this")

        // For the Cauly interstitial the dialog content is hidden and the window passes touches
        // through, so only the ad drawn by the module can be interacted with.
        if (adModule is CaulyInterstitial) {
            binding.root.visibility = View.GONE
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        // javaClass.name is the fully qualified name, so every module class in the
        // ...dialog.interstitial package matches this check, while the banner and native full
        // classes do not.
        if (adModule != null && adModule!!.javaClass.name.contains("interstitial")) {
            AdActivityTransition.enableSuppression()
        }
        // The module draws into adLayout; activity may be null here if the fragment is detached.
        adModule?.show(binding.adLayout, activity)

        // 모듈 show 호출 시점의 노출 기록
        onImpression()

        // The close button exists for every ad type; its visibility is switched by activeClose.
        binding.progressCloseBtn.onThrottleClick {
            dismissAllowingStateLoss()
        }

        // 인터스티셜 계열만 전체 영역 탭으로 닫기
        if (adModule != null && adModule!!.javaClass.name.contains("interstitial")) {
            // Marks the dialog so onPause and onResume can detect an interstitial screen that
            // covered it and then went away.
            interstitialShown = true
            binding.root.onThrottleClick {
                dismissAllowingStateLoss()
            }
        }

        // The same debug flag as in show also fills the two debug text views.
        if (SharedPreferenceManager.getBoolean(BannerManager.getDebugKey(), false)) {
            binding.txtDebugAction.visibility = View.VISIBLE
            binding.txtDebugAction.text = loadedType
            binding.txtDebugAction2.visibility = View.VISIBLE
            binding.txtDebugAction2.text = "$loadedLevelName $actionName"
        }

        // Inset types to pad for: system bars, keyboard and display cutout.
        val baseInsetMask = WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.ime() or
                WindowInsetsCompat.Type.displayCutout()

        val debug = binding.txtDebugAction
        // The original margins and background are captured once, outside the listener, so that
        // each inset dispatch adds to the base values rather than to its own earlier result. For
        // example, a close top margin of 16 with an inset top of 80 stays 96 on every dispatch
        // instead of growing to 176.
        val debugTopMargin = (debug.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        // Captured before the listener replaces it, so the InsetDrawable always wraps the original
        // background instead of nesting wrappers.
        val bg = binding.adLayout.background
        val closeTop = (binding.fieldClose.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val closeRight = (binding.fieldClose.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0

        // 디버그 텍스트뷰, 닫기 버튼, 광고 영역과 background drawable에 inset을 반영한다.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val inset = windowInsets.getInsets(baseInsetMask)

            // 상단 디버그 텍스트 여백 조정
            debug.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                updateMarginsRelative(top = debugTopMargin + inset.top)
            }

            // 닫기버튼 여백 조정(inset만큼 띄움)
            binding.fieldClose.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                updateMargins(top = closeTop + inset.top, right = closeRight + inset.right)
            }

            // 1) SDK 컨테이너 전용 safe padding
            binding.adLayout.updatePadding(
                left = inset.left,
                top = inset.top,
                right = inset.right,
                bottom = inset.bottom
            )

            // 2) 배경을 InsetDrawable로 감싸서 패딩처럼 보이게 만들기
            binding.adLayout.background = InsetDrawable(
                bg,
                inset.left, inset.top, inset.right, inset.bottom
            )

            // 3) 이 리스너에서 인셋을 소비하므로 하위로 전달하지 않음
            WindowInsetsCompat.Builder(windowInsets)
                .setInsets(baseInsetMask, Insets.NONE)
                .build()
        }

        // This listener is never removed, so translucency is applied again after every layout
        // pass, in addition to the direct call below.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            DebugAdConfig.applyTranslucency(binding.root)
        }
        DebugAdConfig.applyTranslucency(binding.root)
    }

    /**
     * Hides the progress indicators and shows the close button. It touches binding, so it must be
     * called only after onCreateView.
     */
    fun activeClose() {
        binding.apply {
            progressTime.visibility = View.GONE
            progressClose.visibility = View.GONE
            progressCloseBtn.visibility = View.VISIBLE
        }
    }

    // 인터스티셜 계열 광고가 표시된 상태인지
    private var interstitialShown = false
    // 인터스티셜이 떠서 이 다이얼로그가 뒤로 밀린 상태 (onPause 후 onResume로 복귀)
    private var pausedBehindInterstitial = false

    /**
     * While an interstitial is shown, another screen covering it pauses the fragment; the flag
     * records that so the next onResume can check whether the dialog is left behind.
     */
    override fun onPause() {
        super.onPause()
        // 인터스티셜 표시 중 onPause가 오면 이후 onResume에서 닫힌 것으로 간주
        if (interstitialShown) pausedBehindInterstitial = true
    }

    /**
     * On return from the interstitial screen, waits 400 ms and then dismisses the dialog if it is
     * still added and showing and has not been disposed. runCatching drops any error from that
     * late dismiss. If the view is already gone, no check is scheduled.
     */
    override fun onResume() {
        super.onResume()
        if (!pausedBehindInterstitial) return
        pausedBehindInterstitial = false
        // 돌아온 뒤에도 다이얼로그가 남아 있으면 강제로 dismiss한다.
        view?.postDelayed({
            if (!disposed && isAdded && dialog?.isShowing == true) {
                CLog.w("interstitial closed without dismiss callback → force dismiss : $this")
                runCatching { dismissAllowingStateLoss() }
            }
        }, 400)
    }

    /**
     * disposed is set before super.onDismiss, so any load callback or dismiss request that arrives
     * during or after dismissal returns early.
     */
    override fun onDismiss(dialog: DialogInterface) {
        disposed = true

        super.onDismiss(dialog)

        if (dismissHandled) {
            CLog.v("onDismiss ignored (already handled) : $this")
            return
        }
        dismissHandled = true

        // Undoes the enableSuppression made in onViewCreated for interstitial modules, then resets
        // the ad page timer.
        AdActivityTransition.disableSuppression()
        ViewExtensions.setAdPageAndTimeReset("AdFullDialog[dismiss]")

        adModule?.destroy()
        listener?.onDismiss()
    }

    /**
     * Ignores calls after disposal. When the fragment is not added or has no FragmentManager, it
     * marks the dialog disposed instead of dismissing. Any IllegalStateException from the
     * framework dismiss is logged and recorded rather than thrown.
     */
    override fun dismissAllowingStateLoss() {
        if (disposed) {
            CLog.v("dismissAllowingStateLoss ignored (disposed)")
            return
        }

        if (!isAdded || fragmentManager == null) {
            CLog.v("dismissAllowingStateLoss ignored (not attached)")
            // detach 상태면 이후 호출도 무시되도록 disposed 처리
            disposed = true
            return
        }

        try {
            super.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            CLog.w("dismissAllowingStateLoss swallowed: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns the name from the first keyword found, checked in list order rather than by position
     * in the name. For example, "unit_high_2" gives "high_2", but "low_high" also gives "high"
     * because "high" is checked before "low". If no keyword is found the result is "none".
     */
    fun getShortName(adName: String): String {
        listOf("highest", "lowest", "high", "mid", "med", "low", "last").forEach {
            val idx = adName.indexOf(it)
            if (idx != -1) return adName.substring(idx)
        }
        return "none"
    }


    /**
     * Starts a new waterfall. It stores both contexts and the action name, and replaces any
     * earlier queue with a copy of adModels.
     */
    fun load(
        context: Context,
        adModels: List<KeysetModel>,
        actionName: String,
        activityContext: Context? = null  // Activity Context (인터스티셜 광고용)
    ) {

        // 인터스티셜 광고 로드/표시에 쓸 Activity context는 따로 보관한다.
        mContext = context
        mActivityContext = activityContext

        this.actionName = actionName
        // LinkedList makes a copy, so polling it does not change the caller's list.
        adQueue = LinkedList(adModels)

        // Exceptions thrown while picking and building the first module are printed and swallowed,
        // so load never throws to its caller.
        try{
            CLog.v("Start Load by Queue: " + adQueue!!.size)

            peekAndInit()

        }catch(e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Takes the next usable model and starts its load. Entries with isShow false are skipped. On
     * API 29 only, the Yandex native full type is also skipped: model is reset to null and the
     * loop keeps polling. Each failure passes through onLoadFail and calls this again, so the
     * method runs once per waterfall step until a module loads or the queue runs out.
     */
    private fun peekAndInit() {
        var model: KeysetModel? = null
        while(model == null && !adQueue.isNullOrEmpty()) {
            adQueue?.poll()?.run {
                if (isShow) model = this
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && this.type == TYPE_YANDEX_NEW_NATIVE_FULL) {
                    model = null // Android 10에서는 Yandex 네이티브 전면 제외
                }
            }
        }


        CLog.e("WTF_DEV",
            "PeekAndInit : ${model?.type}, name : ${model?.name}, $actionName")
        if (model != null) {
            DebugLogOverlay.logAd("try: ${model!!.type}${if (model!!.name.isNotBlank()) " [${model!!.name}]" else ""} ($actionName)")
        } else {
            DebugLogOverlay.logAd("waterfall 소진 - 로드할 전면 없음 ($actionName)")
        }
        // With no context (load never called) nothing happens. A null model with a context means
        // the queue is exhausted and is handled by the final else branch.
        if (mContext != null && model != null) {
            // Activity-bound types that return early through onLoadFail do not reach the
            // module.load call at the end of this method. onLoadFail then moves on to the next
            // entry.
            when (model!!.type) {
                AdFullDialog.TYPE_EXELBID_MREC_FULL -> {
                    CLog.e("DEV_LOG", "PeekAndInit exelbid_mrec_full Init")
                    adModule = ExelbidMrecFullMed(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADFIT_MREC_FULL -> {
                    // Interstitial modules that need an Activity skip to the next model with
                    // reason "activity_context_null" when no Activity context was passed to load.
                    // The admob, adpie and lorrera interstitials are built with mContext and have
                    // no such check.
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        // onLoadFail also destroys whatever adModule still holds at this point
                        // before polling the next entry.
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = AdfitMrecFull(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_COUPANG_BANNER_FULL -> {
                    adModule = CoupangBannerFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_MOBILEFUSE_MREC_FULL -> {
                    adModule = MobileFuseMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PANGLE_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = PangleInterstitial(actCtx, this@AdFullDialog)
                }
                // The same Activity-context check applies as for the Pangle interstitial above.
                AdFullDialog.TYPE_ADPOPCORN_INTERSTITIAL_VIDEO -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = AdPopcornInterstitialVideo(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_DT_INTERSTITIAL -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = DTInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_YANDEX_NEW_MREC_FULL -> {
                    adModule = YandexMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_TABOOLA_MREC_320X480 -> {
                    adModule = TaboolaMrec320x480Full(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_INMOBI_INTERSTITIAL -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = InmobiInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PUBNATIVE_NATIVE_FULL -> {
                    adModule = NativePubnativeFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADFIT_INTERSTITIAL -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = AdFitInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PUBNATIVE_MREC_FULL -> {
                    adModule = PubnativeMrecFull(mContext!!, this@AdFullDialog)
                }
                // This type always fails at once with "deprecated_type", which skips it while
                // still logging an ad_full_fail event.
                AdFullDialog.TYPE_NEW_CUBID_INTERSTITIAL -> {
                    // 더 이상 로드하지 않는 deprecated 전면 타입 — onLoadFail로 다음 광고로 넘어감
                    onLoadFail(model, "deprecated_type")
                    return
                }
                AdFullDialog.TYPE_EXELBID_NATIVE_FULL -> {
                    CLog.e("DEV_LOG", "PeekAndInit exelbid_nativefull Init")
                    adModule = NativeExelbidFullMed(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_LINE_MREC_FULL -> {
                    adModule = LineMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADMAN_INTERSTITIAL -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = AdManInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_INMOBI_NATIVE_FULL -> {
                    adModule = NativeInmobiFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_CHARTBOOST_INTERSTITIAL -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = ChartboostInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_MINTEGRAL_NATIVE_FULL -> {
                    adModule = NativeMintegralFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADPOPCORN_MREC_FULL -> {
                    adModule = AdpopcornMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_LORRERA_NATIVE_FULL -> {
                    CLog.e("DEV_LOG", "PeekAndInit mobon_native_full Init")
                    adModule = NativeLorreraFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_APS_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = APSInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_MINTEGRAL_MREC_FULL -> {
                    adModule = MintegralMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_CAULY_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = CaulyInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_INMOBI_BANNER_FULL -> {
                    adModule = InmobiBannerFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_CHARTBOOST_MREC_FULL -> {
                    adModule = ChartboostMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PANGLE_MEDI_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = PangleMediInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PUBMATIC_MREC_320X480 -> {
                    CLog.e("DEV_LOG", "PeekAndInit pubmatic_mrec_full Init")
                    adModule = PubmaticMrec320x480Full(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADMOB -> {
                    adModule = NativeAdmobFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_DT_MREC_FULL -> {
                    adModule = DigitalTurbineMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_COUPANG_NATIVE_FULL -> {
                    adModule = NativeCoupangFull(mContext!!, this@AdFullDialog)
                }
                // The AdMob interstitial is built with mContext, which may be an application
                // context, and has no Activity check.
                AdFullDialog.TYPE_ADMOB_INTERSTITIAL -> {
                    adModule = AdmobInterstitial(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADPIE_MREC_FULL -> {
                    adModule = AdpieBannerFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADPOPCORN_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = AdPopcornInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_YANDEX_NEW_NATIVE_FULL -> {
                    adModule = NativeYandexFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_TAPPX_INTERSTITIAL -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = TappxInterstitial(actCtx, this@AdFullDialog)
                }
                // The log tag reuses the native full text although this branch builds the
                // interstitial module.
                AdFullDialog.TYPE_LORRERA_INTERSTITIAL -> {
                    CLog.e("DEV_LOG", "PeekAndInit mobon_native_full Init")
                    adModule = LorreraInterstitial(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_LIFTOFF_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = LiftOffInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_COUPANG_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = CoupangInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_APS_MREC_FULL -> {
                    adModule = APSMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PUBMATIC_NATIVE_FULL -> {
                    CLog.e("DEV_LOG", "PeekAndInit pubmatic_nativefull Init")
                    adModule = NativePubmaticFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PANGLE_MEDI_NATIVE_FULL -> {
                    adModule = PangleMediNativeFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PANGLE_NATIVE_FULL -> {
                    adModule = NativePangleFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADPIE_INTERSTITIAL -> {
                    adModule = AdPieInterstitial(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADPOPCORN_NATIVE_FULL -> {
                    adModule = NativeAdpopcornFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PANGLE_MREC_FULL -> {
                    adModule = PangleMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_TAPPX_MREC_FULL -> {
                    adModule = TappxMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ADPIE2_NATIVE_FULL -> {
                    CLog.e("DEV_LOG", "PeekAndInit adpie_nateve_full Init")
                    adModule = NativeAdPieFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_MOBILEFUSE_INTERSTITIAL -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = MobileFuseInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PUBMATIC_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = PubmaticInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_YANDEX_INTERSTITIAL -> {
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = YandexInterstitial(actCtx, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PANGLE_MEDI_MREC_FULL -> {
                    adModule = PangleMediMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_PUBMATIC_MREC_FULL -> {
                    CLog.e("DEV_LOG", "PeekAndInit pubmatic_mrec_full Init")
                    adModule = PubmaticMrecFull(mContext!!, this@AdFullDialog)
                }
                "playlevel_mrec_full" -> {
                    // dt_mrec_full과 같은 DigitalTurbineMrecFull 사용
                    adModule = DigitalTurbineMrecFull(mContext!!, this@AdFullDialog)
                }
                AdFullDialog.TYPE_ZMATICOO_INTERSTITIAL -> {
                    // Activity Context가 없으면 인터스티셜 광고 사용 불가
                    val actCtx = mActivityContext
                    if (actCtx == null) {
                        onLoadFail(model, "activity_context_null")
                        return
                    }
                    adModule = ZMaticooInterstitial(actCtx, this@AdFullDialog)
                }
                else -> {
                    onLoadFail(model, "unsupported_type")
                    return
                }
            }
            CLog.e(
                "WTF_DEV",
                "PeekAndInit Ad Module : $adModule, thread : ${Thread.currentThread().name}"
            )

            // The module is told to load before currentModel is updated; its result comes back
            // through onLoaded or onLoadFail.
            adModule?.load(model!!)
            currentModel = model
            val reqModel = currentModel
            // reqModel cannot be null here because model was checked non-null above.
            val reqParams = fullAdParams(getShortType(reqModel!!.type), reqModel.name)
            // Sampled packages store the request locally with "sampled"="1" instead of sending it.
            // The write runs in the process scope, and any exception from it is dropped
            // by the handler.
            if (SampledEventRepository.isSampleTargetPackage(mContext!!)) {
                reqParams.putString("sampled", "1")
                val reqCtx = mContext!!
                ProcessLifecycleOwner.get().lifecycleScope.launch(
                    Dispatchers.IO + CoroutineExceptionHandler { _, _ -> /* 예외 무시 */ }
                ) {
                    SampledEventRepository(reqCtx).insertSampledEvent(
                        SampledEvent(eventName = "ad_full_request", params = reqParams)
                    ).join()
                }
            } else {
                EventLogger.sendEventLog("ad_full_request", reqParams)
            }
        } else if (mContext != null) {
            // 로드할 전면 광고가 남아 있지 않음
            BaseApplication.setFullAdAvailable(false, actionName)
        }
    }

    /**
     * Load success callback. It records the type and level name for the debug display and logs
     * "ad_full_load". It is ignored once the dialog is disposed.
     */
    fun onLoaded(adModel: KeysetModel) {
        if (disposed) {
            CLog.v("onLoaded ignored (disposed)")
            return
        }
        CLog.d("onLoaded : $adModel, actionName = $actionName $this")

        DebugLogOverlay.logAd("loaded: ${adModel.type}${if (adModel.name.isNotBlank()) " [${adModel.name}]" else ""} ($actionName)")
        loadedType = adModel.type
        loadedLevelName = adModel.name

        // 타입 전송 - 광고 로드 성공
        EventLogger.sendEventLog(
            "ad_full_load",
            fullAdParams(getShortType(adModel.type), adModel.name)
        )
    }

    /**
     * Logs "ad_full_show_ad" when the module's show is called. It does nothing when disposed or
     * when neither a model nor currentModel exists.
     */
    private fun onImpression(
        model: KeysetModel? = null
    ) {
        if (disposed) return

        CLog.d("ShowAd (module show call)")
        val advsd = model ?: currentModel ?: return
        EventLogger.sendEventLog(
            "ad_full_show_ad",
            fullAdParams(getShortType(advsd.type), advsd.name)
        )
    }

    // 광고 모듈에서 실제 SDK impression 콜백이 왔을 때 호출
    fun onShowFromAdModule(adModel: KeysetModel? = null) {
        // Logs "ad_full_impression" for the impression the ad SDK confirms, which is separate from
        // the show-call event above. It falls back to currentModel and skips logging when both are
        // null.
        if (disposed) return

        CLog.d("Impression (SDK confirmed)")
        val advsd = adModel ?: currentModel ?: return
        EventLogger.sendEventLog(
            "ad_full_impression",
            fullAdParams(getShortType(advsd.type), advsd.name)
        )
    }

    /**
     * Failure callback that drives the waterfall. Work is moved to the main thread so that queue
     * polling and module replacement stay on one thread. After logging, it destroys the current
     * module and calls peekAndInit for the next entry.
     */
    fun onLoadFail(model: KeysetModel? = null, reason: String? = null) {
        if (disposed) {
            CLog.v("onLoadFail ignored (disposed) : $model")
            return
        }

        runOnMainThread {

            // disposed can change between the dispatch and this run, so it is checked again.
            if (disposed) return@runOnMainThread

            CLog.v("onLoadFail : $model, reason=$reason")
            // Debug 오버레이 로그
            val failType = model?.type ?: adModule?.javaClass?.simpleName ?: "?"
            DebugLogOverlay.logAd("fail: $failType ($actionName)${if (reason != null) " - $reason" else ""}")

            // 타입 전송 - 광고 로드 실패
            val actionCtx = BaseApplication2.getAppContext()
            // When reason is null the ERROR_MSG becomes "unknown". Without a model, the ad_type is
            // the module's class simple name.
            val failParams = fullAdParams(model?.let { getShortType(it.type) } ?: adModule?.javaClass?.simpleName ?: "unknown", model?.name, reason ?: "unknown")
            // getAppContext is asserted non-null here; for sampled packages the fail event is
            // stored locally, just like the request event in peekAndInit.
            if (SampledEventRepository.isSampleTargetPackage(actionCtx!!)) {
                failParams.putString("sampled", "1")
                val handler = CoroutineExceptionHandler { _, _ -> }
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO + handler) {
                    SampledEventRepository(actionCtx).insertSampledEvent(
                        SampledEvent(eventName = "ad_full_fail", params = failParams)
                    ).join()
                }
            } else {
                EventLogger.sendEventLog("ad_full_fail", failParams)
            }

            // 현재 adModule destroy 후 다음 광고 로드
            adModule?.destroy()

            peekAndInit()
        }
    }

    /**
     * Runs the action at once when already on the main thread. Otherwise it is posted through this
     * fragment's lifecycleScope, so it is dropped if the fragment's lifecycle is already
     * destroyed.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                action.invoke()
            }
        }
    }



    companion object {

        /**
         * The type strings are the values matched against KeysetModel.type in peekAndInit and
         * getShortType.
         */
        const val TYPE_ADMOB: String = "admob"
        const val TYPE_ADMOB_INTERSTITIAL: String = "admob_interstitial"

        const val TYPE_EXELBID_NATIVE_FULL: String = "exelbid_native_full"
        const val TYPE_EXELBID_MREC_FULL: String = "exelbid_mrec_full"

        const val TYPE_PUBMATIC_NATIVE_FULL: String = "pubmatic_native_full"
        const val TYPE_PUBMATIC_MREC_FULL: String = "pubmatic_mrec_full"
        const val TYPE_PUBMATIC_MREC_320X480: String = "pubmatic_mrec_320x480"
        const val TYPE_PUBMATIC_INTERSTITIAL: String = "pubmatic_interstitial"

        const val TYPE_ADPIE2_NATIVE_FULL: String = "adpie3_native_full"
        const val TYPE_ADPIE_MREC_FULL: String = "adpie_mrec_full"
        const val TYPE_ADPIE_INTERSTITIAL: String = "adpie_interstitial"

        const val TYPE_PUBNATIVE_MREC_FULL: String = "pubnative_mrec_full"
        const val TYPE_PUBNATIVE_NATIVE_FULL: String = "pubnative_native_full"

        const val TYPE_TABOOLA_MREC_320X480: String = "taboola_mrec_320x480"

        const val TYPE_YANDEX_NEW_NATIVE_FULL: String = "yandex_new_native_full"
        const val TYPE_YANDEX_NEW_MREC_FULL: String = "yandex_new_mrec_full"
        const val TYPE_YANDEX_INTERSTITIAL: String = "yandex_interstitial"

        const val TYPE_ADPOPCORN_NATIVE_FULL: String = "adpopcorn2_native_full"
        const val TYPE_ADPOPCORN_MREC_FULL: String = "adpopcorn_mrec_full"
        const val TYPE_ADPOPCORN_INTERSTITIAL: String = "adpopcorn_interstitial"
        const val TYPE_ADPOPCORN_INTERSTITIAL_VIDEO: String = "adpopcorn_interstitial_video"
        const val TYPE_ADPOPCORN_VIDEO_MIX: String = "adpopcorn_video_mix"

        const val TYPE_PANGLE_NATIVE_FULL: String = "pangle_native_full"
        const val TYPE_PANGLE_MREC_FULL: String = "pangle_mrec_full"
        const val TYPE_PANGLE_INTERSTITIAL: String = "pangle_interstitial"

        /**
         * The Pangle mediation types carry a "2" suffix in their string values, and the Coupang
         * types below carry "_v2"; the match is on these exact strings.
         */
        const val TYPE_PANGLE_MEDI_NATIVE_FULL: String = "pangle_medi_native_full2"
        const val TYPE_PANGLE_MEDI_MREC_FULL: String = "pangle_medi_mrec_full2"
        const val TYPE_PANGLE_MEDI_INTERSTITIAL: String = "pangle_medi_interstitial2"

        const val TYPE_TAPPX_MREC_FULL: String = "tappx_mrec_full"
        const val TYPE_TAPPX_INTERSTITIAL: String = "tappx_interstitial"

        const val TYPE_MINTEGRAL_NATIVE_FULL: String = "mintegral_native_full"
        const val TYPE_MINTEGRAL_MREC_FULL: String = "mintegral_mrec_full"

        const val TYPE_LINE_MREC_FULL: String = "line_mrec_full"
        const val TYPE_MOBILEFUSE_MREC_FULL: String = "mobilefuse_mrec_full"
        const val TYPE_MOBILEFUSE_INTERSTITIAL: String = "mobilefuse_interstitial"
        const val TYPE_DT_MREC_FULL: String = "dt_mrec_full"
        const val TYPE_DT_INTERSTITIAL: String = "dt_interstitial_v2"

        const val TYPE_APS_MREC_FULL: String = "aps_mrec_full"
        const val TYPE_APS_INTERSTITIAL: String = "aps_interstitial"

        const val TYPE_ADFIT_MREC_FULL = "adfit_mrec_full"
        const val TYPE_ADFIT_INTERSTITIAL = "adfit_interstitial"
        const val TYPE_NEW_CUBID_INTERSTITIAL = "new_cubid_interstitial"
        const val TYPE_LORRERA_NATIVE_FULL = "lorrera_native_full"
        const val TYPE_LORRERA_INTERSTITIAL = "lorrera_interstitial"
        const val TYPE_CAULY_INTERSTITIAL = "cauly_interstitial"
        const val TYPE_ZMATICOO_INTERSTITIAL = "zmaticoo_interstitial"
        const val TYPE_ADMAN_INTERSTITIAL = "adman_interstitial"
        const val TYPE_LIFTOFF_INTERSTITIAL = "liftoff_interstitial"
        const val TYPE_CHARTBOOST_INTERSTITIAL = "chartboost_interstitial"
        const val TYPE_CHARTBOOST_MREC_FULL = "chartboost_mrec_full"
        const val TYPE_COUPANG_NATIVE_FULL = "coupang_native_full_v2"
        const val TYPE_COUPANG_BANNER_FULL = "coupang_banner_full_v2"
        const val TYPE_COUPANG_INTERSTITIAL = "coupang_interstitial_v2"
        const val TYPE_INMOBI_NATIVE_FULL = "inmobi_native_full"
        const val TYPE_INMOBI_BANNER_FULL = "inmobi_banner_full"
        const val TYPE_INMOBI_INTERSTITIAL = "inmobi_interstitial"


        /**
         * Lists every companion type constant, including ones that peekAndInit rejects, such as
         * TYPE_ADPOPCORN_VIDEO_MIX and TYPE_NEW_CUBID_INTERSTITIAL. The "playlevel_mrec_full"
         * literal is not included.
         */
        val ALL_AD_TYPES = listOf(
            TYPE_ADMOB,
            TYPE_ADMOB_INTERSTITIAL,
            TYPE_EXELBID_NATIVE_FULL,
            TYPE_EXELBID_MREC_FULL,
            TYPE_PUBMATIC_NATIVE_FULL,
            TYPE_PUBMATIC_MREC_FULL,
            TYPE_PUBMATIC_MREC_320X480,
            TYPE_PUBMATIC_INTERSTITIAL,
            TYPE_ADPIE2_NATIVE_FULL,
            TYPE_ADPIE_MREC_FULL,
            TYPE_ADPIE_INTERSTITIAL,
            TYPE_PUBNATIVE_MREC_FULL,
            TYPE_PUBNATIVE_NATIVE_FULL,
            TYPE_TABOOLA_MREC_320X480,
            TYPE_YANDEX_NEW_NATIVE_FULL,
            TYPE_YANDEX_NEW_MREC_FULL,
            TYPE_YANDEX_INTERSTITIAL,
            TYPE_ADPOPCORN_NATIVE_FULL,
            TYPE_ADPOPCORN_MREC_FULL,
            TYPE_ADPOPCORN_INTERSTITIAL,
            TYPE_ADPOPCORN_INTERSTITIAL_VIDEO,
            TYPE_ADPOPCORN_VIDEO_MIX,
            TYPE_PANGLE_NATIVE_FULL,
            TYPE_PANGLE_MREC_FULL,
            TYPE_PANGLE_INTERSTITIAL,
            TYPE_PANGLE_MEDI_NATIVE_FULL,
            TYPE_PANGLE_MEDI_MREC_FULL,
            TYPE_PANGLE_MEDI_INTERSTITIAL,
            TYPE_TAPPX_MREC_FULL,
            TYPE_TAPPX_INTERSTITIAL,
            TYPE_MINTEGRAL_NATIVE_FULL,
            TYPE_MINTEGRAL_MREC_FULL,
            TYPE_LINE_MREC_FULL,
            TYPE_MOBILEFUSE_MREC_FULL,
            TYPE_MOBILEFUSE_INTERSTITIAL,
            TYPE_DT_MREC_FULL,
            TYPE_DT_INTERSTITIAL,
            TYPE_APS_MREC_FULL,
            TYPE_APS_INTERSTITIAL,
            TYPE_ADFIT_MREC_FULL,
            TYPE_ADFIT_INTERSTITIAL,
            TYPE_NEW_CUBID_INTERSTITIAL,
            TYPE_LORRERA_NATIVE_FULL,
            TYPE_LORRERA_INTERSTITIAL,
            TYPE_CAULY_INTERSTITIAL,
            TYPE_ZMATICOO_INTERSTITIAL,
            TYPE_ADMAN_INTERSTITIAL,
            TYPE_LIFTOFF_INTERSTITIAL,
            TYPE_CHARTBOOST_INTERSTITIAL,
            TYPE_CHARTBOOST_MREC_FULL,
            TYPE_COUPANG_NATIVE_FULL,
            TYPE_COUPANG_BANNER_FULL,
            TYPE_COUPANG_INTERSTITIAL,
            TYPE_INMOBI_NATIVE_FULL,
            TYPE_INMOBI_BANNER_FULL,
            TYPE_INMOBI_INTERSTITIAL,
        )


        /**
         * Always sets an arguments bundle, which holds "animation" only when a value is given.
         */
        fun newInstance(
            animation: Int? = null
        ): AdFullDialog {
            val fragment = AdFullDialog()
            val args = Bundle()
            if (animation != null) args.putInt("animation", animation)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 저장된 상태에서 복원되면 상태 정보를 기록하고 즉시 스스로 닫는다.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen, no-title style must be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fullscreen)

        // The properties of this class are not saved in the instance state, so a restored instance
        // has no module, queue or listener. It records a Crashlytics exception and logs host and
        // screen configuration, then dismisses itself.
        if (savedInstanceState != null) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("AdFullDialog restored from saved state, self-dismissing")
            )

            val params = bundleOf()
            // runCatching keeps whatever parameters were added before any failure, and the event
            // is sent either way.
            runCatching {
                val activity = activity
                val config = resources.configuration
                params.putString("host", activity?.javaClass?.simpleName ?: "unknown")
                params.putInt("orientation", config.orientation)
                params.putInt("screenWidthDp", config.screenWidthDp)
                params.putInt("screenHeightDp", config.screenHeightDp)
                params.putInt("smallestWidthDp", config.smallestScreenWidthDp)
                params.putInt("densityDpi", config.densityDpi)
                params.putInt("uiMode", config.uiMode)
                params.putBoolean("multiWindow", activity?.isInMultiWindowMode == true)
                params.putBoolean("pip", activity?.isInPictureInPictureMode == true)
                params.putBoolean("hostChangingConfig", activity?.isChangingConfigurations == true)
                params.putString("model", Build.MODEL)
            }
            EventLogger.sendEventLog("adfull_restored_from_saved_state", params)

            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Marks the dialog disposed even if onDismiss never ran, and releases the transition
        // suppression.
        disposed = true
        // 트랜지션 억제 해제
        AdActivityTransition.disableSuppression()
        super.onDestroy()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
