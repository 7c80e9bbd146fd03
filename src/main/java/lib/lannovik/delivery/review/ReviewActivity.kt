/*
 * Runs a lock-screen review session for a chosen date range or interval list, and turns the
 * view-model's events into screen changes. On start it reloads the data, then collects
 * ReviewViewModel.flowEvent and passes each event to handleEvent. That method switches panels
 * (list, empty, complete), feeds ReviewItemAdapter, drives the loop progress bar and shows the
 * closing ad. Clicks on done, progress, hint and the type dialog start view-model work on
 * Dispatchers.IO and wait for its events instead of changing the layout themselves. The Lottie
 * "catch" animation acts as a lock: while it runs, done and hint clicks are dropped.
 */
package lib.lannovik.delivery.review

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.ActivityReviewBinding
import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.lannovik.delivery.review.viewmodel.ReviewViewModel
import lib.lannovik.games.AlphaCrossActivity
import lib.lannovik.games.GameStatusUtil
import lib.lannovik.games.setupBottomButtons
import lib.lannovik.games.showNewSeasonBanner
import lib.lannovik.games.startChooseGame
import lib.lannovik.lockservice.DeliveryAlarmReceiver
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.setting.others.DialogDeliverySetting
import lib.lannovik.utils.Extensions
import lib.lannovik.utils.Extensions.repeatOnStarted
import lib.lannovik.utils.SyncedCounter
import lib.lannovik.utils.UiUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The screen keeps no review data of its own. The binding, the adapter (created lazily on the
 * first item event) and the index of the last clicked row are its whole UI state, and the view
 * model owns the current type and the lists.
 */
class ReviewActivity : LockScreenActivity2() {

    /**
     * Stays null until the first ReviewItemsChangeEvent; later events reuse it through submitList
     * instead of building a new adapter.
     */
    var adapter: ReviewItemAdapter? = null
    /**
     * Non-null while a selection dialog is open, which stops the others button from stacking a
     * second one; the dismiss listener sets it back to null.
     */
    var selectDialog : DialogSelectDelivery? = null
    lateinit var binding: ActivityReviewBinding
    /**
     * Formats a parsed yyyyMMdd day as month and day inside parentheses for txtDate.
     */
    val shortDateFormat = SimpleDateFormat("(MM.dd)")
    /**
     * Parses DateReview.Item.date, which is an eight-digit year-month-day string;
     * setTextViewsByType falls back to the raw string when parsing fails.
     */
    val dateFormat = SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH)
    lateinit var viewModel: ReviewViewModel

    /**
     * Row position reported by the adapter click callback, or -1 when none is pending; each time
     * the started block runs, that row is re-marked and the index is reset.
     */
    var itemClickIndex = -1

    companion object {
        /**
         * Preference key for response sounds. Reads default to on in non-debug builds and off in
         * debug builds, in both the toggle and initViews.
         */
        val USER_SETTING_REVIEW_SOUND = "USER_SETTING_REVIEW_SOUND"
        private val REVIEW_SLIDE_CODE = 100
    }

    /**
     * Paints all themed views from ThemeManager. It is called once in onCreate before initViews,
     * so a theme change takes effect only on a new instance.
     */
    private fun applyTheme(){
        // A root that resolves right-to-left gets the message bubble flipped horizontally so its
        // tail points the other way; initViews repeats this check once the bubble is attached.
        if(binding.root.layoutDirection == View.LAYOUT_DIRECTION_RTL) binding.messageLayout.scaleX = -1f

        (binding.containerMiddle.background as GradientDrawable).setColor(
            if(ThemeManager.isDarkTheme()) getColor(R.color.review_content_bg_dark_color)
            else getColor(R.color.review_content_bg_light_color)
        )
        binding.txtSwitch.setTextColor(
            if(ThemeManager.isDarkTheme()) getColor(R.color.review_txt_dark_color) else getColor(R.color.white)
        )

        // ColorStateList uses the first row whose states all match, so pressed wins over selected,
        // and selected wins over merely enabled.
        val state = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_enabled))

        // The spinner takes the theme header color in both light and dark modes.
        binding.loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(ThemeManager.getThemeHeaderColor())
        binding.btnHint.setTextColor(ColorStateList(
            state, intArrayOf(ThemeManager.getThemeSecondaryColor(),
                                                ThemeManager.getSecondaryColor(), ThemeManager.getSecondaryColor())))
        binding.btnHint.setBackgroundResource(if(ThemeManager.isDarkTheme()) R.drawable.bg_review_hint_dark else R.drawable.bg_review_hint_light)
        binding.imgOthers.imageTintList = ColorStateList.valueOf(
            if(ThemeManager.isDarkTheme()) getColor(R.color.white) else getColor(R.color.review_txt_dark_color)
        )
        binding.txtOthers.setTextColor(
            if(ThemeManager.isDarkTheme()) Color.WHITE else getColor(R.color.review_txt_dark_color)
        )
        binding.btnOthers.setBackgroundResource(if(ThemeManager.isDarkTheme()) R.drawable.bg_review_others_dark else R.drawable.bg_review_others_light)
        binding.txtMoreInterval.setTextColor(
            if(ThemeManager.isDarkTheme()) Color.WHITE else getColor(R.color.review_txt_dark_color)
        )
        binding.imgMoreInterval.imageTintList = ColorStateList.valueOf(
            if(ThemeManager.isDarkTheme()) getColor(R.color.white) else getColor(R.color.review_txt_dark_color)
        )
        binding.btnMoreInterval.setBackgroundResource(if(ThemeManager.isDarkTheme()) R.drawable.bg_review_others_dark else R.drawable.bg_review_others_light)

        binding.containerNext.setBackgroundResource(if(ThemeManager.isDarkTheme()) R.drawable.bg_review_others_dark else R.drawable.bg_review_others_light)
        // verticalScrollbarThumbDrawable exists only from API 29, so older devices keep the
        // default thumb.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            binding.recyclerView.verticalScrollbarThumbDrawable = with(if(ThemeManager.isDarkTheme()) R.drawable.scrollbar_dark else R.drawable.scrollbar_light) {
                getDrawable(this)
            }
        }
        binding.containerReviewCount.setBackgroundResource(if(ThemeManager.isDarkTheme()) R.drawable.bg_review_count_dark else R.drawable.bg_review_count_light)
        binding.txtSwitch.setTextColor(
            getColor(if(ThemeManager.isDarkTheme()) R.color.white else R.color.review_dark_theme_color))
        binding.imgSwitch.setImageResource(
            if(ThemeManager.isDarkTheme()) R.drawable.selector_review_switch_dark
            else R.drawable.selector_review_switch_light
        )

        // The loop bar's drawable must be a StateListDrawable with at least three states.
        // getStateDrawable is API 29+, so below Q the bar keeps its resource colors.
        val progress = binding.loopProgressbar.progressDrawable as StateListDrawable
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
           progress.getStateDrawable(0)?.setTint(ThemeManager.getThemeSecondaryColor())
           progress.getStateDrawable(1)?.setTint(ThemeManager.getSecondaryColor())
           // The third state is cast to LayerDrawable, and layer 1 is recolored with SRC_IN so
           // that only its opaque pixels take the header color.
           progress.getStateDrawable(2)?.let {
               (it as LayerDrawable).getDrawable(1)
                   .colorFilter = PorterDuffColorFilter(ThemeManager.getThemeHeaderColor(), PorterDuff.Mode.SRC_IN)
           }
        }

        binding.containerEmpty.setBackgroundResource(
            if(ThemeManager.isDarkTheme()) R.drawable.bg_empty_reviews_dark
            else R.drawable.bg_empty_reviews_light)
        binding.emptyTitle.setTextColor(ThemeManager.getSettingTitleThemedColor())
        binding.emptyUnknown.setTextColor(ThemeManager.getSettingTitleThemedColor())
        binding.emptyFavorite.setTextColor(ThemeManager.getSettingTitleThemedColor())
        binding.emptyUncertain.setTextColor(ThemeManager.getSettingTitleThemedColor())
        binding.emptyWrong.setTextColor(ThemeManager.getSettingTitleThemedColor())

        binding.labelCongrats.setTextColor(ThemeManager.getSettingTitleThemedColor())
        binding.containerComplete.setBackgroundResource(
            if(ThemeManager.isDarkTheme()) R.drawable.bg_empty_reviews_dark
            else R.drawable.bg_empty_reviews_light
        )
    }

     /**
      * The order matters. The binding must exist before applyTheme and initViews touch views, and
      * initListeners must run before any event can reach a button.
      */
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CLog.w("[uit] onCreate ReviewActivity ")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_review)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[ReviewViewModel::class.java]


        applyTheme()
        initViews()
        initListeners()
        bubbleSetting()
        EventLogger.sendEventLog("ai_chat_btn_delivery_show")

        // After the first run this preference is always true, because a false or missing value is
        // overwritten here.
        if (!SharedPreferenceManager.getBoolValue(PreferenceUtils.USER_SETTING_LOCK_EXIT_BY_SWIPE, false)) {
            SharedPreferenceManager.setBoolValue(PreferenceUtils.USER_SETTING_LOCK_EXIT_BY_SWIPE, true)
        }

        // The block first re-marks the row the user opened before leaving (copy with isNew = true)
        // and resubmits a new list so DiffUtil sees a change. It then reloads the data in a child
        // coroutine and finally collects events until the block is cancelled.
        repeatOnStarted {
            if(itemClickIndex != -1) {
                adapter?.currentList?.let { list ->
                    val newList = list.toMutableList()
                    // getOrNull lets a stale index past the end of a shorter list pass without a
                    // change, though the list is still resubmitted and the index cleared.
                    val oldItem = list.getOrNull(itemClickIndex)
                    oldItem?.copy(isNew = true)?.let {
                        newList[itemClickIndex] = it
                    }
                    adapter?.submitList(newList)
                    itemClickIndex = -1
                }
            }

            // Launched as a child so the collect call below starts at once and does not miss the
            // events loadData causes.
            launch {
                loadData()
            }

            CLog.w("[uit] start Collect")
            viewModel.flowEvent.collect { handleEvent(it) }
        }

        // -1 means no type was passed. loadData then waits briefly and asks the view model for
        // type -1, leaving the choice of type to it.
        val type = intent.getIntExtra("type", -1)
        // An interval session has no single day, so the date label is hidden, and the
        // interval-delivery flag is cleared once the screen opens.
        if(type == DateReview.INTERVAL_TYPE) {
            binding.txtDate.visibility = View.GONE
            PreferenceUtils.setIntervalDelivery(false)
        }

        // These "by_user" events fire only when a type came in the intent; loggingDailyReview
        // covers the types the view model picks when none was passed.
        when(type){
            DateReview.TYPE_TODAY -> EventLogger.sendEventLog("final_review_today_by_user")
            DateReview.TYPE_YESTERDAY -> EventLogger.sendEventLog("final_review_yesterday_by_user")
            DateReview.TYPE_WEEK -> EventLogger.sendEventLog("final_review_week_by_user")
            DateReview.TYPE_MONTH -> EventLogger.sendEventLog("final_review_month_by_user")
            DateReview.TYPE_STUDY -> EventLogger.sendEventLog("final_review_mylist_by_user")
        }

        if(intent.getBooleanExtra("from_noti", false)){
            EventLogger.sendEventLog("noti_review_start_$type")
        }
        SyncedCounter.addWordMemorizeCount()
        checkPhoneCallPermission()

        // The helper decides whether the season banner shows and calls back to toggle it. The
        // close and trailing lambdas only wire click handlers, which write banner state off the
        // main thread and hide the banner at once.
        showNewSeasonBanner(
            lifecycleScope,
            activity = this,
            showBannerCallback = {
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.VISIBLE
            },
            hideBannerCallback = {
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
            },
            closeCallback = {
                binding.gameTimeAttackNewSeasonBanner.close.onThrottleClick {
                    // closeBanner runs on IO in its own coroutine, so the banner hides immediately
                    // whether or not the write has finished.
                    EventLogger.sendEventLog("time_attack_new_season_banner_close")
                    lifecycleScope.launch(Dispatchers.IO) {
                        GameStatusUtil.closeBanner()
                    }
                    binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                }
            },
            ) {
            binding.gameTimeAttackNewSeasonBanner.root.onThrottleClick {
                EventLogger.sendEventLog("time_attack_new_season_banner_click")
                lifecycleScope.launch(Dispatchers.IO) {
                    GameStatusUtil.markBannerTapped()
                }
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE

                // The tap is recorded before the game screen opens; the IO write is not awaited.
                startActivity(Intent(this@ReviewActivity, AlphaCrossActivity::class.java))
            }
        }

        // Registered with the activity as lifecycle owner, so the callback is active only while
        // the activity is at least started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, ReviewBackCallback())
    }

    /**
     * Being enabled with an empty handler, it stops the dispatcher from falling through to the
     * default back behavior, which would finish the activity.
     */
    private class ReviewBackCallback: OnBackPressedCallback(
        true // default to enabled
    ) {
        // Back presses are consumed here
        override fun handleOnBackPressed() {
        }
    }

    /**
     * Logs the daily type the view model chose. It fires only when the launch intent had no "type"
     * extra, which avoids double counting with the "by_user" events in onCreate.
     */
    private fun loggingDailyReview(type: Int){
        if(!intent.hasExtra("type")){
            if(type == DateReview.TYPE_TODAY){
                EventLogger.sendEventLog("daily_review_today")
            }else if(type == DateReview.TYPE_YESTERDAY){
                EventLogger.sendEventLog("daily_review_yesterday")
            }else if(type == DateReview.TYPE_WEEK){
                EventLogger.sendEventLog("daily_review_week")
            }else if(type == DateReview.TYPE_MONTH){
                EventLogger.sendEventLog("daily_review_month")
            }else if(type == DateReview.TYPE_STUDY){
                EventLogger.sendEventLog("daily_review_study")
            }
        }
    }

    /**
     * Wires every click and animation listener; each click goes through onThrottleClick, so rapid
     * repeated taps are throttled.
     */
    private fun initListeners() {
        binding.btnResponseSound.onThrottleClick {
            // The current value is read with the same debug-dependent default as initViews, so the
            // first tap turns sound off in release builds and on in debug builds.
            if (SharedPreferenceManager.getBoolValue(USER_SETTING_REVIEW_SOUND,
                    !AppManager.constants.isDebug)) {
                SharedPreferenceManager.setBoolValue(USER_SETTING_REVIEW_SOUND, false)
                binding.btnResponseSound.setImageResource(R.drawable.match_mute_volume_btn)
            } else {
                SharedPreferenceManager.setBoolValue(USER_SETTING_REVIEW_SOUND, true)
                binding.btnResponseSound.setImageResource(R.drawable.match_volume_btn)
            }
        }

        // Done clears this type's notification, then either finishes the list or, when no list is
        // shown, tells the view model to finish without one.
        binding.containerBottom.txtBtnDone.onThrottleClick {
            // Ignored while the catch animation runs, so a second tap cannot start another
            // completion halfway through the first.
            if(binding.lottieCatch.isRunning) return@onThrottleClick

            if(intent.getBooleanExtra("from_noti", false)){
                EventLogger.sendEventLog("noti_review_done_${viewModel.currentType}")
            }
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(DeliveryAlarmReceiver.NOTIFICATION_ID_BASE +
                        DeliveryAlarmReceiver.REVIEW_ID_OFFSET + viewModel.currentType)

            if(binding.recyclerView.visibility == View.VISIBLE){
                // When covered items remain, the cache clear runs at the same moment as the
                // animation. The completion waits for it through join, so completeReview never
                // runs before clearCache has finished.
                if(viewModel.getRemainCoverCount() > 0){
                    val job = lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.clearCache()
                    }

                    binding.lottieCatch.startAllAnimation(true, 2f) {
                        UiUtil.scaleUpView(binding.containerReviewCount)
                        lifecycleScope.launch(Dispatchers.IO) {
                            job.join()
                            viewModel.completeReview()
                        }
                    }
                    // Returning here keeps the plain completeReview below from running a second
                    // time while the animated path is pending.
                    return@onThrottleClick
                }
                lifecycleScope.launch(Dispatchers.IO){
                    viewModel.completeReview()
                }
            }else{
                lifecycleScope.launch(Dispatchers.IO){
                    viewModel.finishWithoutList()
                }
            }
        }
        // Same completion flow as done, but it works only while the list is visible and sends no
        // notification or log.
        binding.containerProgress.onThrottleClick {
            if(binding.recyclerView.visibility == View.VISIBLE) {
                if(binding.lottieCatch.isRunning) return@onThrottleClick
                if(viewModel.getRemainCoverCount() > 0){
                    val job = lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.clearCache()
                    }

                    binding.lottieCatch.startAllAnimation(true, 2f) {
                        UiUtil.scaleUpView(binding.containerReviewCount)
                        lifecycleScope.launch(Dispatchers.IO) {
                            job.join()
                            viewModel.completeReview()
                        }
                    }
                }else{
                    lifecycleScope.launch(Dispatchers.IO){
                        viewModel.completeReview()
                    }
                }
            }
        }

        binding.btnHint.onThrottleClick {
            if(binding.lottieCatch.isRunning) return@onThrottleClick
            // A hint is given only when the list is showing and at least one item is still
            // covered. The button is then disabled and moved down until a new list or a
            // word/meaning switch enables it again.
            if(binding.recyclerView.visibility == View.VISIBLE && viewModel.getRemainCoverCount() > 0) {
                lifecycleScope.launch(Dispatchers.IO){
                    viewModel.hint()
                }
                setHintEnable(false)

                binding.lottieCatch.startAllAnimation(true, 2f) {
                    UiUtil.scaleUpView(binding.containerReviewCount)
                }
            }
        }

        // One dialog at a time. Its dismiss listener receives the chosen type and an extra count,
        // and a null type just closes it.
        binding.btnOthers.onThrottleClick {
            if(selectDialog == null){
                selectDialog = DialogSelectDelivery()
                selectDialog?.isCancelable = false
                selectDialog?.addDismissListener { type, extra ->
                    type?.let { selectType->
                        when(selectType){
                            DateReview.TYPE_SETTING -> {
                                DialogDeliverySetting().show(supportFragmentManager, "DialogSettingReview")
                            }
                            // Choosing the interval type restarts the session in the view model;
                            // the dialog's extra is ignored for it.
                            DateReview.INTERVAL_TYPE -> {
                                lifecycleScope.launch(Dispatchers.IO){
                                    viewModel.restart()
                                }
                            }
                            // The study list is changed to even when extra is 0, unlike the date
                            // types below.
                            DateReview.TYPE_STUDY -> {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.changeType(selectType)
                                    delay(100)
                                }
                            }

                            else -> {
                                // A date type whose extra is 0 gets a toast and no change.
                                // selectDialog must be cleared here because the early return skips
                                // the reset at the end.
                                if(extra == 0) {
                                    ToastUtil2.message(getString(R.string.review_empty_message), Toast.LENGTH_SHORT)
                                    selectDialog = null
                                    return@addDismissListener
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                    viewModel.changeType(selectType)
                                    delay(100)
                                }
                            }
                        }
                    }
                    selectDialog = null
                }

                selectDialog?.show(supportFragmentManager, "selectDialog")
            }
        }

        // Loads more interval items. Here the argument is false, while loadData passes the
        // intent's interval_auto flag.
        binding.btnMoreInterval?.onThrottleClick {
            lifecycleScope.launch{
                viewModel.loadIntervalList(false)
            }
        }

        binding.lottieCongrat01.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {}

            // When the first congratulation animation ends, the second one is shown in its place,
            // and the first is rewound so that playComplete can replay it.
            override fun onAnimationEnd(animation: Animator) {
                runOnUiThread {
                    binding.lottieCongrat02.visibility = View.VISIBLE
                    binding.lottieCongrat01.visibility = View.INVISIBLE
                    binding.lottieCongrat01.progress = 0f
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                binding.lottieCongrat01.progress = 0f
            }

            override fun onAnimationStart(animation: Animator){}
        })

        // The label is read back from PreferenceUtils right after the view-model call, so its text
        // follows whatever word/meaning mode that call left stored.
        binding.btnSwitch.onThrottleClick {
            viewModel.switchWordMean()
            binding.txtSwitch.text = if(PreferenceUtils.isReviewWordMean()) getString(R.string.hide_meaning)
                                                else getString(R.string.hide_vocabulary)
            setHintEnable(true)
        }

        binding.layoutSetting.onThrottleClick {
            DialogDeliverySetting().show(supportFragmentManager, "DialogSettingReview")
        }

        binding.containerBottom.btnPlayGame.onThrottleClick {
            startChooseGame()
            EventLogger.sendEventLog("start_game_from_review")
        }

        // The log entry is written before the chat screen opens, and both run inside one IO
        // coroutine.
        binding.containerBottom.sliderThumb.onThrottleClick {
            EventLogger.sendEventLog("ai_chat_btn_delivery_click")
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.leaveLog(ReviewViewModel.LOG_TYPE_AI_CHAT)
                startAiChat()
            }
        }

        // Rearranges the bottom row in a constraint chain. For startLeft, the slider goes at the
        // parent start, done in the middle and play at the parent end. Otherwise the order is
        // mirrored. Values of -1 clear a constraint so no stale links from the other arrangement
        // remain.
        fun applySliderLayout(startLeft: Boolean) {
            val slider = binding.containerBottom.sliderThumb
            val btnDone = binding.containerBottom.btnDone
            val btnPlay = binding.containerBottom.btnPlayGame
            val tooltip = binding.containerBottom.tooltip
            val tooltipArrow = binding.containerBottom.imageView13

            // Reassigning each layoutParams object after apply is what requests a new layout pass.
            if (startLeft) {
                (slider.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToEnd = -1
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    startToEnd = -1
                    endToStart = btnDone.id
                    bottomToBottom = btnDone.id
                }.also { slider.layoutParams = it }

                (btnDone.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToEnd = slider.id
                    endToStart = btnPlay.id
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }.also { btnDone.layoutParams = it }

                (btnPlay.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = 0
                    marginEnd = UiUtil.dpToPx(16)
                    startToStart = -1
                    startToEnd = btnDone.id
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = -1
                    bottomToBottom = btnDone.id
                    topToTop = btnDone.id
                }.also { btnPlay.layoutParams = it }

                (tooltip.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The tooltip box is pushed fully to one side, and the arrow bias of 0.82 here
                    // mirrors the 0.18 of the other arrangement, since 1 − 0.82 = 0.18.
                    horizontalBias = 1f
                }.also { tooltip.layoutParams = it }
                (tooltipArrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                    horizontalBias = 0.82f
                }.also { tooltipArrow.layoutParams = it }
            } else {
                (slider.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    startToEnd = btnDone.id
                    endToStart = -1
                    startToStart = -1
                    bottomToBottom = btnDone.id
                }.also { slider.layoutParams = it }

                (btnDone.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToStart = slider.id
                    startToEnd = btnPlay.id
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }.also { btnDone.layoutParams = it }

                (btnPlay.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = UiUtil.dpToPx(16)
                    marginEnd = 0
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    startToEnd = -1
                    endToEnd = -1
                    endToStart = btnDone.id
                    bottomToBottom = btnDone.id
                    topToTop = btnDone.id
                }.also { btnPlay.layoutParams = it }

                (tooltip.layoutParams as ConstraintLayout.LayoutParams).apply {
                    horizontalBias = 0f
                }.also { tooltip.layoutParams = it }
                (tooltipArrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                    horizontalBias = 0.18f
                }.also { tooltipArrow.layoutParams = it }
            }
        }

        // Failures while setting up the bottom buttons are ignored
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            // setupBottomButtons gets the lifecycle and the bottom views, and calls back with the
            // side the slider should start on. Any exception it throws is caught by the empty
            // handler and dropped.
            setupBottomButtons(
                lifecycle,
                this@ReviewActivity,
                binding.containerBottom.btnPlayGame,
                binding.containerBottom.sliderThumb,
                binding.containerBottom.aiChatbotLottie,
                binding.containerBottom.aiChatbotButton,
                { startLeft -> applySliderLayout(startLeft) },
                { },
            )
        }
    }

    /**
     * Sets up the list and the static views once; data reaches the list later through handleEvent.
     */
    private fun initViews(){
        // With no item animator, each submitList redraws changed rows in place without change
        // animations.
        binding.recyclerView.itemAnimator = null
        val dp8 = UiUtil.dpToPx(8)
        val dp22 = UiUtil.dpToPx(22)
        binding.recyclerView.addItemDecoration(RecyclerMarginDecoration(dp8, dp22))

        // Shows the sound icon for the stored setting, with the same debug-dependent default that
        // the toggle in initListeners uses.
        if (SharedPreferenceManager.getBoolValue(USER_SETTING_REVIEW_SOUND,
                !AppManager.constants.isDebug)) {
            binding.btnResponseSound.setImageResource(R.drawable.match_volume_btn)
        } else {
            binding.btnResponseSound.setImageResource(R.drawable.match_mute_volume_btn)
        }

        val messageLayout = binding.messageLayout
        // The layout direction resolves reliably once a view is attached. If the bubble is not
        // attached yet, the RTL check waits for the first attach, and the listener removes itself
        // so it runs only once.
        if(messageLayout.isAttachedToWindow){
            if(binding.messageLayout.layoutDirection == View.LAYOUT_DIRECTION_RTL){
                binding.messageLayout.scaleX = -1f
            }
        }else{
            messageLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    if(binding.messageLayout.layoutDirection == View.LAYOUT_DIRECTION_RTL){
                        binding.messageLayout.scaleX = -1f
                    }
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

        // Passes the root and the ids of the ad view and the content so the banner-ad layout can
        // be placed under them.
        updateBannerBottom(
            binding.fieldRoot,
            binding.adView.root.id,
            binding.fieldContent.id,
        )
    }

    private fun setDeliveryOnOffByType(type: Int){
        SettingDataManager.isReviewEnabled(type)
    }

    /**
     * 초기 복습 데이터를 로딩
     */
    suspend fun loadData(): Unit = withContext(Dispatchers.IO){
        var type = intent.getIntExtra("type", -1)
        if(type == -1) delay(100)
        if(type == DateReview.INTERVAL_TYPE) {

            val fromBack = intent.getBooleanExtra("interval_auto", false)
            viewModel.loadIntervalList(fromBack)
        }else{
            viewModel.loadTypeList(type)
        }
    }

    /**
     * Rewinds the first congratulation animation to frame 0 before it plays, and hides the second
     * one. The listener in initListeners swaps them back when the first one ends.
     */
    private fun playComplete(){
        binding.lottieCongrat01.progress = 0f
        binding.lottieCongrat01.setFrame(0)
        lifecycleScope.launch {
            binding.lottieCongrat01.playAnimation()
        }
        binding.lottieCongrat01.visibility = View.VISIBLE
        binding.lottieCongrat02.visibility = View.GONE
    }

    /**
     * Must run on the main thread because every branch touches views; it is called from the
     * collect inside the started block.
     */
    fun handleEvent(event: ReviewViewModel.Event){
        CLog.w("[uit] handleEvent : $event")
        when(event){
            is ReviewViewModel.Event.ScreenCountEvent -> {
                binding.txtScreenReviewCount.text = UiUtil.formatNumber(event.count)
            }

            is ReviewViewModel.Event.ReviewItemsChangeEvent -> {
                CLog.e("ReviewItemsChangeEvent : ${event.list.size}")
                // A new list always re-enables the hint, disables the progress button and hides
                // the continue prompt, whatever state the last list was in.
                setHintEnable(true)
                binding.containerProgress.isEnabled = false
                binding.containerContinue.visibility = View.INVISIBLE
                binding.containerContinue.clearAnimation()
                if(adapter != null){
                    // The scroll to the top runs in the commit callback, after the diff has been
                    // applied. runCatching drops any failure if the view is gone.
                    adapter?.submitList(event.list) {
                        runCatching {
                            binding.recyclerView.scrollToPosition(0)
                        }
                    }
                }else{
                    // The click callback stores the row position for the next started block. When
                    // a row reports that it should be removed, the catch animation plays and the
                    // view model counts one studied item for that position.
                    adapter = ReviewItemAdapter{ needRemove, pos ->
                        itemClickIndex = pos
                        if(needRemove){
                            binding.lottieCatch.startAllAnimation {
                                UiUtil.scaleUpView(binding.containerReviewCount)
                            }
                            viewModel.addSingleStudyCount(pos)
                        }
                    }
                    adapter?.submitList(event.list)
                    binding.recyclerView.adapter = adapter
                }
            }

            is ReviewViewModel.Event.TypeChangeEvent -> {
                // The ad is preloaded under the same "daily_review_<type>" key that showNativeAd
                // later uses for this type.
                preloadAd("daily_review_${viewModel.getTypeString(event.item.type)}")
                loggingDailyReview(event.item.type)
                setTextViewsByType(event.item)
                setDeliveryOnOffByType(event.item.type)
                binding.txtSessionCount.text = "(" + getString(R.string.review_session, event.item.session) + ")"
                if(event.item.type == DateReview.INTERVAL_TYPE) {
                    binding.txtSessionCount.visibility = View.GONE
                    binding.imgOthers.visibility = View.GONE
                }
                else {
                    binding.txtSessionCount.visibility = View.VISIBLE
                    binding.imgOthers.visibility = View.VISIBLE
                }
                // Date types insert their localized day phrase and the count into the completion
                // text, and unknown types fall back to "yesterday". The interval type then
                // replaces the whole text with its own message.
                binding.textComplete.text = getString(R.string.review_complete_msg,
                    when(event.item.type){
                        DateReview.TYPE_TODAY -> getString(R.string.txt_today)
                        DateReview.TYPE_YESTERDAY -> getString(R.string.txt_yesterday)
                        DateReview.TYPE_WEEK -> getString(R.string.txt_week_ago)
                        DateReview.TYPE_MONTH -> getString(R.string.txt_month_ago)
                        DateReview.TYPE_STUDY -> getString(R.string.txt_study)
                        else -> getString(R.string.txt_yesterday)
                    }, event.count)
                if(event.item.type == DateReview.INTERVAL_TYPE)
                    binding.textComplete.text =
                        getString(R.string.review_complete_interval_msg, event.count)

            }

            is ReviewViewModel.Event.UIStateChangeEvent -> {
                CLog.e("[uit] handleEvent: ${event.state}")
                when(event.state){
                    // Shows the list and hides every other panel. It also restores the progress
                    // button to full height, which showProgressDone may have shrunk.
                    ReviewViewModel.UIState.STATE_LIST -> {
                        binding.containerBottom.txtBtnDone.isSelected = false
                        binding.containerProgress.isEnabled = false
                        binding.containerProgress.isSelected = false
                        binding.containerContinue.visibility = View.INVISIBLE

                        binding.containerEmpty.visibility = View.GONE
                        binding.btnHint.visibility = View.VISIBLE
                        binding.containerComplete.visibility = View.GONE
                        binding.containerNext.visibility = View.GONE
                        binding.containerProgress.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.btnSwitch.visibility = View.VISIBLE
                        binding.loadingProgressBar.hide()
                        binding.containerDim.visibility = View.GONE

                        setOriginProgressHeight()
                    }
                    // Empty state: no list and no hint, the next container is shown, and the done
                    // button is preselected so a single tap finishes.
                    ReviewViewModel.UIState.STATE_EMPTY -> {
                        binding.containerProgress.isEnabled = true
                        binding.containerProgress.isSelected = false
                        binding.containerEmpty.visibility = View.VISIBLE
                        binding.btnHint.visibility = View.GONE
                        binding.containerComplete.visibility = View.GONE
                        binding.containerNext.visibility = View.VISIBLE
                        binding.containerProgress.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.btnSwitch.visibility = View.GONE
                        binding.loadingProgressBar.hide()
                        binding.containerDim.visibility = View.GONE

                        binding.containerBottom.txtBtnDone.isSelected = true
                        setOriginProgressHeight()
                    }
                    // An empty interval list does not get its own panel; a toast is shown and the
                    // screen closes at once.
                    ReviewViewModel.UIState.STATE_INTERVAL_EMPTY -> {
                        ToastUtil2.message(getString(R.string.review_interval_more_empty_msg))
                        binding.loadingProgressBar.hide()
                        binding.containerDim.visibility = View.GONE
                        finish()
                    }
                    ReviewViewModel.UIState.STATE_COMPLETE -> {
                        binding.containerProgress.isEnabled = true
                        binding.containerProgress.isSelected = false
                        binding.containerEmpty.visibility = View.GONE
                        binding.btnHint.visibility = View.GONE
                        binding.containerComplete.visibility = View.VISIBLE
                        binding.containerNext.visibility = View.VISIBLE
                        binding.containerProgress.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.btnSwitch.visibility = View.GONE
                        binding.loadingProgressBar.hide()
                        binding.containerDim.visibility = View.GONE
                        // The "more interval" button appears only when an interval session is
                        // complete.
                        if(viewModel.currentType == DateReview.INTERVAL_TYPE) {
                            binding.btnMoreInterval.visibility = View.VISIBLE
                        }else{
                            binding.btnMoreInterval.visibility = View.GONE
                        }

                        playComplete()
                        setOriginProgressHeight()
                    }

                    ReviewViewModel.UIState.STATE_PROGRESS_SHOW -> {
                        binding.loadingProgressBar.show()
                        binding.containerDim.visibility = View.VISIBLE
                    }

                    ReviewViewModel.UIState.STATE_PROGRESS_HIDE -> {
                        binding.loadingProgressBar.hide()
                        binding.containerDim.visibility = View.GONE
                    }

                    // Tells the adapter that every row may have changed, so all visible rows are
                    // rebound without a new list.
                    ReviewViewModel.UIState.STATE_LIST_REFRESH -> {
                        adapter?.notifyDataSetChanged()
                    }

                    // One pass over the list is done and another follows. The hint is locked, and
                    // the progress button becomes tappable with a pulsing "continue" prompt.
                    ReviewViewModel.UIState.STATE_NEXT -> {
                        setHintEnable(false)
                        binding.containerProgress.isEnabled = true
                        binding.containerProgress.isSelected = false
                        binding.containerContinue.visibility = View.VISIBLE
                        UiUtil.fadeInOut(binding.containerContinue)
                    }

                    // The last pass is done. The done button is selected and pulsed, and the
                    // progress button shrinks to its low height.
                    ReviewViewModel.UIState.STATE_DONE -> {
                        binding.containerBottom.txtBtnDone.isSelected = true
                        binding.containerContinue.visibility = View.INVISIBLE
                        binding.containerContinue.clearAnimation()
                        UiUtil.fadeInOut(binding.containerBottom.txtBtnDone)

                        showProgressDone()
                    }

                    else -> {}
                }
            }

            is ReviewViewModel.Event.LoopCountEvent -> {
                // The bar measures in hundredths per item, with max = itemCount × 100. With 5
                // items and 2 still covered, that is max 500 and progress 300. If all 5 are still
                // covered, progress is set to 10 so the bar shows a sliver instead of staying
                // empty.
                adapter?.let { adapter ->
                    if(adapter.itemCount > 0) {
                        binding.loopProgressbar.max = adapter.itemCount * 100
                        val remain = viewModel.getRemainCoverCount()
                        if (remain == adapter.itemCount)
                            binding.loopProgressbar.progress = 10
                        else
                            binding.loopProgressbar.progress = (adapter.itemCount - remain) * 100
                        // Shows the loop position as "current/total", using the event's own
                        // values, not the adapter count.
                        binding.txtReviewCount.text = "${event.currentLoopIndex}/${event.currentLoopCount}"
                    }
                }
            }

            is ReviewViewModel.Event.AdEvent -> {
                binding.loadingProgressBar.hide()
                binding.containerDim.visibility = View.GONE
                val type = viewModel.getTypeString(event.type)
                // Both branches log the same completion event. The hidden-ad branch also passes
                // the congratulation animation and a completion title, and both close the screen
                // after the ad only when the event asks for it.
                if(event.showHiddenAd){
                    EventLogger.sendEventLog("final_review_done_${viewModel.getTypeString(event.type)}")
                    showNativeAd("daily_review_$type", R.raw.congratulation_box2, null, getString(R.string.txt_review_complete), false) {
                        if(event.isFinish) finish()
                    }
                }else{
                    EventLogger.sendEventLog("final_review_done_${viewModel.getTypeString(event.type)}")
                    showNativeAd("daily_review_$type") {
                        if(event.isFinish) finish()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Fills the type title, delivery time and date labels. Unknown types fall back to the "today"
     * title.
     */
    private fun setTextViewsByType(item: DateReview.Item){
        binding.txtDeliveryTime.text =
            SettingDataManager.getReviewTimeLabel(this, item.type)

        binding.txtType.text =
            when (item.type) {
                DateReview.TYPE_STUDY -> {
                    getString(R.string.review_study_history)
                }

                DateReview.TYPE_TODAY -> {
                    getString(R.string.review_today_history)
                }

                DateReview.TYPE_YESTERDAY -> {
                    getString(R.string.review_yesterday_history)
                }

                DateReview.TYPE_WEEK -> {
                    getString(R.string.review_week_history)
                }

                DateReview.TYPE_MONTH -> {
                    getString(R.string.review_month_history)
                }

                DateReview.INTERVAL_TYPE ->{
                    getString(R.string.review_interval)
                }

                else -> {
                    getString(R.string.review_today_history)
                }
            }
        // A date that is missing, null or badly formed throws here and is shown as the raw string.
        try {
            val c = Calendar.getInstance()
            c.time = dateFormat.parse(item.date)!!
            binding.txtDate.text = shortDateFormat.format(c.time)
        }catch (e:Exception){
            binding.txtDate.text = item.date
        }
    }

    /**
     * The hint button is anchored by its bottom edge. Enabled, it sits above the middle container;
     * disabled, it drops to the top of hide_view. The whole root constraint set is cloned and
     * applied on every call.
     */
    private fun setHintEnable(isEnable: Boolean){
        binding.btnHint.isEnabled = isEnable
        if(isEnable){
            val set = ConstraintSet()
            set.clone(binding.fieldRoot)
            set.connect(R.id.btn_hint, ConstraintSet.BOTTOM, R.id.container_middle, ConstraintSet.TOP)
            set.applyTo(binding.fieldRoot)
        }else{
            val set = ConstraintSet()
            set.clone(binding.fieldRoot)
            set.connect(R.id.btn_hint, ConstraintSet.BOTTOM, R.id.hide_view, ConstraintSet.TOP)
            set.applyTo(binding.fieldRoot)
        }
    }

    /**
     *   복습완료 효과
     */
    private fun showProgressDone(){
        // Animates from the current measured height down to the low size over 500 ms, and sets the
        // layout params on every frame. setOriginProgressHeight sets the full size back when the
        // list, empty or complete state is shown.
        val heightAnimator = ValueAnimator.ofInt(binding.containerProgress.measuredHeight,
            resources.getDimensionPixelOffset(R.dimen.review_bottom_btn_low_size))
        heightAnimator.addUpdateListener {
            val value: Int = it.animatedValue as Int
            val params = binding.containerProgress.layoutParams
            params.height = value
            binding.containerProgress.layoutParams = params
        }
        heightAnimator.duration = 500
        heightAnimator.start()
        binding.containerProgress.isEnabled = false
        binding.containerProgress.isSelected = true
    }

    /**
     * Writes the height into the current params without reassigning them, so the change shows on
     * the next layout pass.
     */
    private fun setOriginProgressHeight(){
        binding.containerProgress.layoutParams.height =
            resources.getDimensionPixelOffset(R.dimen.review_bottom_btn_size)
    }

    /**
     * Logs completion for the current type, then finishes after the ad. finish() below sets the
     * result again with the delivery_done extra, so that result is the one returned.
     */
    fun finishWithAds(){
        val type = viewModel.getTypeString(viewModel.currentType)
        EventLogger.sendEventLog("final_review_done_$type")
        showNativeAd("daily_review_$type") {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Every close path goes through here, so callers always get RESULT_OK with delivery_done =
     * true. Screens launched from a notification ("is_noti") also open the main screen after
     * finishing.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("delivery_done", true)
        setResult(RESULT_OK, intent)
        super.finish()

        if(this.intent.getBooleanExtra("is_noti", false)){
            AppManager.openMainWithDeliveryPass(this)
        }
    }

    /**
     * The tip bubble shows on the first visit and then, up to three times in total, when more than
     * DeliveryOthersActivity.oneday milliseconds have passed since it last showed. A stored count
     * of 0 shows it and stores 1; once the count reaches 3 it never shows again. Each showing
     * hides itself after 3 seconds.
     */
    fun bubbleSetting(){
        val keyMessageTime = DeliveryOthersActivity.KEY_MESSAGE_TIME
        var keyMessageTimeValue = SharedPreferenceManager.getInt(keyMessageTime, 0)

        val keyMessageLastTime =  DeliveryOthersActivity.KEY_MESSAGE_LAST_TIME
        val keyMeesageLastTimeValue = SharedPreferenceManager.getLong(keyMessageLastTime, 0)

        val nowTime = System.currentTimeMillis()
        val diff = nowTime - keyMeesageLastTimeValue
        CLog.d("JSMITH", "KEY_MESSAGE_TIME = $keyMessageTimeValue")
        CLog.d("JSMITH", "diff = $diff")
        if(keyMessageTimeValue == 0 || (keyMessageTimeValue < 3 && diff > DeliveryOthersActivity.oneday)) {
            binding.messageLayout.visibility = View.VISIBLE
            keyMessageTimeValue++
            SharedPreferenceManager.putInt(keyMessageTime, keyMessageTimeValue)
            SharedPreferenceManager.putLong(keyMessageLastTime, nowTime)

            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000)
                binding.messageLayout.visibility = View.GONE
            }
        }else
            binding.messageLayout.visibility = View.GONE
    }

    /**
     * The new intent is only logged; getIntent() still returns the one the activity was launched
     * with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CLog.e("[uit] onNewIntent")
    }

    /**
     * Logs leaving the review, keyed by the current type string.
     */
    override fun onUserLeaveHint() {
        EventLogger.sendEventLog("delivery_review_leave_${viewModel.getTypeString(viewModel.currentType)}")
    }

    /**
     * Without overlay permission a restricted-mode bar is shown on every resume. A stored one-time
     * pass skips it once and is used up, which is why the close button sets it before opening the
     * permission request.
     */
    override fun onResume() {
        super.onResume()

        if(!Utils.hasOverlay(this)){
            if(SharedPreferenceManager.getBoolValue("ONETIME_FREE_PASS", false)) {
                SharedPreferenceManager.setBoolValue("ONETIME_FREE_PASS", false)
            }else{
                EventLogger.sendEventLog("show_restrict")
                binding.fieldRestrictMode.root.visibility = View.VISIBLE
                binding.fieldRestrictMode.textDesc.text =
                    resources.getString(lib.page.core.R.string.txt_restrict_action_msg) + "  " + ">"
                binding.fieldRestrictMode.root.onThrottleClick {
                    EventLogger.sendEventLog("click_restrict")
                    startPermissionRequest(ReviewActivity::class.java.name, false, false, false, true)
                }

                binding.fieldRestrictMode.btnClose.onThrottleClick {
                    // The pass is set before the permission screen opens, so the resume that
                    // follows its return does not show the bar again.
                    SharedPreferenceManager.setBoolValue("ONETIME_FREE_PASS", true)
                    EventLogger.sendEventLog("click_restrict_close")
                    binding.fieldRestrictMode.root.visibility = View.GONE
                    startPermissionRequest(ReviewActivity::class.java.name, false, false, false, true)
                }
            }
        }else{
            // With the permission granted the bar is hidden, so it disappears once the user grants
            // access and returns.
            binding.fieldRestrictMode.root.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        CLog.w("[uit] onPause ReviewActivity ")
    }

    /** The AI chat button: logs the review type and opens the chat screen. */
    private suspend fun startAiChat() = showCongratulationAndOpenAiChat(this)
}
