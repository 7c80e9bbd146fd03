/*
 * Runs one delivery session that shows one or more content categories in turn, each in a fragment
 * chosen by its uiType. onCreate reads either a JSON list (KEY_DAILY_OTHERS) or a single item
 * (KEY_FRAGMENT) from the intent, shows the first item's fragment, and hands the items to
 * DeliveryOthersViewModel. From then on the view model drives the screen through its content and
 * step LiveData and its flowEvent stream, and handleEvent turns those events into native ads, the
 * unit picker dialog or finishing. Button taps feed back into the view model through prev/next
 * moves, categoryDone and unit changes. The talk category (code 3) has two steps: talkNextStepTwo
 * plays an O/X animation and then moves the step from STEP_ONE to STEP_TWO. Preference counters
 * limit how often the message bubble, the unit lottie and the game tooltip appear.
 */
package lib.lannovik.delivery.others

import android.animation.Animator
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.Utils
import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.aichatbot.AiActivity
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.data.user.UserDBHelper
import lib.lannovik.databinding.ActivityDeliveryOthersBinding
import lib.lannovik.delivery.DialogSelectList
import lib.lannovik.delivery.others.viewmodel.DeliveryOthersViewModel
import lib.lannovik.games.AlphaCrossActivity
import lib.lannovik.games.setupBottomButtons
import lib.lannovik.games.GameStatusUtil
import lib.lannovik.games.showNewSeasonBanner
import lib.lannovik.games.startChooseGame
import lib.lannovik.lockservice.CongratulationReceiver
import lib.lannovik.lockservice.DeliveryAlarmReceiver
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.setting.others.DialogDeliverySetting
import lib.lannovik.utils.SyncedCounter
import lib.lannovik.utils.UiUtil

class DeliveryOthersActivity : LockScreenActivity2() {

    companion object {
        /**
         * Intent extra holding a JSON array of DeliCategoryData. Its presence also makes
         * observeView log each shown category as "from_auto" instead of "from_user".
         */
        val KEY_DAILY_OTHERS = "DAILY_OTHERS"
        /**
         * Intent extra holding a single DeliCategoryData JSON object; onCreate reads it only when
         * KEY_DAILY_OTHERS is absent.
         */
        val KEY_FRAGMENT = "FRAGMENT"
        val keyFragment get() = KEY_FRAGMENT

        /**
         * Stores how many times observeView has started the unit lottie; observeView stops calling
         * startLottie once the stored count reaches 2.
         */
        private val KEY_LOTTIE_TIME = "LOTTIE_TIME" // 로띠 갱신을 위한 키값

        /**
         * KEY_MESSAGE_TIME counts how many times bubbleSetting has shown the message layout, and
         * KEY_MESSAGE_LAST_TIME stores the epoch milliseconds of the last time it was shown.
         */
        val KEY_MESSAGE_TIME = "MESSAGE_TIME"
        val KEY_MESSAGE_LAST_TIME = "MESSAGE_LAST_TIME"

        val KEY_SHOW_GAME_TOOLTIP_COUNT = "SHOW_GAME_TOOLTIP_COUNT"
        val KEY_CREATE_COUNT_FOR_WADDLE = "KEY_CREATE_COUNT_FOR_WADDLE"
        /**
         * Counts runs of pulseCallback. The value read before the increment decides whether the
         * tooltip is shown, and the counter keeps growing after that.
         */
        val KEY_CREATE_COUNT_FOR_COMMON_MISTAKES = "KEY_CREATE_COUNT_FOR_COMMON_MISTAKES"
        val keyCreateCountForCommonMistakes get() = KEY_CREATE_COUNT_FOR_COMMON_MISTAKES

        /**
         * Durations in milliseconds: ONE_HOUR is 3,600,000 and oneday is 86,400,000, which is 24 ×
         * ONE_HOUR. bubbleSetting compares oneday against an elapsed System.currentTimeMillis
         * difference.
         */
        val ONE_HOUR: Long = 3600000
        fun getOneHour(): Long = ONE_HOUR
        val oneday = 86400000

        /**
         * Category codes compared with the content's "category_code" string after toInt.
         * TODAY_TALK (3) selects the two-step talk flow in the Done/Next handlers and in
         * observeView.
         */
        private val TODAY_TALK = 3
        private val TODAY_FUN = 1
        private val TODAY_PATTERN = 2
        private val TODAY_FOUR_WORD_KNOW = 4
        private val TODAY_FOUR_WORD_NAME = 5
        private val TODAY_IDIOM = 6
        private val TODAY_MIMETIC = 7
        private val TODAY_PROVERB = 8
        private val TODAY_LOVE = 10
        private val NEW_WORD = 12

        /**
         * uiType values that replaceFragment maps to fragments: 1 fun, 2 talk, 3 pattern, 4
         * four-word and 5 idiom. Any other value shows a toast and finishes the activity.
         */
        private val UI_TYPE_1 = 1
        private val UI_TYPE_2 = 2
        private val UI_TYPE_3 = 3
        private val UI_TYPE_4 = 4
        private val UI_TYPE_5 = 5

        /**
         * Steps of the talk flow. STEP_ONE is 1 and STEP_TWO is 0. dialogStepObserve treats a null
         * step, or any value other than STEP_ONE, like step two.
         */
        val STEP_ONE = 1
        val STEP_TWO = 0
    }


    /**
     * Both lateinit fields are assigned at the top of onCreate, before any listener, observer or
     * flow collector is registered. Reading them earlier throws.
     */
    lateinit var binding: ActivityDeliveryOthersBinding
    lateinit var viewModel: DeliveryOthersViewModel
    /**
     * Prev and Next taps share this one counter. An ad is requested whenever the count is a
     * multiple of the DELIVERY_MOVE_COUNT preference (default 2). With the default, the 2nd, 4th
     * and 6th taps call requestAd, whatever mix of prev and next they are.
     */
    var moveCount: Int = 0

    /**
     * Created in onCreate and released and nulled in onDestroy. sampleId is the loaded
     * correct-answer sound, and playRightSound does nothing while either value is null.
     */
    var soundPool: SoundPool? = null
    var sampleId: Int? = null

    /**
     * In right-to-left layouts, mirrors the next button horizontally so its arrow points along the
     * reading direction. The prev button is left as it is.
     */
    private fun applyTheme() {
        if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            binding.btnNext.setScaleX(-1f)
        }
    }

    /**
     * Maps each view model event to a UI action. AdEvent shows a native ad and then either swaps
     * the fragment or refreshes the ad key. DialogEvent opens the unit picker. FinishEvent logs
     * the finish and closes the activity, after an ad when finishWithAd is set.
     */
    fun handleEvent(event: DeliveryOthersViewModel.Event) {
        if (event is DeliveryOthersViewModel.Event.AdEvent) {
            // The ad action key is "delivery_<code>", plus "_<extra>" when extra is not blank. For
            // example, code 3 with extra "move" gives "delivery_3_move".
            var action = "delivery_${event.categoryCode}"
            if (event.extra.isNotBlank()) {
                action += "_${event.extra}"
            }
            CLog.e("ADLOG_0404", "action : $action")
            showNativeAd(action = action) { ad ->
                if (event.extra.isEmpty()) {
                    // An empty extra means a category switch. It shows the item at
                    // viewModel.currentIndex in mList, or nothing if that index is out of range,
                    // and then calls loadNextCategory with loadAd = false.
                    viewModel.mList.getOrNull(viewModel.currentIndex)?.let {
                        replaceFragment(it)
                    }
                    viewModel.loadNextCategory(loadAd = false)
                } else {
                    // With an extra, the key that was just shown is released and then preloaded
                    // again under the same name.
                    releaseAd("delivery_${event.categoryCode}_${event.extra}")
                    preloadAd("delivery_${event.categoryCode}_${event.extra}")
                }
            }
        } else if (event is DeliveryOthersViewModel.Event.DialogEvent) {
            showSelection()
        } else if (event is DeliveryOthersViewModel.Event.FinishEvent) {
            EventLogger.sendEventLog("delivery_${event.categoryCode}_finish")
            // When finishWithAd is set, finish runs inside the callback given to showNativeAd
            // instead of immediately.
            if (event.finishWithAd) {
                showNativeAd(
                    action = "delivery_${event.categoryCode}"
                ) { ad ->
                    finish()
                }
            } else {
                finish()
            }
        }
    }
    /**
     * Wires every tap handler and the bottom button setup. It reads viewModel and binding, so
     * onCreate calls it only after both are assigned.
     */
    private fun initListener() {
        binding.containerBottom.sliderThumb.onThrottleClick {
            EventLogger.sendEventLog("ai_chat_btn_delivery_click")

            val categoryCode =
                (viewModel.content.value as Hashtable<String?, String?>?)?.get("category_code")

            // Reports user activity to CongratulationReceiver before opening the AI chat screen.
            CongratulationReceiver.onUserActivity()

            val intent = Intent(this, AiActivity::class.java)
            startActivity(intent)

        }
        binding.containerBottom.txtBtnNext.onThrottleClick {
            // Falls back to "1" when no content has arrived yet, so the notification id and the
            // toInt call below still get a number.
            val categoryCode: String = run {
                var category_code =
                    (viewModel.content.value as Hashtable<String?, String?>?)?.get("category_code")
                category_code ?: "1"
            }

            // The done event is logged only when the activity was opened from a notification. Here
            // a missing code is logged as the text "null".
            if (intent.getBooleanExtra("from_noti", false)) {
                val category_code =
                    (viewModel.content.value as Hashtable<String?, String?>?)?.get("category_code")
                        ?: "null"
                EventLogger.sendEventLog("noti_delivery_done_$category_code")
            }

            // Cancels this category's delivery notification, whose id is the base plus the numeric
            // category code. For example, code "3" cancels base + 3, and a non-numeric code uses
            // an offset of 0.
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(
                DeliveryAlarmReceiver.getNotificationIdBase() + (categoryCode.toIntOrNull() ?: 0)
            )

            val step = viewModel.step.value
            // In the talk category at step one, this tap does not finish the category. It plays
            // the wrong-answer (X) animation, which moves the flow to step two when it ends. In
            // every other case the view model marks the category done.
            if (categoryCode.toInt() == TODAY_TALK && step != null && step == STEP_ONE) {
                talkNextStepTwo(false)
            } else {
                viewModel.categoryDone()
            }
        }
        binding.containerBottom.btnPlayGame.onThrottleClick {
            startChooseGame(this)
            EventLogger.sendEventLog("start_game_from_deliveryothers")
        }
        // Cycles the stored talk direction. RANDOM_DIALOG wraps back to DOWN_DIALOG, and any other
        // stored value is increased by one. The icon and the fragment's difficulty button are then
        // refreshed. The tap is ignored unless the container holds a DeliveryTalkFragment.
        binding.btnTalkType.onThrottleClick {
            val fragment = supportFragmentManager.findFragmentById(binding.containerFragment.id)
            if (fragment !is DeliveryTalkFragment) return@onThrottleClick
            CLog.d("QALOG", "선택됨")
            // Defaults to DOWN_DIALOG when nothing is stored yet.
            var upDown = SharedPreferenceManager.getInt(
                DeliveryTalkFragment.KEY_TALK_UP_DOWN,
                DeliveryTalkFragment.DOWN_DIALOG
            )
            if (upDown == DeliveryTalkFragment.RANDOM_DIALOG)
                SharedPreferenceManager.putInt(
                    DeliveryTalkFragment.KEY_TALK_UP_DOWN,
                    DeliveryTalkFragment.DOWN_DIALOG
                )
            else SharedPreferenceManager.putInt(
                DeliveryTalkFragment.KEY_TALK_UP_DOWN,
                upDown + 1
            )
            setTalkIcon()
            fragment.updateDifficultyButton()
        }

        // Tapping the unit header opens the same unit picker that a DialogEvent opens.
        binding.containerUnit2.onThrottleClick {
            showSelection()
        }

        // Opens the delivery settings dialog; its done callback refreshes the shown delivery time.
        binding.btnSetting.onThrottleClick {
            dialogDissmissListener()
        }

        // Logs the tap (both a generic event and a per-category event), counts the page view, and
        // moves the view model to the previous item.
        binding.btnPrev.onThrottleClick {
            val categoryCode = viewModel.content.value?.get("category_code")
            EventLogger.sendEventLog("delivery_btn_prev")
            EventLogger.sendEventLog("delivery_${categoryCode}_btn_prev")
            ViewExtensions.increasePageCount("delivery_btn_prev")
            viewModel.loadPrevIndex()
            moveCount++
            if (moveCount > 0 && moveCount % SharedPreferenceManager.getInt("DELIVERY_MOVE_COUNT", 2) == 0) {
                viewModel.requestAd()
            }
        }
        binding.btnNext.onThrottleClick {
            val categoryCode = viewModel.content.value?.get("category_code")
            EventLogger.sendEventLog("delivery_btn_next")
            EventLogger.sendEventLog("delivery_${categoryCode}_btn_next")
            ViewExtensions.increasePageCount("delivery_btn_next")
            // Same flow as prev but moves forward. It shares moveCount, so alternating prev and
            // next taps still add toward the ad threshold.
            viewModel.loadNextIndex()
            CLog.e("MoveCount: $moveCount")
            moveCount++
            if (moveCount > 0 && moveCount % SharedPreferenceManager.getInt("DELIVERY_MOVE_COUNT", 2) == 0) {
                viewModel.requestAd()
            }
        }

        // 난이도 버튼 클릭하면 순환
        binding.layoutButtonDifficulty.onThrottleClick {
            val fragment = supportFragmentManager.findFragmentById(binding.containerFragment.id)
            if (fragment is DeliveryTalkFragment) {
                // Cycles EASY to NORMAL, NORMAL to HARD and HARD back to EASY; any other value
                // stays unchanged. The result is written to the shared QuizUtil.difficulty, so the
                // change also affects other users of that field.
                var difficulty = QuizUtil.difficulty
                val nextDifficulty =
                    if (difficulty == QuizUtil.Difficulty.EASY) QuizUtil.Difficulty.NORMAL else if (difficulty == QuizUtil.Difficulty.NORMAL) {
                        QuizUtil.Difficulty.HARD
                    } else if (difficulty == QuizUtil.Difficulty.HARD) {
                        QuizUtil.Difficulty.EASY
                    } else {
                        difficulty
                    }
                difficulty = nextDifficulty
                QuizUtil.difficulty = difficulty
                updateDifficultyViews()
                // The fragment is looked up again and cast; the is-check above guarantees it is a
                // DeliveryTalkFragment.
                val df =
                    (supportFragmentManager.findFragmentById(binding.containerFragment.id) as DeliveryTalkFragment)
                df.updateDifficultyButton()
            }
        }

        // Same handler as txtBtnNext. dialogStepObserve shows only one of the two buttons at a
        // time, depending on the step.
        binding.containerBottom.txtBtnDone.onThrottleClick {
            val categoryCode: String = run {
            val category_code =
                (viewModel.content.value as Hashtable<String?, String?>?)?.get("category_code")
                category_code ?: "1"
            }
            if (intent.getBooleanExtra("from_noti", false)) {
                val category_code =
                    (viewModel.content.value as Hashtable<String?, String?>?)?.get("category_code")
                        ?: "null"
                EventLogger.sendEventLog("noti_delivery_done_$category_code")
            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(
                DeliveryAlarmReceiver.getNotificationIdBase() + (categoryCode.toIntOrNull() ?: 0)
            )

            val step = viewModel.step.value
            if (categoryCode.toInt() == TODAY_TALK && step != null && step == STEP_ONE) {
                talkNextStepTwo(false)
            } else {
                viewModel.categoryDone()
            }
        }

        // The exception handler prints any uncaught failure from setupBottomButtons or its
        // callbacks instead of letting it crash the activity.
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }
        ) {
            // toggleCallback receives a boolean that swaps the horizontal order of the bottom
            // buttons. pulseCallback is a suspend block because it switches to the IO dispatcher
            // and delays.
            setupBottomButtons(
                lifecycle = lifecycle, activity = this@DeliveryOthersActivity,
                btnPlayGame = binding.containerBottom.btnPlayGame,
                btnExpand = binding.containerBottom.sliderThumb,
                bubble = binding.containerBottom.aiChatbotLottie,
                bubbleButton = binding.containerBottom.aiChatbotButton,
                // 플래그에 따라 하단 버튼들의 좌우 배치를 뒤바꾼다
                toggleCallback = {
                    val btnTryToPlay = binding.containerBottom.btnPlayGame
                    val btnDone = binding.containerBottom.btnDone
                    val slider = binding.containerBottom.sliderThumb
                    val tooltip = binding.containerBottom.tooltip

                    val arrow = binding.containerBottom.imageView13

                    if (it) {
                        (slider.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // The true branch puts the slider at the start (parent start to Done's
                            // start), Done between the slider and the play button, and the play
                            // button at the end.
                            this.bottomToBottom = btnDone.id
                            // Opposite-side constraints are reset to UNSET because
                            // ConstraintLayout keeps any constraint not cleared. A leftover
                            // endToEnd or startToEnd from the other branch would pull the view
                            // toward both sides.
                            this.endToEnd = ConstraintLayout.LayoutParams.UNSET
                            this.startToEnd = ConstraintLayout.LayoutParams.UNSET
                            this.endToStart = btnDone.id
                            // Each params block is reassigned to the view through also. Setting
                            // layoutParams triggers a new layout pass, which in-place edits alone
                            // do not.
                            this.startToStart =
                                ConstraintLayout.LayoutParams.PARENT_ID
                        }.also { params -> slider.layoutParams = params }
                        (btnDone.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.endToStart = btnTryToPlay.id
                            this.startToEnd = slider.id
                            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        }.also { params -> btnDone.layoutParams = params }
                        (btnTryToPlay.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.bottomToBottom = btnDone.id
                            this.endToStart = ConstraintLayout.LayoutParams.UNSET
                            this.startToStart = ConstraintLayout.LayoutParams.UNSET
                            this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                            this.startToEnd = btnDone.id
                            this.topToTop = btnDone.id

                            // The button at the outer edge gets the 16dp margin on its
                            // parent-facing side. The false branch moves it to marginStart.
                            this.marginEnd = UiUtil.dpToPx(16)
                            this.marginStart = 0
                        }.also { params -> btnTryToPlay.layoutParams = params }

                        (tooltip.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Bias 1 pushes the tooltip to the end side and bias 0.82 moves its
                            // arrow toward the end, matching the play button's position in this
                            // branch.
                            this.horizontalBias = 1F
                        }.also { params -> tooltip.layoutParams = params }

                        (arrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.horizontalBias = 0.82F
                        }.also { params -> arrow.layoutParams = params }
                    } else {
                        (slider.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // The false branch mirrors the layout: the slider is at the end, Done
                            // sits between the play button and the slider, and the play button is
                            // at the start with a 16dp start margin.
                            this.bottomToBottom = btnDone.id
                            this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            this.startToEnd = btnDone.id
                            this.endToStart = ConstraintLayout.LayoutParams.UNSET
                            this.startToStart = ConstraintLayout.LayoutParams.UNSET
                        }.also { params -> slider.layoutParams = params }
                        (btnDone.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.endToStart = slider.id
                            this.startToEnd = btnTryToPlay.id
                            this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        }.also { params -> btnDone.layoutParams = params }
                        (btnTryToPlay.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.bottomToBottom = btnDone.id
                            this.endToStart = btnDone.id
                            this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            this.endToEnd = ConstraintLayout.LayoutParams.UNSET
                            this.startToEnd = ConstraintLayout.LayoutParams.UNSET

                            this.topToTop = btnDone.id

                            this.marginEnd = 0
                            this.marginStart = UiUtil.dpToPx(16)
                        }.also { params -> btnTryToPlay.layoutParams = params }
                        (tooltip.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Bias 0 keeps the tooltip at the start side, and bias 0.18 moves its
                            // arrow toward the start, mirroring the true branch.
                            this.horizontalBias = 0F
                        }.also { params -> tooltip.layoutParams = params }

                        (arrow.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.horizontalBias = 0.18F
                        }.also { params -> arrow.layoutParams = params }
                    }
                },
                pulseCallback =  {
                    val createCountForCommonMistakes = withContext(Dispatchers.IO) {
                        // Reads the counter on the IO dispatcher. The pulse view is hidden on
                        // every run, whatever the count.
                        SharedPreferenceManager.getInt(KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, 0)
                    }
                    binding.containerBottom.pulse.visibility = View.GONE
                    if(createCountForCommonMistakes in 3..5) {
                        // The tooltip shows only when the stored count is 3, 4 or 5. Starting from
                        // 0, runs that read 0, 1 and 2 skip it, and the 4th, 5th and 6th runs show
                        // it for 5 seconds.
                        binding.containerBottom.tooltip.visibility = View.VISIBLE
                        try {
                            delay(5000)
                        } catch (e: CancellationException) {
                            // 취소는 무시하고 finally에서 툴팁을 숨긴다
                        } finally {
                            // NonCancellable lets the hide step run even when the scope was
                            // cancelled during the delay.
                            withContext(NonCancellable) {
                                binding.containerBottom.tooltip.visibility = View.GONE
                            }
                        }
                    }
                    withContext(Dispatchers.IO) {
                        // Increments after any tooltip display. Once the count passes 5 the
                        // tooltip never appears again.
                        SharedPreferenceManager.putInt(
                            KEY_CREATE_COUNT_FOR_COMMON_MISTAKES,
                            createCountForCommonMistakes + 1
                        )
                    }
                }
            )
        }
    }

    /**
     * Plays only in normal ringer mode, so silent and vibrate skip it. It plays at full left and
     * right volume, priority 1, with no loop and at normal rate.
     */
    private fun playRightSound() {
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (manager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            sampleId?.let {
                soundPool?.play(it, 1F, 1F, 1, 0, 1F)
            }
        }
    }

    /**
     * Collects flowEvent in lifecycleScope, so events are handled for the activity's whole
     * lifetime until it is destroyed, including while it is in the background.
     */
    private fun registerFlow() {
        lifecycleScope.launch {
            viewModel.flowEvent.collect { event -> handleEvent(event) }
        }
    }

    /**
     * Opens the unit picker only when category_code, category_name and unit_code are all present
     * and the two codes parse as integers; otherwise it does nothing. Dismissing with a unit calls
     * onUnitChanged, and a null dismissal is ignored.
     */
    private fun showSelection() {
        EventLogger.sendEventLog("delivery_show_selection")
        (viewModel.content.value as Hashtable<String?, String?>?)?.let { h ->
            val categoryCode = h["category_code"]?.toIntOrNull()
            val categoryName = h["category_name"]
            val currentUnit = h["unit_code"]?.toIntOrNull()

            if (categoryCode != null && categoryName != null && currentUnit != null) {
                val dialog =
                    DialogSelectList.newInstance(categoryCode, categoryName, currentUnit)
                dialog.addDismissListener { unit ->
                    if (unit != null) {
                        viewModel.onUnitChanged(unit)
                    }
                }
                dialog.show(
                    supportFragmentManager,
                    "DialogSelection"
                )
            }
        }
    }

    /**
     * Clears all three tints first so that only the current difficulty is highlighted. A
     * difficulty outside the three known values leaves all icons untinted.
     */
    private fun updateDifficultyViews() {
        binding.iconDifficultyEasy.clearColorFilter()
        binding.iconDifficultyNormal.clearColorFilter()
        binding.iconDifficultyHard.clearColorFilter()

        val difficulty = QuizUtil.difficulty
        if (difficulty == QuizUtil.Difficulty.EASY) {
            binding.iconDifficultyEasy.setColorFilter(
                resources.getColor(R.color.statistics_bar_color, null)
            )
        } else if (difficulty == QuizUtil.Difficulty.NORMAL) {
            binding.iconDifficultyNormal.setColorFilter(
                resources.getColor(R.color.statistics_bar_color, null)
            )
        } else if (difficulty == QuizUtil.Difficulty.HARD) {
            binding.iconDifficultyHard.setColorFilter(
                resources.getColor(R.color.statistics_bar_color, null)
            )
        }
    }

    /**
     * fillAfter keeps the view at the animation's final frame, and startOffset delays the start.
     * When the animation ends, the whole layoutBubbleToday root is hidden, whichever view was
     * animated. The memo field disappears with no offset.
     */
    fun animateDisappearTodayRecord(view: View, startOffset: Long) {
        val animation = AnimationUtils.loadAnimation(
            BaseApplication2.appContext,
            R.anim.disappear_today_record
        )
        animation.fillAfter = true
        animation.startOffset = startOffset
        view.animation = animation
        view.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {
            }

            override fun onAnimationRepeat(anim: Animation?) {}
            override fun onAnimationEnd(anim: Animation?) {
                binding.layoutBubbleToday.root.visibility = View.GONE
            }
        })
        UiUtil.animateDisappearTodayMemo(binding.layoutBubbleToday.fieldMyMemo, 0)
    }

    /**
     * Counterpart of animateDisappearTodayRecord. It never changes visibility itself, so a root
     * hidden by the disappear animation stays hidden unless something else shows it.
     */
    fun animateShowTodayRecord(view: View, startOffset: Long) {
        val animation = AnimationUtils.loadAnimation(
            BaseApplication2.appContext,
            R.anim.show_today_record
        )
        animation.fillAfter = true
        animation.startOffset = startOffset
        view.animation = animation
        view.startAnimation(animation)
        UiUtil.showTodayMemo(binding.layoutBubbleToday.fieldMyMemo, 0)
    }

    /**
     * The bubble shows if it has never been shown, or if it has been shown fewer than 3 times and
     * more than a day has passed since the last showing. For example, after one showing, a visit
     * 23 hours later keeps it hidden, and a visit 25 hours later shows it and raises the count to
     * 2.
     */
    fun bubbleSetting() {
        var frequency = SharedPreferenceManager.getInt(KEY_MESSAGE_TIME, 0)
        var lastTime =
            SharedPreferenceManager.getLong(KEY_MESSAGE_LAST_TIME, 0)
        var now = System.currentTimeMillis()
        var diff = now - lastTime
        CLog.d("QALOG", "KEY_MESSAGE_TIME = $frequency")
        CLog.d("QALOG", "diff = $diff")
        // 3번 뜬 적 있거나
        // 1일 넘지 않았다면 숨김
        if (frequency == 0 || (frequency < 3 && diff > oneday)) {
            binding.messageLayout.visibility = View.VISIBLE
            frequency++
            SharedPreferenceManager.putInt(KEY_MESSAGE_TIME, frequency)
            SharedPreferenceManager.putLong(KEY_MESSAGE_LAST_TIME, now)

            // The 3-second auto-hide runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000)
                binding.messageLayout.visibility = View.GONE
            }
        } else {
            binding.messageLayout.visibility = View.GONE
        }
    }

    fun dialogDissmissListener() {
        val frag = DialogDeliverySetting()
        frag.show(supportFragmentManager, "DialogSettingReview")
        // The listener is assigned after show(); show() only commits a fragment transaction. The
        // callback refreshes the shown default_time from the database for the current category.
        frag.settingDoneListener = {
            (viewModel.content.value as Hashtable<String?, String?>?)?.get("category_code")?.let {
                var table: Hashtable<String?, String?> =
                    UserDBHelper.getInstance().getDeliveryCategory(it)
                binding.txtDeliveryTime.text = table["default_time"]
                CLog.d("QALOG", "table $table ")
            }
        }
    }

    /**
     * At STEP_ONE this shows Next, talk type and difficulty and hides Done. Any other step,
     * including null, does the reverse, which makes Done the way to finish step two.
     */
    fun dialogStepObserve() {
        val stepLiveData = viewModel.step
        stepLiveData.observe(this) {
            binding.containerBottom.txtBtnDone.visibility =
                if (it == null || it != STEP_ONE) View.VISIBLE else View.GONE
            binding.containerBottom.txtBtnNext.visibility =
                if (it == null || it != STEP_ONE) View.GONE else View.VISIBLE
            binding.btnTalkType.visibility =
                if (it == null || it != STEP_ONE) View.GONE else View.VISIBLE
            binding.layoutButtonDifficulty.visibility =
                if (it == null || it != STEP_ONE) View.GONE else View.VISIBLE
        }
    }


    /**
     * Every call to finish in this class goes through this override, including back presses,
     * FinishEvent and an invalid uiType. Each one returns RESULT_OK with "delivery_done" set to
     * true.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("delivery_done", true)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * When can_move is "1", the prev and next buttons show. Any other number hides them with
     * INVISIBLE, so they keep their space. A non-numeric value shows them. A null categoryModel or
     * a missing key leaves the layout's default visibility.
     */
    fun initUI() {
        categoryModel?.get("can_move")?.let { canMove ->
            try {
                if (canMove.toInt() == 1) {
                    binding.btnPrev.visibility = View.VISIBLE
                    binding.btnNext.visibility = View.VISIBLE
                } else {
                    binding.btnPrev.visibility = View.INVISIBLE
                    binding.btnNext.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                binding.btnPrev.visibility = View.VISIBLE
                binding.btnNext.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On each content emission this logs the entry source, then refreshes the delivery time, title
     * and unit info. The talk category returns early so its controls follow the step observer.
     * Every other category hides the difficulty and talk type buttons.
     */
    fun observeView() {
        val liveData = viewModel.content
        liveData.observe(this) {
            if (it == null) return@observe
            val categoryCode = it.get("category_code")
            if (intent.hasExtra(KEY_DAILY_OTHERS)) {
                EventLogger.sendEventLog("delivery_${categoryCode}_from_auto")
            } else {
                EventLogger.sendEventLog("delivery_${categoryCode}_from_user")
            }
            categoryCode?.let { code ->
                UserDBHelper.getInstance().getDeliveryCategory(code).let { table1 ->
                    binding.txtDeliveryTime.setText(table1["default_time"])
                }
            }
            binding.txtCategoryTitle.text = it.get("category_name")
            CLog.d("QALOG", "table $it")

            // The position of the current item inside its unit, or 0 when the codes are missing,
            // non-numeric or not found. It is shown as "index/count", for example "4/20"; a
            // missing item_count_unit gives "4/".
            var finalIndex = DeliveryDataManager.instance
                .findUnitIndex(it["unit_code"]?.toIntOrNull(), it["ID"]?.toIntOrNull()) ?: 0
            // A missing unit_is_show flag counts as "1", so the unit header is shown by default.
            var isShowUnit = (it["unit_is_show"] ?: "1") == "1"
            if (isShowUnit) {
                binding.containerUnit.visibility = View.VISIBLE
                binding.txtUnitIndex.visibility = View.GONE
                binding.txtUnitTitle.text = it["unit_name"]
                binding.txtUnitCount.text =
                    "$finalIndex/${it["item_count_unit"] ?: ""}"
                // 첫 카테고리 두번만 갱신
                val lottieStart = SharedPreferenceManager.getInt(KEY_LOTTIE_TIME, 0)
                // Stored values 0 and 1 play the lottie and write 1 and 2; at 2 it stops playing.
                if (lottieStart != 2) {
                    startLottie()
                    SharedPreferenceManager.putInt(KEY_LOTTIE_TIME, lottieStart + 1)
                }
            } else {
                binding.containerUnit.visibility = View.GONE
                binding.txtUnitIndex.visibility = View.VISIBLE

                if (it["date"].isNullOrEmpty()) {
                    binding.txtUnitIndex.text =
                        "$finalIndex/${it["item_count_unit"] ?: ""}"
                } else {
                    // With a date value, the index text becomes the current year, formatted in the
                    // default locale with a trailing dash, followed by the stored date string.
                    val s = "yyyy-"
                    binding.txtUnitIndex.text = SimpleDateFormat(s)
                        .format(Date()) + it["date"]
                }
            }
            if (categoryCode != null) {
                if (categoryCode.toInt() == TODAY_TALK) {
                    dialogStepObserve()
                    setTalkIcon()
                    return@observe
                }
            }
            binding.layoutButtonDifficulty.visibility = View.GONE
            binding.btnTalkType.visibility = View.GONE
        }
    }

    /**
     * Filled in onCreate from the first item's category code. initUI reads it for can_move.
     */
    var categoryModel: Hashtable<String, String>? = null
    /**
     * Order matters here. Binding and viewModel come first, then the first fragment is shown and
     * initOthers receives the items, and only then are listeners and observers registered. If
     * neither intent extra is present, no fragment is shown and initOthers is not called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_delivery_others)
        binding.lifecycleOwner = this

        viewModel = ViewModelProvider(this).get(DeliveryOthersViewModel::class.java)
        EventLogger.sendEventLog("ai_chat_btn_delivery_show")

        val attr = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setAudioAttributes(attr)
            .build()
        // SoundPool loads the sample asynchronously, so a play request made before loading
        // finishes may stay silent.
        sampleId = soundPool?.load(this, R.raw.sample_correct01, 1)

        // 여러 카테고리 목록을 받은 경우
        if (intent.hasExtra(KEY_DAILY_OTHERS)) {
            val daily = intent.getStringExtra(KEY_DAILY_OTHERS)
            val type = object : TypeToken<List<DeliCategoryData>>() {}.type
            // Gson parses the list. An empty list shows no fragment and leaves categoryModel null,
            // but it is still passed to initOthers.
            val lists: List<DeliCategoryData> = Gson().fromJson(daily, type)


            lists.getOrNull(0)?.let { item ->
                categoryModel = DeliveryDataManager.instance.findCategoryModel(item.categoryCode)
                replaceFragment(item)
            }
            viewModel.initOthers(lists)
        } else if (intent.hasExtra(
                KEY_FRAGMENT
            )
        ) {
            // 카테고리 하나만 받은 경우
            val item = Gson().fromJson(
                intent.getStringExtra(KEY_FRAGMENT),
                DeliCategoryData::class.java
            )
            // Single-item path: shows the item and gives the view model a one-element list. A
            // notification launch is logged as a start event for this category.
            categoryModel = DeliveryDataManager.instance.findCategoryModel(item.categoryCode)
            replaceFragment(item)
            viewModel.initOthers(listOf(item))
            if (intent.getBooleanExtra("from_noti", false)) {
                EventLogger.sendEventLog("noti_delivery_start_" + item.categoryCode)
            }
        }

        updateDifficultyViews()
        initUI()
        applyTheme()
        registerFlow()
        initListener()
        observeView()

        // Passes the root, the ad view id and the content id so the banner can be placed at the
        // bottom of the content.
        updateBannerBottom(
            binding.fieldRoot, binding.adView.root.id,
            binding.fieldContent.id
        )
        bubbleSetting()

        SyncedCounter.sync()

        checkPhoneCallPermission()

        // The close and click callbacks attach tap handlers that hide the banner right away. The
        // GameStatusUtil writes run on the IO dispatcher without blocking the UI. A banner click
        // also opens AlphaCrossActivity.
        showNewSeasonBanner(
            lifecycleScope = lifecycleScope,
            activity = this,
            showBannerCallback = {
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.VISIBLE
            },
            hideBannerCallback = {
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
            },
            closeCallback = {
                binding.gameTimeAttackNewSeasonBanner.close.onThrottleClick {
                    EventLogger.sendEventLog("time_attack_new_season_banner_close")
                    lifecycleScope.launch(Dispatchers.IO) {
                        GameStatusUtil.closeBanner()
                    }
                    binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                }
            },
            bannerClickCallback = {
                binding.gameTimeAttackNewSeasonBanner.root.onThrottleClick {
                    EventLogger.sendEventLog("time_attack_new_season_banner_click")
                    lifecycleScope.launch(Dispatchers.IO) {
                        GameStatusUtil.markBannerTapped()
                    }
                    binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                    startActivity(Intent(this, AlphaCrossActivity::class.java))
                }
            }
        )

        // Back always goes through the overridden finish, so the caller still receives the
        // delivery_done result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // The pool is released after super.onDestroy and nulled so that a late playRightSound call
        // does nothing.
        soundPool?.release()
        soundPool = null
    }

    override fun onResume() {
        super.onResume()
        // Without the overlay permission, a restrict banner appears unless a one-time pass is
        // stored. Closing the banner grants that pass and still opens the permission request. The
        // next resume without the permission uses up the pass and shows nothing. The resume after
        // that shows the banner again.
        if (!Utils.hasOverlay(this)) {
            if (SharedPreferenceManager.getBoolean("ONETIME_FREE_PASS", false)) {
                // 한 번 허용해준 것에 대해서는 초기화 해줌.
                SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", false)
            } else {
                EventLogger.sendEventLog("show_restrict")
                binding.fieldRestrictMode.root.visibility = View.VISIBLE
                // The message text gets a space and " >" appended to it.
                binding.fieldRestrictMode.textDesc.text =
                    resources.getString(lib.page.core.R.string.txt_restrict_action_msg) + " " + " >"
                binding.fieldRestrictMode.root.onThrottleClick {
                    EventLogger.sendEventLog("click_restrict")
                    // Tapping the banner opens the permission request in restrict mode for this
                    // activity.
                    startPermissionRequest(DeliveryOthersActivity::class.java.name, isRestrictMode = true)
                }
                binding.fieldRestrictMode.btnClose.onThrottleClick {
                    SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", true)
                    EventLogger.sendEventLog("click_restrict_close")
                    binding.fieldRestrictMode.root.visibility = View.GONE

                    startPermissionRequest(DeliveryOthersActivity::class.java.name, isRestrictMode = true)
                }
            }
        } else {
            binding.fieldRestrictMode.root.visibility = View.GONE
        }
    }

    override fun onUserLeaveHint() {
        CLog.e("onUserLeaveHint")

        (viewModel.content.value as Hashtable<String?, String?>?)?.let {
            val categoryCode = it["category_code"]
            // Logs a leave event with the current category code when the user sends the app to the
            // background, for example with the home button. Nothing is logged if no content has
            // arrived.
            EventLogger.sendEventLog("delivery_leave_${categoryCode}")
        }
    }

    /**
     * Preloads both ad keys this category may use, "delivery_<code>" and "delivery_<code>_move",
     * then replaces the container's fragment. commitAllowingStateLoss lets the swap run even after
     * the activity's state is saved, as can happen from an ad callback.
     */
    fun replaceFragment(data: DeliCategoryData) {
        preloadAd("delivery_${data.categoryCode}")
        preloadAd("delivery_${data.categoryCode}_move")

        val type = data.uiType
        if (type == UI_TYPE_1) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.containerFragment.id,
                    DeliveryFunFragment()
                )
                .commitAllowingStateLoss()
        } else if (type == UI_TYPE_2) {
            // The step is set to STEP_ONE before the talk fragment is inserted, so the step
            // observer starts the talk flow at its first step.
            viewModel.setStep(STEP_ONE)
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.containerFragment.id,
                    DeliveryTalkFragment()
                )
                .commitAllowingStateLoss()
        } else if (type == UI_TYPE_3) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.containerFragment.id,
                    DeliveryPatternFragment()
                )
                .commitAllowingStateLoss()
        } else if (type == UI_TYPE_4) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.containerFragment.id,
                    DeliveryFourWordFragment()
                )
                .commitAllowingStateLoss()
        } else if (type == UI_TYPE_5) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.containerFragment.id,
                    DeliveryIdiomFragment()
                )
                .commitAllowingStateLoss()
        } else {
            // An unknown uiType ends the session, and finish still returns the delivery_done
            // result.
            ToastUtil2.message("올바르지 않은 접근입니다.")
            finish()
        }
    }

    fun setTalkIcon() {
        // This reads with a default of 0, while the type button handler defaults to DOWN_DIALOG. A
        // stored value that matches none of the three constants leaves the icon unchanged.
        val upDown = SharedPreferenceManager.getInt(DeliveryTalkFragment.KEY_TALK_UP_DOWN, 0)
        if (upDown == DeliveryTalkFragment.UP_DIALOG) {
            binding.imgTalkType.setImageResource(R.drawable.icon_talk_up)
        } else if (upDown == DeliveryTalkFragment.DOWN_DIALOG) {
            binding.imgTalkType.setImageResource(R.drawable.icon_talk_down)
        } else if (upDown == DeliveryTalkFragment.RANDOM_DIALOG) {
            binding.imgTalkType.setImageResource(R.drawable.random_icon)
        }
    }

    fun showScrollLottie(isShow: Boolean) {
        if (isShow) {
            binding.lottieScroll.visibility = View.VISIBLE
            // Starts playback only if it is not already running, so repeated show calls do not
            // restart the animation. Hiding also pauses it.
            if (binding.lottieScroll.isAnimating == false) binding.lottieScroll.playAnimation()
        } else {
            binding.lottieScroll.visibility = View.GONE
            binding.lottieScroll.pauseAnimation()
        }
    }

    /**
     * Plays the animation twice and then hides the view: the first end replays it, and the second
     * end hides it. Each call adds a new listener with its own repeat counter.
     */
    fun startLottie() {
        var repeatCount = 1
        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.playAnimation()
        binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (repeatCount == 1) {
                    repeatCount++
                    binding.lottieView.playAnimation()
                } else binding.lottieView.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {}
        })
    }

    /**
     * Shows the O overlay for a right answer (with the correct sound) or the X overlay for a wrong
     * one. When the animation ends, the step becomes STEP_TWO, the overlay hides, the listeners
     * are removed and Done becomes clickable again. A cancel only removes the listeners and does
     * not change the step or re-enable Done.
     */
    fun talkNextStepTwo(isRight: Boolean) {
        CLog.d("QALOG", "다음단계로 넘어가기")
        CLog.d("QALOG", "맞췄나요 ? $isRight")
        binding.layoutLottieTalk.visibility = View.VISIBLE
        if (isRight) {
            binding.lottieTalk.setAnimation(R.raw.ox1_o)
            binding.lottieBg.setBackgroundResource(R.color.talk_right)
            playRightSound()
        } else {
            binding.lottieTalk.setAnimation(R.raw.ox1_x)
            binding.lottieBg.setBackgroundResource(R.color.talk_wrong)
        }
        // Playback waits for the composition set just above to load before starting.
        binding.lottieTalk.addLottieOnCompositionLoadedListener {
            binding.lottieTalk.playAnimation()
        }
        binding.containerBottom.txtBtnDone.isClickable = false
        binding.lottieTalk.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                binding.lottieTalk.removeAllAnimatorListeners()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                viewModel.setStep(STEP_TWO)
                binding.layoutLottieTalk.visibility = View.GONE
                binding.lottieTalk.removeAllAnimatorListeners()
                binding.containerBottom.txtBtnDone.isClickable = true
            }
        })
    }
}
