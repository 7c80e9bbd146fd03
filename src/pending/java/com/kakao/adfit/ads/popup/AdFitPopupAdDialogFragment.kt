/*
 * Shows a popup ad in a full-screen translucent dialog and reports a single close or click event
 * to the parent fragment manager as a fragment result. The ad passed to the constructor is kept in
 * a PopupViewModel, so it can be restored when the fragment is recreated. onAttach saves the
 * host's system bar state, onCreate restores the ad or cancels, onCreateView binds the ad view,
 * and onStart runs the enter animation. For CENTER placement the dialog fades; for other
 * placements it slides. A close trigger first records an event, the exit animation sends it near
 * its end, and the flags enterStarted, exitStarted and dismissing stop animations or dismissals
 * from running twice.
 */
package com.kakao.adfit.ads.popup

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewPropertyAnimator
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.kakao.adfit.exposure.AnimationMath
import com.kakao.adfit.exposure.Logger2
import com.kakao.adfit.popup.PopupViewModel
import java.lang.ref.WeakReference
import lib.page.core.CutoutModeCompat

/**
 * The no-argument constructor is used when the fragment is recreated; in that case ad stays null
 * until onCreate reads it back from the ViewModel.
 */
class AdFitPopupAdDialogFragment() : DialogFragment() {

    companion object {
        const val TAG = "AdFitPopupAdDialogFragment"

        /**
         * Key under which the event string is stored in the result Bundle.
         */
        const val BUNDLE_KEY_EVENT_TYPE = "popup_ad_event_type"

        /**
         * Event values sent to the parent; only the first recorded one is ever sent.
         */
        const val EVENT_POPUP_DISMISSED = "event_popup_dismissed"
        const val EVENT_POPUP_CANCELED = "event_popup_canceled"
        const val EVENT_TODAY_DISMISSED = "event_today_dismissed"
        const val EVENT_AD_CLICKED = "event_ad_clicked"
        const val EVENT_EXIT_CONFIRMED = "event_exit_confirmed"
        const val EVENT_BACK_PRESSED = "event_back_pressed"

        /**
         * Request key passed to setFragmentResult; the parent must listen under this key to
         * receive events.
         */
        const val REQUEST_KEY_POPUP_AD = "request_popup_ad"
    }

    class Builder

    /**
     * Assigned in onCreate; it must not be read before that.
     */
    private lateinit var viewModel: PopupViewModel
    private var ad: AdFitPopupAd? = null
    /**
     * Built from hashCode at construction and used only in the error log.
     */
    private val name = "$TAG@${hashCode()}"
    private var popupAd: PopupAdImpl? = null
    /**
     * Chooses between the fade animations (CENTER) and the slide animations; setAd replaces it.
     */
    private var placement = PopupPlacement.defaultPlacement()

    private var enterAnimator: ValueAnimator? = null
    private var exitAnimator: ValueAnimator? = null
    /**
     * Set once in onStart, so returning from the background does not replay the enter animation.
     */
    private var enterStarted = false
    /**
     * Set when the exit animation or cancelAndDismiss starts, so repeated close triggers start
     * only one exit.
     */
    private var exitStarted = false
    /**
     * When true, the dialog's overridden dismiss goes straight to Dialog.dismiss instead of
     * calling back into the fragment.
     */
    private var dismissing = false
    /**
     * Event recorded by the first close trigger and waiting to be sent.
     */
    private var pendingEvent: String? = null
    /**
     * Non-null once a result has been sent; from then on both recordEvent and sendPendingResult do
     * nothing.
     */
    private var sentEvent: String? = null

    // 호스트 액티비티의 시스템 바 색/대비 상태.
    class SystemBarState(
        val statusBarColor: Int,
        val navigationBarColor: Int,
        val appearanceLightStatusBars: Boolean,
        val appearanceLightNavigationBars: Boolean
    )

    /**
     * Filled in onAttach from the host activity window; it stays null if there is no activity
     * window, and then restoreSystemBars does nothing.
     */
    private var savedSystemBars: SystemBarState? = null

    // 탭/백/close 등 닫기 트리거 발생 시 이벤트를 선(先)저장해두고, 이후 1회 전송.
    private fun recordEvent(event: String, sendNow: Boolean = false) {
        // The first trigger wins. For example, if back is pressed and close is clicked during the
        // exit, only EVENT_BACK_PRESSED is kept.
        if (pendingEvent != null || sentEvent != null) return
        pendingEvent = event
        if (sendNow) {
            sendPendingResult()
        }
    }

    // recordEvent로 선저장된 이벤트를 1회만 흘려보낸다.
    private fun sendPendingResult() {
        // Does nothing if no event has been recorded, for example after an outside-touch cancel.
        val event = pendingEvent ?: return
        if (sentEvent != null) return
        // When the fragment is detached or being removed, it returns without marking the event as
        // sent.
        if (!isAdded || isRemoving) return
        // Marked as sent before the call, so code that runs again during setFragmentResult cannot
        // send a second result.
        sentEvent = event
        // Any exception from the fragment manager is swallowed, and sentEvent stays set.
        try {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY_POPUP_AD,
                android.os.Bundle().apply {
                    putString(BUNDLE_KEY_EVENT_TYPE, event)
                }
            )
        } catch (ignored: Exception) { }
    }

    private fun dismissSafely() {
        // Set first so that the dialog's overridden dismiss, reached through
        // dismissAllowingStateLoss, calls super instead of starting the exit animation again.
        dismissing = true
        try {
            if (isAdded && !isRemoving) {
                dismissAllowingStateLoss()
            } else {
                dialog?.dismiss()
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * Only a PopupAdImpl supplies popupAd and its placement; any other value, or null, leaves
     * popupAd null, and onCreate treats that as an error.
     */
    private fun setAd(value: AdFitPopupAd?) {
        ad = value
        if (value is PopupAdImpl) {
            popupAd = value
            placement = value.placement
        } else {
            popupAd = null
            placement = PopupPlacement.defaultPlacement()
        }
    }

    constructor(ad: AdFitPopupAd) : this() {
        setAd(ad)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 다이얼로그 dim 적용 전에 호스트 액티비티의 시스템 바 상태를 저장한다.
        captureSystemBars()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so it keeps the ad across configuration
        // changes.
        viewModel = ViewModelProvider(this).get(PopupViewModel::class.java)
        // On first creation the constructor's ad is stored; on recreation it is read back, because
        // the no-argument constructor left ad null.
        if (savedInstanceState == null) {
            viewModel.ad = this.ad
        } else {
            setAd(viewModel.ad)
        }

        // With no ad, onCreateView returns null, so the popup is cancelled right away and the
        // parent receives EVENT_POPUP_CANCELED.
        if (popupAd == null) { // Something wrong...
            Logger2.e("\"AdFitPopupAd\" is null. $name cannot be created.")
            recordEvent(EVENT_POPUP_CANCELED, sendNow = true)
            cancelAndDismiss()
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 가로 화면에서는 팝업을 띄우지 않는다.
            recordEvent(EVENT_POPUP_CANCELED, sendNow = true)
            cancelAndDismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The overridden dismiss sends outside touches and other dialog dismissals through the
        // fragment's animated dismiss. After dismissing is set, it falls through to super, which
        // prevents recursion.
        val dialog = object : Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            override fun dismiss() {
                // 닫기 애니메이션을 거치도록 프래그먼트의 dismiss()로 넘긴다.
                val activity = this@AdFitPopupAdDialogFragment.activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed && !dismissing) {
                    this@AdFitPopupAdDialogFragment.dismiss()
                } else {
                    super.dismiss()
                }
            }
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.apply {
            // Clears these flags so that the dim comes only from the background drawable set
            // below.
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= 28) {
                CutoutModeCompat.setLayoutInDisplayCutoutMode(attributes, 1)
            }
            statusBarColor = Color.TRANSPARENT
            // The navigation bar color comes from the "nav_bar_color" argument and is black if
            // there are no arguments or no such key.
            navigationBarColor = arguments?.getInt("nav_bar_color", Color.BLACK) ?: Color.BLACK

            val backgroundColorHex = 0xBF
            val backgroundColor = Color.argb(backgroundColorHex, 0, 0, 0)
            // This semi-transparent black drawable is the overlay whose alpha the animations
            // change through the decor view.
            setBackgroundDrawable(ColorDrawable(backgroundColor))

            // Draws edge to edge; onViewCreated adds the system bar insets back as padding.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowCompat.getInsetsController(this, decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars =
                    arguments?.getBoolean("is_light_nav_bar", false) ?: false
            }

            // Window animations are turned off because the enter and exit effects are driven by
            // the animators below.
            setWindowAnimations(0)
        }

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Back is consumed on both DOWN and UP but acts only on UP, so one press records and
        // dismisses once.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    recordEvent(EVENT_BACK_PRESSED)
                    dismiss()
                }
                true
            } else {
                false
            }
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // 액티비티가 종료 중이면 애니메이션 없이 바로 정리한다.
        if (activity?.isFinishing != false || activity?.isDestroyed != false) {
            cancelAndDismiss()
            return
        }
        if (enterStarted) return
        enterStarted = true
        if (placement == PopupPlacement.CENTER) {
            fadeInCenter()
        } else {
            slideIn()
        }
    }

    override fun onDestroyView() {
        // Cancels running animators and sends any recorded result before the view goes away.
        cancelAndDismiss()
        super.onDestroyView()
        // 다이얼로그 창의 시스템 바를 다이얼로그 진입 전 호스트 상태로 되돌린다.
        restoreSystemBars()
    }

    override fun onStop() {
        // Only a finishing or missing activity triggers cleanup here; a normal stop keeps the
        // popup.
        if (activity?.isFinishing != false || activity?.isDestroyed != false) {
            cancelAndDismiss()
        }
        super.onStop()
    }

    override fun dismiss() {
        // 닫기가 시작되면 다이얼로그 창의 시스템 바 상태를 호스트 상태로 즉시 되돌린다.
        restoreSystemBars()

        // When the activity is gone or a dismissal is already under way, it skips the animation
        // and tears down immediately.
        if (activity?.isFinishing != false || activity?.isDestroyed != false || dismissing) {
            cancelAndDismiss()
            return
        }
        if (exitStarted) return
        exitStarted = true
        if (placement == PopupPlacement.CENTER) {
            fadeOutCenter()
        } else {
            slideOut()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null here is consistent with onCreate, which has already cancelled in this
        // case.
        val popupAd = popupAd ?: return null
        val context = inflater.context
        return PopupAdView(context).apply {
            bind(
                popupAd,
                object : PopupAdView.ClickEventHandler {
                    override fun onAdClicked(v: View) {
                        // The click result is sent immediately; the dismissal 200 ms later finds
                        // sentEvent already set and sends nothing more.
                        recordEvent(EVENT_AD_CLICKED, sendNow = true)
                        // 클릭 이벤트를 먼저 전달한 뒤 잠시 후 팝업을 닫는다.
                        v.postDelayed({
                            // The delayed dismissal runs only if the activity is still alive and
                            // the fragment is still attached when the delay ends.
                            if (activity?.isFinishing == false && activity?.isDestroyed == false &&
                                isAdded && !isRemoving
                            ) {
                                try {
                                    dismiss()
                                } catch (ignored: Exception) {
                                }
                            }
                        }, 200)
                    }

                    override fun isUrlHandled(url: String): Boolean = false

                    override fun handleInternalClick(id: String, url: String): Boolean {
                        return !url.startsWith("https://", true) &&
                            !url.startsWith("http://", true)
                    }

                    override fun onClickHandled(id: String, action: String) {
                        when {
                            // The first matching branch wins, so an id of "exit_click" with action
                            // "#cancel" counts as an exit. Ids and actions that match no branch
                            // are ignored.
                            id == "exit_click" || action == "#exit" -> {
                                recordEvent(EVENT_EXIT_CONFIRMED)
                                dismiss()
                            }
                            id == "dismiss_today_click" -> {
                                // Saves the dismiss-for-today choice on the ad before the event is
                                // recorded.
                                popupAd.dismissToday()
                                recordEvent(EVENT_TODAY_DISMISSED)
                                dismiss()
                            }
                            id == "close_click" -> {
                                recordEvent(EVENT_POPUP_DISMISSED)
                                dismiss()
                            }
                            id == "cancel_click" || action == "#cancel" -> {
                                recordEvent(EVENT_POPUP_CANCELED)
                                dismiss()
                            }
                        }
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make View to full screen
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        // Because the decor does not fit system windows, the content is padded by the system bar
        // insets, and the insets are consumed so child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        (view as? PopupAdView)?.reportCloseEvent()
        super.onCancel(dialog)
        // dismiss/onDestroyView handle all UI cleanup
    }

    /**
     * Starts the fade from fully transparent. If the decor view is already laid out it animates
     * right away; otherwise it waits for the first layout.
     */
    private fun fadeInCenter() {
        // 중앙 배치는 페이드 인만 적용한다.
        val window = dialog?.window ?: return
        val decorView = window.decorView
        decorView.alpha = 0f

        val layoutTransition = { anim: ViewPropertyAnimator ->
            anim.alpha(1f).setDuration(180).start()
        }

        if (ViewCompat.isLaidOut(decorView) && !decorView.isLayoutRequested) {
            if (activity?.isFinishing != false || activity?.isDestroyed != false) return
            if (!isAdded) return
            layoutTransition(decorView.animate())
        } else {
            decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself so the fade starts only once.
                    v.removeOnLayoutChangeListener(this)
                    if (activity?.isFinishing != false || activity?.isDestroyed != false) return
                    if (!isAdded) return
                    layoutTransition(v.animate())
                }
            })
        }
    }

    /**
     * Fades out over 140 ms. Once the animated fraction reaches 0.8 it sends the recorded result,
     * so the parent receives it before the dialog closes. The end action then calls dismissSafely.
     */
    private fun fadeOutCenter() {
        val window = dialog?.window ?: return
        window.decorView.run {
            animate()
                .alpha(0f)
                .setDuration(140)
                .setUpdateListener { anim ->
                    if (anim.animatedFraction >= 0.8f) {
                        sendPendingResult()
                    }
                }
                .withEndAction {
                    dismissSafely()
                }
                .start()
        }
    }

    /**
     * Starts the view off the bottom of the screen and slides it to its laid-out position. If the
     * window or view is missing, it dismisses instead.
     */
    private fun slideIn() {
        val decorView = dialog?.window?.decorView
        val view = view
        if (decorView == null || view == null) {
            dismissSafely()
            return
        }
        decorView.alpha = 0f
        // The offset moves the view's top edge to the screen bottom; for example, with
        // heightPixels 2000 and top 1400, translationY starts at 600.
        view.translationY = (resources.displayMetrics.heightPixels - view.top).toFloat()

        // Weak references keep the animator from holding on to views once they have been
        // destroyed.
        val animRef = WeakReference(decorView)
        val uiRef = WeakReference(view)
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 220
            interpolator = AccelerateInterpolator()
            val initialTy = view.translationY
            addUpdateListener { anim ->
                animRef.get()?.let { overlay ->
                    uiRef.get()?.let { ui ->
                        // Time based value, getting from linear ValueAnimator
                        val progress = (anim.currentPlayTime / anim.duration.toFloat())

                        // Synchronize with UI movement
                        // Gradually increase alpha, but cap at 1 before reaching UI destination
                        // 80ms / 220ms ≈ 0.36363637f
                        overlay.alpha = if (this@apply.currentPlayTime < 80) {
                            (progress / 0.36363637f).coerceAtMost(1f)
                        } else {
                            1f
                        }

                        ui.translationY = AnimationMath.lerp(
                            initialTy,
                            0f,
                            anim.animatedFraction
                        )
                    }
                }
            }
        }
        // Kept so that cancelAndDismiss can cancel it.
        animator.start()
        enterAnimator = animator
    }

    /**
     * Slides the view down and fades the overlay over 220 ms. If the window or view is missing, it
     * dismisses immediately.
     */
    private fun slideOut() {
        val decorView = dialog?.window?.decorView
        val view = view
        if (decorView == null || view == null) {
            dismissSafely()
            return
        }

        val animRef = WeakReference(decorView)
        val uiRef = WeakReference(view)
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = DecelerateInterpolator()
            duration = 220

            // Calculate destination based on initial UI state
            val moveAmount = (resources.displayMetrics.heightPixels - view.top).toFloat()
            addUpdateListener { anim ->
                animRef.get()?.let { overlay ->
                    uiRef.get()?.let { ui ->
                        val progress = anim.animatedFraction

                        // Called on every frame past 0.8, but sentEvent makes only the first call
                        // send anything.
                        if (anim.animatedFraction >= 0.8f) {
                            sendPendingResult()
                        }

                        // Overlay: 1 → 0 alpha
                        overlay.alpha = 1f - progress

                        // UI: 0 → bottom translation (moves down beyond screen)
                        ui.translationY = AnimationMath.lerp(0f, moveAmount, progress)
                    }
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {

                }

                // Animator.cancel also ends the animation, so this runs on the cancel path too;
                // dismissSafely then just sets dismissing again.
                override fun onAnimationEnd(p0: Animator) {
                    dismissSafely()
                }

                override fun onAnimationRepeat(p0: Animator) {

                }

                override fun onAnimationStart(p0: Animator) {

                }
            })
        }
        animator.start()
        exitAnimator = animator
    }

    private fun cancelAndDismiss() {
        // Setting both flags makes later dismiss calls and the dialog's own dismiss skip the
        // animations.
        exitStarted = true
        dismissing = true
        // Cancels the ViewPropertyAnimator fades, which are not stored in the animator fields.
        dialog?.window?.decorView?.animate()?.cancel()
        enterAnimator?.cancel()
        enterAnimator = null
        exitAnimator?.cancel()
        exitAnimator = null

        // Send result even on cancel/destroy paths
        sendPendingResult()

        try {
            if (isAdded && !isRemoving) {
                dismissAllowingStateLoss()
            } else {
                dialog?.dismiss()
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Reads from the host activity's window, before the dialog's dim is applied.
     */
    private fun captureSystemBars() {
        val window = activity?.window ?: return
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        savedSystemBars = SystemBarState(
            statusBarColor = window.statusBarColor,
            navigationBarColor = window.navigationBarColor,
            appearanceLightStatusBars = insetsController.isAppearanceLightStatusBars,
            appearanceLightNavigationBars = insetsController.isAppearanceLightNavigationBars
        )
    }

    /**
     * Writes the saved colors and contrast to the dialog window, not the activity window, so the
     * host looks unchanged while the dialog closes.
     */
    private fun restoreSystemBars() {
        val saved = savedSystemBars ?: return
        val window = dialog?.window ?: return
        // 다이얼로그 창의 시스템 바 색/대비를 저장해 둔 호스트 액티비티 상태로 되돌린다.
        window.statusBarColor = saved.statusBarColor
        window.navigationBarColor = saved.navigationBarColor
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = saved.appearanceLightStatusBars
            isAppearanceLightNavigationBars = saved.appearanceLightNavigationBars
        }
    }
}
