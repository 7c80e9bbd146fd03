/*
 * Runs a full-screen ad dialog that shows a loading animation and then a native or banner-style ad
 * built from a queue of KeysetModel candidates. In the preload flow, load() fills adQueue and
 * peekAndInit() builds a module for the next displayable candidate by its type string and starts
 * loading it; onLoadFail() destroys that module and moves on to the next candidate. show(manager,
 * tag, listener) later attaches the dialog only if the module reports isReady(). In the direct
 * flow, show(adModel, ...) attaches the dialog at once, and onViewCreated() asks the module to
 * prepare into adLayout. The flags isPreload and isShow, plus adModule, adQueue and baseActivity,
 * are shared between the two flows, and onDismiss() resets them.
 */
package lib.page.core.ad.interstitial

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieDrawable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import java.util.LinkedList
import java.util.Queue

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.BannerManager
import lib.page.core.ad.interstitial.banner.ExelbidMrecFullMed
import lib.page.core.ad.interstitial.banner.PubmaticMrec320x480Full
import lib.page.core.ad.interstitial.banner.PubmaticMrecFull
import lib.page.core.ad.interstitial.banner.PubnativeMrecFull
import lib.page.core.ad.interstitial.banner.TaboolaMrec320x480Full
import lib.page.core.ad.interstitial.nativefull.BaseNativeAd
import lib.page.core.ad.interstitial.nativefull.NativeAdPieFull
import lib.page.core.ad.interstitial.nativefull.NativeAdmob
import lib.page.core.ad.interstitial.nativefull.NativeExelbidFullMed
import lib.page.core.ad.interstitial.nativefull.NativePubmaticFull
import lib.page.core.ad.interstitial.nativefull.NativePubnativeFull
import lib.page.core.databinding.DialogFullAdBinding
import lib.page.core.user.UserBindingAdapter
import lib.page.core.user.UserContent
import lib.page.core.util.CLog
import lib.page.core.util.DialogEdgeToEdge
import lib.page.core.util.EventLogger
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel
import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.page.core.util.launchWithViewLifecycle

/**
 * Factory methods in the companion put their settings in the fragment arguments, and initValue()
 * reads them back in onCreate.
 */
class AdDialog : DialogFragment() {

    /**
     * Lottie raw resource ids; -1 means no animation, which selects the static loading drawable in
     * onViewCreated.
     */
    var animation = -1
    var repeatAnimation = -1
    var text: String? = ""
    /**
     * Countdown length in milliseconds. It is replaced by the model's duration in show(adModel,
     * ...) and peekAndInit(), and by the module's duration when a preloaded ad is shown.
     */
    var duration = 5000L

    /**
     * Read by the back-key listener so Back is swallowed while an ad module exists; setTimer's
     * onFinish sets it to true.
     */
    var canClose = false
    var action: String? = null
    var listener: OnAdListener? = null
    /**
     * Set by both show overloads. onDismiss runs the destroy-and-notify step only while this is
     * true and then clears it, so listener.onDismiss fires once per show.
     */
    var isShow = false
    /**
     * Candidates not yet tried; peekAndInit() polls from the head, so list order is the fallback
     * order.
     */
    var adQueue: Queue<KeysetModel>? = null
    var adModel: KeysetModel? = null
    var adModule: BaseNativeAd? = null
    /**
     * True after load(), false after show(adModel, ...). It decides whether onViewCreated shows an
     * already loaded module or calls prepare(), and whether the Lottie loop plays once or forever.
     */
    var isPreload = false
    /**
     * Needed to build any ad module in peekAndInit(); while it is null every candidate is skipped.
     * It is cleared in onDismiss.
     */
    var baseActivity: BaseActivity2? = null
    lateinit var binding: DialogFullAdBinding

    var memo: UserContent? = null

    var isDelivery = false
    private val dialogEdgeToEdge = DialogEdgeToEdge(this)
    /**
     * Kept so a new countdown cancels the previous one and dismissal stops ticks from touching a
     * dead view.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * onFail is reported when the dialog cannot be attached or no ready module exists; onDismiss
     * is reported after a shown dialog is dismissed.
     */
    interface OnAdListener {
        fun onFail()
        fun onDismiss()
    }

    fun destroy() {
        adModule?.destroy()
    }

    /**
     * Emptying the queue first means any following onLoadFail → peekAndInit finds no candidate and
     * leaves adModule null.
     */
    fun forceStop() {
        CLog.e("forceStop")
        adQueue?.clear()
        adModule?.destroy()
    }

    /**
     * Reads the keys written by the companion factories. A memo JSON is parsed once, and then the
     * stored preference value is nulled so the next factory call does not attach the same memo
     * again.
     */
    fun initValue() {
        CLog.w("initValue 111")
        arguments?.let {
            action = it.getString("action")
            CLog.w("initValue 222 : $action")
            animation = it.getInt("animation", -1)
            repeatAnimation = it.getInt("repeatAnimation", -1)
            text = it.getString("text", null)
            isDelivery = it.getBoolean("isDelivery", false)
            it.getString("memo", null)?.let {
                memo = Gson().fromJson(it, UserContent::class.java)
                SharedPreferenceManager.putString(MY_MEMO_AD_LOADING_VALUE, null)
            }
        }
    }

    /**
     * Copies the list into a LinkedList so polling never changes the caller's list. isPreload is
     * set before the first candidate starts loading, and exceptions from module setup are
     * swallowed here.
     */
    fun load(action: String?, adModels: List<KeysetModel>, baseActivity: BaseActivity2) {
        this.baseActivity = baseActivity
        this.action = action

        adQueue = LinkedList(adModels)
        try {
            isPreload = true
            peekAndInit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In the direct flow only an "admob" model gets its module built here, and only if none
     * exists; other types rely on a module already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-Edge 지원 활성화
        launchWithViewLifecycle {
            dialogEdgeToEdge.attach(0)
        }

        initValue()
        val activity: FragmentActivity = requireActivity()
        try {
            (activity as BaseActivity2).adController?.removeBannerOnPause()
            this.action = action
            adModel?.let {
                if (adModule == null && it.type == "admob") {
                    adModule = NativeAdmob((activity) as BaseActivity2, this, duration, action)
                }
            }
        } catch (e: Exception) {
            CLog.e(e)
        }
        // The style must be set before onCreateDialog runs for it to take effect on the dialog
        // window.
        setStyle(STYLE_NO_TITLE, R.style.dialog_fullscreen)
        isCancelable = true

    }

    /**
     * The only customization is the Back handling below; everything else comes from the default
     * DialogFragment dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // DialogInterface.OnKeyListener를 설정하여 뒤로 가기 버튼 감지
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // keyCode가 BACK 버튼이고, ACTION_UP 상태일 때
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    if (adModule != null) {
                        // canClose가 false일 때만 처리
                        return !canClose
                    }
                }
                // 다른 키는 기본으로 처리
                return false
            }
        })

        return dialog
    }

    /**
     * binding is lateinit, so activeClose() and setTimer() must not run before this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFullAdBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CLog.e("JDI_LOG", "AdDiaogShow")
        // A memo with non-empty content is shown over a blurred layer; the stored boolean under
        // MY_MEMO_AD_LOADING_KEY, default true, is passed on to the binder.
        memo.let {
            if (it != null && it.content != null && it.content!!.length > 0) {
                binding.fieldBlur.visibility = View.VISIBLE
                UserBindingAdapter.bindMyMemo(
                    binding.fieldMyMemo,
                    SharedPreferenceManager.getBoolean(MY_MEMO_AD_LOADING_KEY, true),
                    memo
                )
                binding.fieldBlur.setBlurRadius(10f)
            } else {
                binding.fieldBlur.visibility = View.GONE
            }
        }

        binding.textField.text = text
        if (animation > -1) {
            // With a follow-up animation, the first clip plays and then a one-time switch to
            // repeatAnimation happens. repeatLoader stops the second clip's end event from
            // switching again.
            if (repeatAnimation > -1) {
                var repeatLoader = true
                binding.lotteAniField.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (repeatLoader) {
                            repeatLoader = false
                            binding.lotteAniField.setAnimation(repeatAnimation)
                            if (!isPreload) {
                                binding.lotteAniField.repeatCount = LottieDrawable.INFINITE
                            } else {
                                binding.lotteAniField.repeatCount = 0
                            }
                            binding.lotteAniField.playAnimation()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            binding.lotteAniField.setAnimation(animation)

            // In the direct flow the loader loops until the ad replaces it. When preloading it
            // plays once, because its end event may close the dialog.
            if (!isPreload) {
                binding.lotteAniField.repeatCount = LottieDrawable.INFINITE
            } else {
                binding.lotteAniField.repeatCount = 0
            }

            binding.loadingField.visibility = View.GONE
            binding.lotteLoadingField.visibility = View.VISIBLE
            // The preload clip is stretched to about 500 ms: newSpeed = speed × duration / 500.
            // For example, speed 1 and a 2000 ms composition give 4, so 2000 ms at 4x plays in 500
            // ms.
            if (isPreload) {
                CLog.e("newSpeed1111")
                binding.lotteAniField.addLottieOnCompositionLoadedListener { it ->
                    val newSpeed = (binding.lotteAniField.speed * binding.lotteAniField.duration) / 500
                    CLog.e("newSpeed : $newSpeed")

                    binding.lotteAniField.speed = newSpeed

                    binding.lotteAniField.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {}

                        override fun onAnimationEnd(p0: Animator) {
                            // The dialog closes itself after the clip only if both ViewExtensions
                            // checks allow it, it is still attached, and the top activity is an
                            // AdActivity.
                            if (!ViewExtensions.isLaunchTimeExceeded() && !ViewExtensions.getConfirmedNo()) {
                                CLog.e("DISMISS!!!")
                                if (isAdded && BaseActivity2.getTopActivity() is AdActivity) {
                                    dismissAllowingStateLoss()
                                }
                            }

                        }

                        override fun onAnimationCancel(p0: Animator) {}
                        override fun onAnimationRepeat(p0: Animator) {}
                    })
                    binding.lotteAniField.playAnimation()
                }
            } else {
                binding.lotteAniField.playAnimation()
            }
        } else {

            // Without Lottie, the package name and isDelivery choose between the static drawables
            // and the Lottie container.
            val packageName = BaseApplication2.getAppContext().getPackageName()
            if (packageName.contains("net.lannovik")) {
                binding.loadingField.visibility = View.VISIBLE
                binding.lotteLoadingField.visibility = View.GONE
                binding.loadingField.setImageResource(R.drawable.ad_loading_dia)
            } else {
                if (isDelivery) {
                    binding.loadingField.visibility = View.GONE
                    binding.lotteLoadingField.visibility = View.VISIBLE

                } else {
                    binding.loadingField.visibility = View.VISIBLE
                    binding.lotteLoadingField.visibility = View.GONE
                    binding.loadingField.setImageResource(R.drawable.ad_loading_dia_arrow)
                }

            }


            val animation = binding.loadingField.drawable as AnimationDrawable
            // In the preload flow the module is already loaded, so it is shown straight into
            // adLayout.
            if (isPreload) {
                adModule?.show(binding.adLayout)
            }
        }
        // Throttled so repeated taps do not queue several dismissals.
        binding.progressCloseBtn.onThrottleClick {
            dismissAllowingStateLoss()
        }
        if (!isPreload) {
            // Direct flow: adModel must already be set by show(adModel, ...), or the !! throws.
            adModule?.prepare(adModel!!, binding.adLayout)
        }
        // Shows the action and the candidate type and name when the boolean stored under
        // BannerManager.getStatusFail() is true.
        if (SharedPreferenceManager.getBoolean(BannerManager.getStatusFail(), false)) {
            binding.txtDebugAction.visibility = View.VISIBLE
            binding.txtDebugAction.text = action
            binding.txtDebugAction2.visibility = View.VISIBLE
            binding.txtDebugAction2.text = adModel?.type + "_" + adModel?.name
        }
    }

    /**
     * Matches the visual end state of setTimer's onFinish, but leaves canClose and any external
     * button unchanged.
     */
    fun activeClose() {
        binding.progressTime.visibility = View.GONE
        binding.progressClose.visibility = View.GONE
        binding.progressCloseBtn.visibility = View.VISIBLE
    }

    /**
     * Ticks every 100 ms and shows whole seconds rounded up: closeCount = ms / 1000 + 1, so 4300
     * ms shows 5 and 999 ms shows 1. The button stays disabled until onFinish. A duration of 100
     * ms or less shows the close button at once without starting a timer.
     */
    fun setTimer(btn: Button) {
        if (duration > 100) {
            val timer: CountDownTimer = object : CountDownTimer(duration, 100) {
                override fun onTick(millisUntilFinished: Long) {
                    canClose = false
                    val closeCount = (millisUntilFinished / 1000 + 1).toInt()
                    binding.progressTime.setText(closeCount.toString())
                    // The progress bar takes the remaining milliseconds directly, so it counts
                    // down from duration toward 0.
                    binding.progressClose.progress = millisUntilFinished.toInt()
                    val context = context
                    // Ticks can arrive after the fragment detaches; colors are applied only while
                    // a context still exists.
                    if (context != null) {
                        Log.d("JHCHOI_NT_AD", "COUNT_CLOSE")
                        btn.setTextColor(ContextCompat.getColor(context, R.color.nt_ad_disable_close))
                        btn.text = closeCount.toString()
                        btn.isEnabled = false
                    }
                }

                override fun onFinish() {
                    binding.progressTime.visibility = View.GONE
                    binding.progressClose.visibility = View.GONE
                    binding.progressCloseBtn.visibility = View.VISIBLE
                    canClose = true
                    val context = context
                    if (context != null) {
                        Log.d("JHCHOI_NT_AD", "ACTIVE_CLOSE")
                        btn.setText(R.string.close)
                        btn.setTextColor(ContextCompat.getColor(context, R.color.nt_ad_enable_close))
                        btn.isEnabled = true
                    }
                    CLog.d("JHCHOI_NT_AD", "COUNTDOWN_FINISH!!")
                }
            }
            binding.progressTime.visibility = View.VISIBLE
            binding.progressClose.visibility = View.VISIBLE
            binding.progressCloseBtn.visibility = View.GONE
            countDownTimer?.cancel()
            countDownTimer = timer
            timer.start()
        } else {
            binding.progressTime.visibility = View.GONE
            binding.progressClose.visibility = View.GONE
            binding.progressCloseBtn.visibility = View.VISIBLE
        }
    }

    /**
     * The timer is always cancelled and the activity reference dropped. Module destruction and the
     * listener callback happen only for a dialog shown through a show overload.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        CLog.d("JDI_LOG", "onDismiss")

        countDownTimer?.cancel()
        countDownTimer = null

        ViewExtensions.setAdPageAndTimeReset("AdDialog[dismiss]")

        baseActivity = null

        if (isShow) {
            CLog.d("JHCHOI", "ONDISMISS")
            adModule?.destroy()
            adModule = null
            listener?.onDismiss()
            isShow = false
        }
    }

    /**
     * Direct flow: any fragment already added under the same tag is removed, then this one is
     * added. State-loss-tolerant commits let this run after onSaveInstanceState. Any failure is
     * recorded and reported as onFail.
     */
    fun show(adModel: KeysetModel, manager: FragmentManager, tag: String?, listener: OnAdListener?) {
        isShow = true
        isPreload = false
        this.adModel = adModel
        this.listener = listener
        this.duration = adModel.duration.toLong()

        try {
            val f = manager.findFragmentByTag(tag)
            if (f != null && f.isAdded) {
                val ft = manager.beginTransaction()
                ft.remove(f).commitAllowingStateLoss()
            }
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            listener?.onFail()
        }
    }

    /**
     * Preload flow: the dialog is attached only when the module exists, isReady() is true and this
     * fragment is not already added.
     */
    fun show(manager: FragmentManager, tag: String?, listener: OnAdListener?) {
        CLog.d("JDI_LOG", "show Preload Ad : $adModule, $baseActivity")

        isShow = true
        this.listener = listener

        adModule?.let {
            try {
                val f = manager.findFragmentByTag(tag)
                if (f != null && f.isAdded) {
                    val ft = manager.beginTransaction()
                    ft.remove(f).commitAllowingStateLoss()
                }
                if (it.isReady() && !this.isAdded) {
                    manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
                    this.duration = it.duration
                } else {
                    // Not ready: the module and the rest of the queue are dropped so no later load
                    // can reopen this dialog.
                    listener?.onFail()
                    adModule?.destroy()
                    adQueue?.clear()
                    adModule = null
                    adQueue = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onFail()
                adModule?.destroy()
                adQueue?.clear()
                adModule = null
                adQueue = null
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } ?: run {
            // No module was ever built (empty queue or no activity), so there is nothing to show.
            listener?.onFail()
            adModule?.destroy()
            adQueue?.clear()
            adModule = null
            adQueue = null
        }
    }

    /**
     * Sends load_native_it_<name>_<type>_<action>. For name "a", type "admob" and action "home",
     * that gives load_native_it_a_admob_home; without a model only the action is appended.
     */
    fun onLoaded() {
        CLog.v("JDI_LOG", "onLoaded " + adModel?.type)

        if (adModel != null) {
            CLog.d("load_native_it_" + adModel!!.name + "_" + adModel?.type + "_" + action)
            EventLogger.sendEventLog(
                "load_native_it" + "_" + adModel!!.name + "_" + adModel?.type + "_" + action
            )
        } else {
            CLog.d("load_native_it_$action")
            EventLogger.sendEventLog("load_native_it_$action")
        }

    }

    /**
     * Click event using the same naming pattern as onLoaded(), with the click_native_it prefix.
     */
    fun onClick() {
        CLog.d("onClick Ad")

        if (adModel != null) {
            EventLogger.sendEventLog(
                "click_native_it" + "_" + adModel!!.name + "_" + adModel?.type + "_" + action
            )
        } else {
            EventLogger.sendEventLog("click_native_it_$action")
        }
    }

    /**
     * The module for the failed candidate is destroyed and the next queued candidate is tried, so
     * failures walk down the list until one loads or the queue is empty.
     */
    fun onLoadFail(model: KeysetModel) {
        CLog.v("JDI_LOG", "onLoadFail : " + model.type + " , " + baseActivity)

        // A blank name is left out, so the event reads error_native_<type>_<action> instead of
        // having an empty segment.
        if (!model.name.isBlank()) {
            EventLogger.sendEventLog("error_native_" + model.name + "_" + model.type + "_" + action)
        } else {
            EventLogger.sendEventLog("error_native_" + model.type + "_" + action)
        }

        adModule?.destroy()
        peekAndInit()
    }

    /**
     * Polls until it finds a model with isShow; hidden entries are dropped for good. For example,
     * a queue [hidden admob, shown unknown type, shown admob] drops the first, builds nothing for
     * the second, recurses and loads the third. Each call consumes at least one entry, so
     * recursion ends when the queue is empty.
     */
    fun peekAndInit() {
        CLog.w("JDI_LOG", "PeekAndInit queueSize : " + adQueue?.size.toString() + " , " + this)
        var model: KeysetModel? = null
        while (model == null && adQueue?.isEmpty() == false) {
            adQueue?.poll()?.let {
                if (it.isShow) {
                    model = it
                }
            }
        }
        CLog.e("JDI_LOG", "PeekAndInit type : " + model?.type + " " + baseActivity)
        // Queue exhausted: adModule stays null, which makes the preload show() report onFail.
        if (model == null) {
            adModule = null
            return
        }
        adModel = model
        duration = model!!.duration.toLong()
        // Cleared before the switch, so an unmatched type or a null baseActivity leaves no stale
        // module behind.
        adModule = null
        when (model!!.type) {
            "admob" -> {
                adModule = baseActivity?.let { NativeAdmob(it, this, duration, action) }
            }

            "exelbid_mrec_full" -> {
                CLog.e("JDI_LOG", "PeekAndInit exelbid_mrec_full Init")
                adModule = baseActivity?.let { ExelbidMrecFullMed(it, this, duration, action) }
            }

            "exelbid_native_full" -> {
                CLog.e("JDI_LOG", "PeekAndInit exelbid_nativefull Init")
                adModule = baseActivity?.let { NativeExelbidFullMed(it, this, duration, action) }
            }

            "adpie2_native_full" -> {
                CLog.e("JDI_LOG", "PeekAndInit adpie_nateve_full Init")
                adModule = baseActivity?.let { NativeAdPieFull(it, this, duration, action) }
            }

            "adpie_mrec_full" -> {
                adModule = baseActivity?.let { AdpieBannerFull(it, this, duration, action) }
            }

            "pubnative_native_full" -> {
                adModule = baseActivity?.let { NativePubnativeFull(it, this, duration, action) }
            }

            "pubnative_mrec_full" -> {
                adModule = baseActivity?.let { PubnativeMrecFull(it, this, duration, action) }
            }

            "pubmatic_mrec_320x480" -> {
                CLog.e("JDI_LOG", "PeekAndInit pubmatic_mrec_full Init")
                adModule = baseActivity?.let { PubmaticMrec320x480Full(it, this, duration, action) }
            }

            "pubmatic_mrec_full" -> {
                CLog.e("JDI_LOG", "PeekAndInit pubmatic_mrec_full Init")
                adModule = baseActivity?.let { PubmaticMrecFull(it, this, duration, action) }
            }

            "taboola_mrec_320x480" -> {
                adModule = baseActivity?.let { TaboolaMrec320x480Full(it, this, duration, action) }
            }

            "pubmatic_native_full" -> {
                CLog.e("JDI_LOG", "PeekAndInit pubmatic_nativefull Init")
                adModule = baseActivity?.let { NativePubmaticFull(it, this, duration, action) }
            }
        }

        CLog.e("JDI_LOG", "PeekAndInit AdModuel : " + adModule)

        // The recursive fallback runs when no module was built for this candidate, which moves on
        // to the next one.
        adModule?.load(model!!) ?: run {
            peekAndInit()
        }
    }

    companion object {

        private const val MY_MEMO_AD_LOADING_KEY = "MY_MEMO_AD_LOADING_KEY"
        private const val MY_MEMO_AD_LOADING_VALUE = "MY_MEMO_AD_LOADING_VALUE"
        /**
         * The getter is renamed for the JVM, so Java callers see memoAdLoadingKeyName() alongside
         * getMemoAdLoadingKey().
         */
        val memoAdLoadingKey: String @JvmName("memoAdLoadingKeyName") get() = MY_MEMO_AD_LOADING_KEY
        /**
         * Plays preAnimation first and then repeatAnimation. Any memo JSON pending in preferences
         * is copied into the arguments, and initValue() later clears it.
         */
        fun newInstanceWithRepeat(
            action: String?, preAnimation: Int, repeatAnimation: Int, text: String
        ): AdDialog {
            val dialog = AdDialog()
            val args = Bundle()
            args.putString("action", action)
            args.putInt("animation", preAnimation)
            args.putInt("repeatAnimation", repeatAnimation)
            args.putString("text", text)
            SharedPreferenceManager.getString(getMemoAdLoadingValue(), null)?.let {
                args.putString("memo", it)
            }
            dialog.arguments = args
            return dialog
        }

        /**
         * Single-animation variant; repeatAnimation stays -1, so no switch happens after the first
         * clip.
         */
        fun newInstanceWithAnimation(
            action: String?, animation: Int, text: String
        ): AdDialog {
            val dialog = AdDialog()
            val args = Bundle()
            args.putString("action", action)
            args.putInt("animation", animation)
            args.putString("text", text)
            SharedPreferenceManager.getString(getMemoAdLoadingValue(), null)?.let {
                args.putString("memo", it)
            }
            dialog.arguments = args
            return dialog
        }

        /**
         * No animation id is stored, so onViewCreated takes the static branch, where isDelivery
         * can pick the Lottie container instead of the arrow drawable.
         */
        fun newDeliveryInstance(action: String?, isDelivery: Boolean): AdDialog {
            val dialog = AdDialog()
            val args = Bundle()
            args.putString("action", action)
            args.putBoolean("isDelivery", isDelivery)
            SharedPreferenceManager.getString(getMemoAdLoadingValue(), null)?.let {
                args.putString("memo", it)
            }
            dialog.arguments = args
            return dialog
        }

        /**
         * Preference key under which the pending memo JSON is stored and then cleared.
         */
        fun getMemoAdLoadingValue(): String {
            return MY_MEMO_AD_LOADING_VALUE
        }

        /**
         * Preference key for the boolean passed to the memo binder in onViewCreated.
         */
        fun getMemoAdLoadingKey(): String {
            return MY_MEMO_AD_LOADING_KEY;
        }
    }
}
