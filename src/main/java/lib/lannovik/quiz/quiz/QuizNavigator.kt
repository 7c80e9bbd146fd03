/*
 * Drives the bottom navigator of the quiz screen: a submit button, a slide-to-finish control and a
 * bubble showing today's count. bind must run first, because it fills every lateinit view field
 * from the given QuizFragment's binding and then calls applyTheme and setListener, which both use
 * those views. A tap on submit goes through submitAnswer, recordAnswer and isAnswerCorrect, and
 * ends in the fragment's result block. A slide shows the bubble at its start; at its end it either
 * finishes the quiz or snaps back. saveAndFinish moves the saved position forward before it closes
 * the activity.
 */
package lib.lannovik.quiz.quiz

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import java.util.NoSuchElementException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.ui.slidetounlock.ISlideChangeListener
import lib.page.core.ui.slidetounlock.SlideLayout
import lib.page.core.user.UserBindingAdapter
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ViewExtensions
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.NavigatorQuizBinding
import lib.lannovik.events.GuideEvent
import lib.lannovik.lockservice.CongratulationReceiver
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.quiz.result3.ResultData
import lib.lannovik.userdelivery.MyMemoDeliverySettingActivity
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus

class QuizNavigator {

    lateinit var mFragment: QuizFragment
    lateinit var binding : NavigatorQuizBinding

    lateinit var navigator : LinearLayout

    lateinit var layout_slider: SlideLayout
    lateinit var sliderThumb: FrameLayout
    lateinit var img_slider_thumb: ImageView
    lateinit var bg_slider_thumb: ImageButton
    lateinit var button_submit: LinearLayout
    lateinit var text_button_submit: TextView

    lateinit var bubble_today_count : ConstraintLayout
    lateinit var text_bubble_today_count : TextView
    lateinit var text_bubble_untill_count : TextView
    lateinit var only_bubble_layout : ConstraintLayout
    lateinit var field_my_memo : ConstraintLayout

    /**
     * Both flags are rewritten together on every slide change, so slideCompleted always holds the
     * same value as slideOverThreshold.
     */
    var slideCompleted = false
    var slideOverThreshold = false

    /**
     * Called once from bind, after the view fields are assigned. Calling it again would add a
     * second slide listener.
     */
    fun setListener() {
        ViewExtensions.onThrottleClick(button_submit) {
            EventLogger.sendEventLog("action_click_quiz_submit")
            submitAnswer()
        }

        // Remembers whether the restrict-mode overlay was hidden while sliding, so it can be shown again
        var restrictMode = false
        layout_slider.addSlideChangeListener(object : ISlideChangeListener {
            override fun onSlideChange(slider: SlideLayout, percentage: Float) {
                // The comparison is strict: a slide reported at 0.75 counts, but exactly 0.7 does
                // not. onFinishSlide reads whichever value the last change left here.
                slideOverThreshold = percentage > 0.7
                slideCompleted = slideOverThreshold
            }

            override fun onFinishSlide(slider: SlideLayout, isRtl: Boolean) {
                bg_slider_thumb.isPressed = false
                // Puts back the restrict-mode overlay only if onStartSlide hid it, so an overlay
                // that was already hidden stays hidden.
                if (restrictMode) {
                    restrictMode = false
                    (mFragment.activity as MainActivity).binding.fieldRestrictMode.root.visibility = View.VISIBLE
                }
                if (slideOverThreshold) {
                    // Theme cache reset, removal of the KEY_LEAREND_UNTILL count and the
                    // congratulation broadcast run off the main thread. finishQuizUi runs only
                    // after all three have been issued, and on the main thread.
                    mFragment.lifecycleScope.launch(Dispatchers.Default) {
                        CLog.logDebug("DEVTAG","quiz state finish ")
                        ThemeManager.resetThemeCache()
                        SharedPreferenceManager.remove("KEY_LEAREND_UNTILL")
                        CongratulationReceiver.sendCongratulation()
                        withContext(Dispatchers.Main) {
                            mFragment.finishQuizUi(true)
                        }
                    }
                } else {
                    // A slide that stops short returns the thumb to its start instead of leaving
                    // it part-way along.
                    layout_slider.resetSlider()
                }
                // Runs on both outcomes, so the bubble shown in onStartSlide is always dismissed
                // when the finger lifts.
                bubble_today_count.visibility = View.GONE
                animateBubbleOut(only_bubble_layout, 0)
            }

            override fun onStartSlide(slider: SlideLayout) {
                bg_slider_thumb.isPressed = true
                // Only a visible overlay is hidden and flagged, which lets onFinishSlide restore
                // exactly what it changed.
                if ((mFragment.activity as MainActivity).binding.fieldRestrictMode.root.visibility == View.VISIBLE) {
                    restrictMode = true
                    (mFragment.activity as MainActivity).binding.fieldRestrictMode.root.visibility = View.GONE
                }
               
                bubble_today_count.visibility = View.VISIBLE
                // This dim background stays until animateBubbleOut's end callback sets it to
                // transparent.
                bubble_today_count.setBackgroundColor(mFragment.resources.getColor(R.color.deem_color,null))
                animateBubbleIn(only_bubble_layout, 0)

                // The memo bubble setting defaults to true when it was never stored. The user
                // content is null when the activity is not a BaseActivity2.
                UserBindingAdapter.bindMyMemo(field_my_memo, SharedPreferenceManager.getBoolean(MyMemoDeliverySettingActivity.myMemoBubbleKey, true), (mFragment.activity as? BaseActivity2)?.mUserContent)
            }
        })
    }


    /**
     * The second line reads KEY_LEAREND_UNTILL with a default of 0. After a completed slide
     * removes that key, the next call reads back 0.
     */
    fun updateCounts(count: String) {
        text_bubble_today_count.text = count
        val untill = SharedPreferenceManager.getInt("KEY_LEAREND_UNTILL", 0)
        text_bubble_untill_count.text = "+ " + UiUtil.formatNumber(untill)
    }

    /**
     * Only the sum lookup runs on the Default dispatcher. Both text fields are written from the
     * main thread.
     */
    fun setTextTodayCount() {
        mFragment.lifecycleScope.launch(Dispatchers.Default) {
            // 데이터 로딩 (작업 스레드)
            val dataOne = DataManager.getSumDataOne()

            // UI 업데이트는 메인 스레드에서 수행
            withContext(Dispatchers.Main) {
                updateCounts(dataOne.toString())
            }
        }
    }


    fun update() = setTextTodayCount()

    fun close() = saveAndFinish()

    /** The slider bar shows with the quiz background. */
    fun onBackgroundVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        navigator.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideBubbleTodayCount(isQuizMode: Boolean) {
        bubble_today_count.visibility = View.GONE
    }


    /**
     * fillAfter keeps the shown state after the animation ends. The memo field is animated in at
     * the same moment through UiUtil.
     */
    private fun animateBubbleIn(view: View, startOffset: Long) {
        val animation: Animation = AnimationUtils.loadAnimation(BaseApplication2.appContext, R.anim.show_today_record)
        animation.fillAfter = true // 애니메이션 후 상태 유지
        animation.startOffset = startOffset

        view.animation = animation
        view.startAnimation(animation)
        UiUtil.showTodayMemo(field_my_memo, 0)
    }

    /**
     * The listener is attached after startAnimation. Its end callback clears the dim background
     * set in onStartSlide, and the memo field is faded out alongside.
     */
    fun animateBubbleOut(view: View, startOffset: Long) {
        val animation: Animation = AnimationUtils.loadAnimation(BaseApplication2.appContext, R.anim.disappear_today_record)
        animation.fillAfter = true; // 애니메이션 후 상태 유지
        animation.startOffset = startOffset
        view.animation = animation
        view.startAnimation(animation)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                bubble_today_count.setBackgroundColor(mFragment.resources.getColor(R.color.transparent, null))
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        UiUtil.animateDisappearTodayMemo(field_my_memo, 0)
    }

    fun applyTheme() {
        // Clears any tint left on the thumb image before the theme drawables are chosen.
        img_slider_thumb.clearColorFilter()

        if (ThemeManager.isDarkTheme()) {
            layout_slider.setBackgroundResource(R.drawable.quiz_slide_bg_dark)
            bg_slider_thumb.setBackgroundResource(R.drawable.quiz_slide_thumb_dark)
        } else {
            layout_slider.setBackgroundResource(R.drawable.quiz_slide_bg_light)
            bg_slider_thumb.setBackgroundResource(R.drawable.quiz_slide_thumb_light)
        }
        ThemeManager.applyRoundButtonStyleWithText(button_submit, text_button_submit, null)
        text_bubble_today_count.setTextColor(ThemeManager.getThemeHeaderColor())


        // The layout direction is read from the parent only once a layout has finished. Otherwise
        // the check waits for the next layout change.
        if(binding.root.isLaidOut && !binding.root.isLayoutRequested()) {
            CLog.logError("binding.root.layoutDirection : " + binding.root.parent.layoutDirection)
            if (binding.root.parent.layoutDirection == View.LAYOUT_DIRECTION_RTL ) {
                // A negative horizontal scale mirrors the next icon for right-to-left layouts.
                // Nothing here ever sets it back to 1.
                binding.imgNextIcon.scaleX = -1f
            }
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int) {
                    // The listener removes itself on its first call, so the direction check runs
                    // once per applyTheme call.
                    binding.root.removeOnLayoutChangeListener(this);
                    CLog.logError("binding.root.layoutDirection : " + binding.root.parent.layoutDirection)
                    if (binding.root.parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        binding.imgNextIcon.scaleX = -1f
                    }
                }
            })
        }
    }


    /**
     * Both strings pass through TagsHandler.stripTags, and the two results are then compared
     * exactly. TextUtils.equals is case-sensitive and treats two nulls as equal.
     */
    private fun isAnswerCorrect(userAnswer: String, correctAnswer: String): Boolean {
        val plainUserAnswer = TagsHandler.stripTags(userAnswer)
        val plainCorrectAnswer = TagsHandler.stripTags(correctAnswer)
        return TextUtils.equals(plainUserAnswer, plainCorrectAnswer)
    }

    /**
     * The block's prompt is taken as the user's answer. The result is shown only when recordAnswer
     * returns true, so nothing appears while the fragment has no current item.
     */
    private fun submitAnswer() {
        val quizType =  QuizUtil.getQuizType()
        val userAnswer = mFragment.mQuizBlock.getPrompt()
        val correctAnswer = mFragment.mQuizBlock.getAnswer()
        val answerList = mFragment.mQuizBlock.getChoices()
        if (recordAnswer(userAnswer, correctAnswer)) {
            mFragment.mResultBlock3.showResult(
                ResultData(
                quizType,
                mFragment.currentItem,
                userAnswer,
                correctAnswer,
                answerList))
        }
    }

    fun bind(fragment: QuizFragment) {
        this.mFragment = fragment
        // Submit and slider views come from the navigator layout. The bubble views come from the
        // fragment's bubbleTodayCount layout.
        binding = fragment.binding.fieldQuiz.navigator
        navigator = binding.root

        layout_slider = binding.layoutSlider
        sliderThumb = binding.sliderThumb
        img_slider_thumb = binding.imgSliderThumb
        bg_slider_thumb = binding.bgSliderThumb
        button_submit = binding.buttonSubmit
        text_button_submit = binding.textButtonSubmit

        bubble_today_count = fragment.binding.bubbleTodayCount.root as ConstraintLayout
        text_bubble_today_count = fragment.binding.bubbleTodayCount.textBubbleTodayCount
        text_bubble_untill_count = fragment.binding.bubbleTodayCount.textBubbleUntillCount
        only_bubble_layout = fragment.binding.bubbleTodayCount.onlyBubbleLayout
        field_my_memo = fragment.binding.bubbleTodayCount.fieldMyMemo

        // These lookups assign the same slider and button fields again, this time by id within the
        // navigator root.
        layout_slider = navigator.findViewById(R.id.layout_slider)
        sliderThumb = navigator.findViewById(R.id.slider_thumb)
        img_slider_thumb = navigator.findViewById(R.id.img_slider_thumb)
        bg_slider_thumb = navigator.findViewById(R.id.bg_slider_thumb)
        button_submit = navigator.findViewById(R.id.button_submit)
        text_button_submit = navigator.findViewById(R.id.text_button_submit)
        applyTheme()
        setListener()
    }


    fun saveAndFinish() {
        // The position moves forward only when the OK-next setting is on. The theme cache reset
        // and the activity finish below happen either way.
        if (SettingDataManager.isOkButtonNext()) {
            // Category sessions ask the item manager for the next item and store its category and
            // item ids. The NoSuchElementException catch logs the case where there is no next
            // item.
            if(DataManager.getSessionId() == EditedItems.Type.getCategoryType()){
                try{
                    val nextItem: Item3 = LannoVikItemManger.goNext()!!
                    DataManager.updateCurrentCategory("", nextItem.getCategoryId(), nextItem.getItemIdValue())
                } catch (e: NoSuchElementException) {
                    CLog.logError("saveNextItem() fail cause last item")
                }
            } else {
                // Edit-list sessions move one index forward but stay inside the list. For example,
                // index 3 of 5 items becomes 4, while index 4 gives 5, which is not below 5, so
                // the index is left unchanged.
                val currentEditIndex = DataManager.getEditIndex() + 1
                if(currentEditIndex < EditedDataManager.getItemIds().size){
                    DataManager.setEditLevels("", currentEditIndex)
                }
            }
            EventBus.getDefault().post(GuideEvent("category_show"))
        }
        ThemeManager.resetThemeCache()
        mFragment.activity?.finish()
    }

    /**
     * A wrong answer passes the item to EditedDataManager.addIfAbsent. A right one adds one to the
     * fragment's correctCount. Both cases return true, and false means there is no current item.
     */
    private fun recordAnswer(userAnswer: String, correctAnswer: String): Boolean {
        val currentItem = mFragment.currentItem
        if (currentItem != null) {
            if (!isAnswerCorrect(userAnswer, correctAnswer)) {
                EditedDataManager.addIfAbsent(currentItem)
            }
            else {
                mFragment.correctCount.value++
            }
            return true
        }
        return false
    }
}
