/*
 * Shows a loading screen with a one-shot Lottie animation and the stored overlay click count, then
 * tries to show an app-open ad before moving on. When the animation ends, getOpenAD asks the
 * application for the ad and ifDontCallBus starts a timer. AppOpenAdEvent results decide the next
 * step: a failed or dismissed ad calls nextStep, and a shown ad cancels the timer so the timer
 * does not cut the ad short. nextStep opens the content popup when the launching intent carries
 * item_id, otherwise OverlaySelectActivity, and then finishes this activity.
 */
package lib.lannovik.overlay

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.events.AppOpenAdEvent
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.data.user.DataManager
import lib.lannovik.databinding.ActivityOverlayLoadingBinding
import lib.lannovik.editedlist.ContentPopupActivity
import lib.lannovik.utils.Extensions
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OverlayAdActivity: BaseActivity2() {

    lateinit var binding: ActivityOverlayLoadingBinding
    var isDelivery = false
    var isShow = false
    var canClose = false
    /**
     * Milliseconds that ifDontCallBus waits for an ad event before it calls nextStep on its own.
     */
    var duration = 5000L
    var adKey: String? = null
    var animation = -1
    var repeatAnimation = -1
    var action: String? = null
    var deliveryCount = 0

    /**
     * Holds the fallback timer so that the show event (type 2) can cancel it.
     */
    var limitJob: Job? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppOpenEvent(event: AppOpenAdEvent) {
        // Types -1 and 1 are only consumed and logged; type 3 is the only handled type that is not
        // consumed.
        when(event.type) {
            -1 -> {
                event.consume()
            }

            1 -> {
                event.consume()
                EventLogger.sendEventLog("overlay_app_open_event_Load")
                CLog.d("JHCHOI_APP_OPEN", "EVENT SHOW LOADED!!")
            }

            0 -> {
                event.consume()
                EventLogger.sendEventLog("overlay_app_open_event_fail")
                nextStep()
                CLog.d("JHCHOI_APP_OPEN", "EVENT SHOW FAIL!!")
            }

            2 -> {
                CLog.d("JHCHOI_APP_OPEN", "EVENT SHOW!!")
                event.consume()
                getAdController()?.removeBannerOnPause()
                EventLogger.sendEventLog("overlay_app_open_event_show")
                limitJob?.cancel()
            }

            3 -> {
                EventLogger.sendEventLog("overlay_app_open_event_dismiss")
                nextStep()
                CLog.d("JHCHOI_APP_OPEN", "EVENT SHOW DISMISS!!")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_overlay_loading)
        binding.lifecycleOwner = this@OverlayAdActivity
        deliveryCount = DataManager.getDeliveryCategoryCodes().size

        // Stores the first launch time once; a zero value means the key has never been written.
        if (SharedPreferenceManager.getLong("REG_DAILY_PRAY", 0L) == 0L) {
            SharedPreferenceManager.setLong("REG_DAILY_PRAY", System.currentTimeMillis())
        }

        System.currentTimeMillis().let {
            long ->
        }

        binding.lotteAniField.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // The ad request and the timer start only after the animation finishes, so the
                // loading animation plays through first.
                getOpenAD()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                try {
                    // If starting the timer fails, the error is reported to Crashlytics instead of
                    // crashing the activity.
                    ifDontCallBus()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

        })
        binding.loadingField.visibility = View.GONE
        binding.lotteLoadingField.visibility = View.VISIBLE
        binding.lotteAniField.setAnimation(R.raw.overlay_lannovik)
        // A repeat count of 0 plays the animation once, which is what lets onAnimationEnd fire.
        binding.lotteAniField.repeatCount = 0
        binding.lotteAniField.playAnimation()
        // The count defaults to 1 when nothing is stored. A count of 1 picks the singular string
        // and any other count the plural one, e.g. 3 uses overlay_click_counts.
        var clickCount = SharedPreferenceManager.getInt("DATE_OVERLAY_CLICKED_COUNT", 1)
        if (clickCount == 1) {
            binding.countField.text = java.lang.String.format(getString(R.string.overlay_click_count), clickCount)
        } else {
            binding.countField.text = java.lang.String.format(getString(R.string.overlay_click_counts), clickCount)
        }
        // Back press is ignored while the loading screen is shown
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }
    fun ifDontCallBus() {
        lifecycleScope.launch(Dispatchers.IO) {
            // limitJob receives the job that repeatOnStarted returns, and the ad show event
            // cancels it.
            limitJob = with(Extensions) {
                this@OverlayAdActivity.repeatOnStarted {
                    // Moves on when no ad event arrives in time
                    delay(duration)
                    nextStep()
                }
            }
        }
    }

    /**
     * Asks the application for its app-open ad (the units the app-open manager holds). The answer
     * comes back as AppOpenAdEvent; with no unit there is no ad to wait for, so the flow moves on.
     */
    fun getOpenAD() {
        val unit = (application as BaseApplication2).appOpenAdManager?.multiUnit
        // The == true check treats a missing ad manager, unit or list the same as an empty list.
        if (unit?.list?.isNotEmpty() == true) {
            (application as BaseApplication2).showAppOpenAd(this, { CLog.d("OPEN_AD", "onShowAdComplete") }, unit)
        } else {
            nextStep()
        }
    }

    /**
     * Reached from a failed ad, a dismissed ad, a missing ad unit or the timer. Whichever path
     * calls it, this activity finishes afterwards.
     */
    fun nextStep() {
        // 1. 광고가 표시되지 않았을 때
        // 2. 광고 표시가 종료되었을 때
        if (intent.hasExtra("item_id")) {
            showReviewPopup()
        } else {
            startActivity(Intent(this, OverlaySelectActivity::class.java))
        }
        finish()
    }

    fun showReviewPopup() {
        // The popup is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK. nextStep calls this only when item_id is present, so the default
        // of 0 is not used on that path.
        val intent = Intent(BaseApplication2.getAppContext(), ContentPopupActivity::class.java)
        intent.putExtra("is_noti", true)
        intent.putExtra("item_id", getIntent().getIntExtra("item_id", 0))
        intent.putExtra("stage", "overlay")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        BaseApplication2.getAppContext().startActivity(intent)
    }

}
