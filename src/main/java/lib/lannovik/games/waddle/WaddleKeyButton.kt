/*
 * A key button that shows one of four states, each with its own background drawable and text
 * color. These are read from XML attributes, with fallbacks to bundled drawables and built-in
 * colors. While the key is in DEFAULT state, a touch lifts and enlarges it and a release fires a
 * click; in any other state the touch listener declines the event. The state setters change
 * currentState together with the look, and the certain and wrong setters can also play a short
 * grow-and-shrink pulse. setStateManually changes only the look and leaves currentState as it was.
 */
package lib.lannovik.games.waddle

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.squareup.moshi.JsonClass
import lib.lannovik.R

class WaddleKeyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    /**
     * With no generated adapter, Moshi's standard enum handling applies, so renaming a constant
     * changes its JSON form.
     */
    @JsonClass(generateAdapter = false)
    enum class State {
        DEFAULT, CORRECT, WRONG, CERTAIN
    }

    /**
     * Only the state setters change this; the touch listener reads it on each event to decide
     * whether to react.
     */
    var currentState = State.DEFAULT
        private set

    /**
     * Used when the XML omits the matching color attribute.
     */
    private var defaultColor: Int = Color.WHITE
    private var correctColor: Int = Color.WHITE
    private var wrongColor: Int = Color.parseColor("#3094d2")
    private var certainColor: Int = Color.WHITE

    // Constants
    private val widthScaleUpFactor = 1.125f
    /**
     * With widthScaleUpFactor, a key 40 px wide and 44 px tall grows to 45 by about 52 px while
     * pressed. The hint pulses grow the key by the same factors.
     */
    private val heightScaleUpFactor = 1.1818f

    // Constants
    private val animationDuration: Long = 100
    /**
     * This is 8 dp converted to pixels, computed once on first use; for example, it is 24 px at a
     * display density of 3.
     */
    private val elevatedZ: Float by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        )
    }

    // Constants
    private val hintAnimationDuration: Long = 250
    /**
     * The shrink animators wait this long, which equals the grow duration, so shrinking begins as
     * growing ends and a full pulse takes 500 ms.
     */
    private val hintAnimationStartDelay: Long = 250

    // Drawables
    private var defaultDrawable: Drawable? = null
    private var correctDrawable: Drawable? = null
    private var wrongDrawable: Drawable? = null
    private var certainDrawable: Drawable? = null

    /**
     * Recycling in finally releases the TypedArray even if a lookup throws. getDrawable gives null
     * for an absent attribute, which later makes each setter fall back to its bundled drawable.
     */
    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.WaddleKeyButton, 0, 0).apply {
            try {
                defaultDrawable = getDrawable(R.styleable.WaddleKeyButton_defaultDrawable)
                defaultColor = getColor(R.styleable.WaddleKeyButton_defaultColor, defaultColor)
                correctDrawable = getDrawable(R.styleable.WaddleKeyButton_correctDrawable)
                correctColor = getColor(R.styleable.WaddleKeyButton_correctColor, correctColor)
                wrongDrawable = getDrawable(R.styleable.WaddleKeyButton_wrongDrawable)
                wrongColor = getColor(R.styleable.WaddleKeyButton_wrongColor, wrongColor)
                certainDrawable = getDrawable(R.styleable.WaddleKeyButton_certainDrawable)
                certainColor = getColor(R.styleable.WaddleKeyButton_certainColor, certainColor)
            } finally { recycle() }
        }

        gravity = Gravity.CENTER
        // This must run after the attributes are read so that the XML drawable and color take
        // effect from the start.
        setDefaultState()

        setOnTouchListener { v, event ->
            // The touch is consumed only if the key was in its default state when it arrived
            val isDefault = currentState == State.DEFAULT
            // In DEFAULT state, actions other than down, cancel and up, such as ACTION_MOVE,
            // change nothing but are still consumed. In other states no branch runs, so there is
            // no press animation.
            if (isDefault) when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    v.animate()
                        .scaleX(widthScaleUpFactor)
                        .scaleY(heightScaleUpFactor)
                        .z(elevatedZ)
                        .setDuration(animationDuration)
                        .start()
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    v.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .z(0f)
                        .setDuration(animationDuration)
                        .start()
                }
                MotionEvent.ACTION_UP -> {
                    // Consuming the touch keeps the view's own click handling from running, so the
                    // click is fired here by hand. It fires on every ACTION_UP, wherever the
                    // finger lifts; a cancel only restores the key.
                    v.performClick()
                    v.isPressed = false
                    v.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .z(0f)
                        .setDuration(animationDuration)
                        .start()
                }
            }
            // The state was captured when the event arrived, so a click handler that changes the
            // state during ACTION_UP still leaves this event consumed.
            return@setOnTouchListener isDefault
        }
    }

    /**
     * The pulse plays six animators together: the three grow ones run from 0 to 250 ms, and the
     * three shrink ones run from 250 to 500 ms because of their start delay. The key ends at scale
     * 1 and translation Z 0.
     */
    fun setCertainState(shouldAnimate: Boolean = false) {
        currentState = State.CERTAIN
        background = certainDrawable ?: ContextCompat.getDrawable(context, R.drawable.game_waddle_key_bg_certain)
        setTextColor(certainColor)

        if (shouldAnimate) {
            val scallupx = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, widthScaleUpFactor).apply { duration = hintAnimationDuration }
            val scallupy = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, heightScaleUpFactor).apply { duration = hintAnimationDuration }
            val zup = ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, 0f, elevatedZ).apply { duration = hintAnimationDuration }
            val scaledownx = ObjectAnimator.ofFloat(this, View.SCALE_X, widthScaleUpFactor, 1f).apply { duration = hintAnimationDuration; startDelay = hintAnimationStartDelay }
            val scaledowny = ObjectAnimator.ofFloat(this, View.SCALE_Y, heightScaleUpFactor, 1f).apply { duration = hintAnimationDuration; startDelay = hintAnimationStartDelay }
            val zzero = ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, elevatedZ, 0f).apply { duration = hintAnimationDuration; startDelay = hintAnimationStartDelay }
            AnimatorSet().apply { playTogether(scallupx, scallupy, zup, scaledownx, scaledowny, zzero) }.start()
        }
    }

    /**
     * Unlike the certain and wrong setters, this has no pulse option.
     */
    fun setCorrectState() {
        currentState = State.CORRECT
        background = correctDrawable ?: ContextCompat.getDrawable(context, R.drawable.game_waddle_key_bg_correct)
        setTextColor(correctColor)
    }

    fun setDefaultState() {
        currentState = State.DEFAULT
        background = defaultDrawable ?: ContextCompat.getDrawable(context, R.drawable.game_waddle_key_bg_default)
        setTextColor(defaultColor)
    }

    /**
     * currentState is not touched, so touch handling follows whichever state was last set; a null
     * drawable clears the background.
     */
    fun setStateManually(drawable: Drawable?, color: Int) {
        background = drawable
        setTextColor(color)
    }

    /**
     * Uses the same 500 ms pulse as setCertainState when shouldAnimate is true.
     */
    fun setWrongState(shouldAnimate: Boolean = false) {
        currentState = State.WRONG
        background = wrongDrawable ?: ContextCompat.getDrawable(context, R.drawable.game_waddle_key_bg_wrong)
        setTextColor(wrongColor)

        if (shouldAnimate) {
            val scallupx = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, widthScaleUpFactor).apply { duration = hintAnimationDuration }
            val scallupy = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, heightScaleUpFactor).apply { duration = hintAnimationDuration }
            val zup = ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, 0f, elevatedZ).apply { duration = hintAnimationDuration }
            val scaledownx = ObjectAnimator.ofFloat(this, View.SCALE_X, widthScaleUpFactor, 1f).apply { duration = hintAnimationDuration; startDelay = hintAnimationStartDelay }
            val scaledowny = ObjectAnimator.ofFloat(this, View.SCALE_Y, heightScaleUpFactor, 1f).apply { duration = hintAnimationDuration; startDelay = hintAnimationStartDelay }
            val zzero = ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, elevatedZ, 0f).apply { duration = hintAnimationDuration; startDelay = hintAnimationStartDelay }
            AnimatorSet().apply { playTogether(scallupx, scallupy, zup, scaledownx, scaledowny, zzero) }.start()
        }
    }
}
