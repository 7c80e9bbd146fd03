/*
 * Builds the main screen's bottom bar: a slide-to-unlock track flanked by previous and next
 * buttons, inflated into this LinearLayout when it is constructed. Construction runs inflation,
 * then listener setup, then theming, in that order. The previous and next buttons switch the
 * hosting MainActivity into study mode and ask the item controller to load an item. Slider
 * gestures, or a single tap on the thumb in tap-unlock mode, are turned into START, FINISH or
 * CANCEL events for the registered slide listener. Theming picks dark, light or cover drawables
 * for the track, thumb and buttons.
 */
package lib.lannovik

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import lib.page.core.ui.slidetounlock.ISimpleSlideListener
import lib.page.core.ui.slidetounlock.ISlideChangeListener
import lib.page.core.ui.slidetounlock.SlideLayout
import lib.page.core.unlock.UnlockUiPolicy
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.NavigatorMainBinding

/**
 * 메인화면에서 사용되는 베이스 아이템 아이템 네비게이터.
 */
class BottomNavigator : LinearLayout {
    /**
     * Assigned in inflateBinding before setupListeners and applyTheme run, because both read it;
     * touching it before inflation throws for an uninitialized lateinit.
     */
    lateinit var binding: NavigatorMainBinding

    /**
     * Stays null until setSliderListener is called, and every call on it is null-safe, so slide or
     * tap events that happen before registration are dropped.
     */
    private var sliderListener: ISimpleSlideListener? = null

    /**
     * Same null-safe rule as the slider listener: prev and next clicks still log and open study
     * mode before a controller is set, but load nothing.
     */
    private var itemController: BaseItemController? = null

    /**
     * Only the two-argument constructor exists, so the view is built with layout attributes and is
     * fully inflated and themed once construction returns.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    /**
     * Turns the slide thumb into a plain button when UnlockUiPolicy reports tap unlock; otherwise
     * it leaves the slider untouched.
     */
    protected fun applyTapUnlockIfNewUser() {
        if (!UnlockUiPolicy.isTapUnlock(context)) {
            return
        }
        // Stretching the thumb to the full track width leaves no room to drag it, so a tap is the
        // only gesture left.
        val bgParams = binding.sliderThumb.layoutParams
        bgParams.width = LayoutParams.MATCH_PARENT
        binding.sliderThumb.layoutParams = bgParams

        // Simplify thumb visuals for Tap mode: hide all ImageViews inside the slider container
        binding.containerSlider.children
            .filterIsInstance<ImageView>()
            .forEach { it.visibility = View.GONE }

        binding.sliderThumb.isClickable = true
        // Mirrors finger down, up and cancel onto the thumb background's pressed state; returning
        // false lets the click handler below still fire.
        binding.sliderThumb.setOnTouchListener { v, ev ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> binding.bgSliderThumb.isPressed = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.bgSliderThumb.isPressed = false
            }
            false
        }
        // A tap reports STATE_FINISH at once, with no START or CANCEL before it as in the drag
        // path.
        binding.sliderThumb.onThrottleClick {
            sliderListener?.onSlideChange(ISimpleSlideListener.SLIDE_STATE.STATE_FINISH)
        }
    }

    /**
     * Sets dark or light drawables from ThemeManager, then switches to the cover style when
     * AppManager's mode is "cover".
     */
    fun applyTheme() {
        if (ThemeManager.isDarkTheme()) {
            binding.containerSlider.setBackgroundResource(R.drawable.main_slide_bg_dark)
            binding.buttonPrev.setImageResource(R.drawable.button_prev_dark)
            binding.buttonNext.setImageResource(R.drawable.button_next_dark)
        } else {
            binding.containerSlider.setBackgroundResource(R.drawable.main_slide_bg_light)
            binding.buttonPrev.setImageResource(R.drawable.button_prev_light)
            binding.buttonNext.setImageResource(R.drawable.button_next_light)
        }
        binding.bgSliderThumb.background = ThemeManager.getMainSlideThumbDrawable()
        binding.textSliderThumb.setTextColor(resources.getColor(R.color.white))
        TextUtil.applyFontFromAsset(binding.textSliderThumb, "font/Quicksand-Bold.ttf")

        // Runs after the dark and light setup, so the cover style in setNavTheme(true) overwrites
        // the track, thumb, text colour and buttons chosen above.
        if (AppManager.instance.mode == "cover") {
            // 커버일 때
            setNavTheme(true);
        }
    }

    protected fun setupListeners() {
        binding.buttonPrev.onThrottleClick {
            openStudyMode()
            EventLogger.sendEventLog("action_click_prev")
            itemController?.load(BaseItemController.Move.PRE)
        }
        binding.buttonNext.onThrottleClick {
            openStudyMode()
            EventLogger.sendEventLog("action_click_next")
            itemController?.load(BaseItemController.Move.NEXT)
        }

        // Shared by the slider callbacks below: onSlideChange records whether the thumb has passed
        // the threshold, and onFinishSlide reads that last value.
        var isOk = false
        binding.layoutSlider.addSlideChangeListener(object : ISlideChangeListener {
            override fun onSlideChange(slider: SlideLayout, per: Float) {
                CLog.v("onSlideChange : $per")
                // Strictly greater than 0.7: a release at 0.75 reports FINISH, while one at
                // exactly 0.7 reports CANCEL.
                isOk = per > 0.7
            }

            override fun onFinishSlide(slider: SlideLayout, result: Boolean) {
                CLog.e("FinishSlide : $isOk")
                sliderListener?.onSlideChange(
                    if (isOk) ISimpleSlideListener.SLIDE_STATE.STATE_FINISH else ISimpleSlideListener.SLIDE_STATE.STATE_CANCEL
                )
                binding.bgSliderThumb.isPressed = false
                // Only a cancelled slide is sent back to its start; a finished slide keeps the
                // thumb where it was released.
                if (!isOk) {
                    binding.layoutSlider.resetSlider()
                }
            }

            override fun onStartSlide(slider: SlideLayout) {
                binding.bgSliderThumb.isPressed = true
                sliderListener?.onSlideChange(
                    ISimpleSlideListener.SLIDE_STATE.STATE_START
                )
            }
        })

        // With the swap setting on, the RTL direction mirrors the row, so the previous and next
        // buttons trade sides. Anything but true, null included, keeps LTR.
        if (SettingDataManager.instance.isButtonSwap() == true) {
            binding.root.setLayoutDirection( View.LAYOUT_DIRECTION_RTL )
        } else {
            binding.root.setLayoutDirection( View.LAYOUT_DIRECTION_LTR )
        }

        // Runs last so the tap-mode setup is applied after the slide listener is attached.
        applyTapUnlockIfNewUser()
    }

    /**
     * Attaches the inflated layout to this view, then wires listeners and applies the theme; both
     * later steps need binding set first.
     */
    protected fun inflateBinding() {
        binding = NavigatorMainBinding.inflate(LayoutInflater.from(context), this, true)
        setupListeners()
        applyTheme()
    }

    fun setItemController(itemController: BaseItemController) {
        this.itemController = itemController
    }

    /**
     * With false, sets the same dark or light styling as applyTheme, without the cover check. With
     * true, sets the cover track, a white thumb, thumb text in the theme's header colour, and the
     * dark button images.
     */
    fun setNavTheme( isExpand : Boolean ) {

        // 안열렸으면
        if( false == isExpand ) {
            if (ThemeManager.isDarkTheme()) {
                binding.containerSlider.setBackgroundResource(R.drawable.main_slide_bg_dark)
                binding.buttonPrev.setImageResource(R.drawable.button_prev_dark)
                binding.buttonNext.setImageResource(R.drawable.button_next_dark)
            } else {
                binding.containerSlider.setBackgroundResource(R.drawable.main_slide_bg_light)
                binding.buttonPrev.setImageResource(R.drawable.button_prev_light)
                binding.buttonNext.setImageResource(R.drawable.button_next_light)
            }
            binding.bgSliderThumb.background = ThemeManager.getMainSlideThumbDrawable()
            binding.textSliderThumb.setTextColor(resources.getColor(R.color.white))
            TextUtil.applyFontFromAsset(binding.textSliderThumb, "font/Quicksand-Bold.ttf")

        } else {
            binding.containerSlider.setBackgroundResource(R.drawable.main_slide_bg_cover)
            binding.bgSliderThumb.setBackgroundResource(R.drawable.main_slide_thumb_white)
            binding.textSliderThumb.setTextColor(ThemeManager.getThemeHeaderColor())
            TextUtil.applyFontFromAsset(binding.textSliderThumb, "font/Quicksand-Bold.ttf")
            binding.buttonPrev.setImageResource(R.drawable.button_prev_dark)
            binding.buttonNext.setImageResource(R.drawable.button_next_dark)
        }
    }

    fun setPrevNextEnable( isEnable : Boolean ) {
        binding.buttonPrev.isEnabled = isEnable
        binding.buttonNext.isEnabled = isEnable
    }

    fun setSliderListener(listener: ISimpleSlideListener) {
        sliderListener = listener
    }

    /**
     * Does nothing unless the bar's context is a MainActivity.
     */
    private fun openStudyMode() {
        val activity = binding.root.context as? MainActivity
        activity?.applyStudyMode()
    }
}
