/*
 * Draws a button whose bottom side, top surface, border, icons and optional text all come from
 * drawables built by SolidIconButtonBackground rather than from the platform button style. The
 * constructor reads colors, icons and padding from XML and installs an initial drawable as the
 * background. onDraw then builds a fresh drawable on every pass, gives it the pressed state and
 * the current size, and paints it. drawableStateChanged and the color setters invalidate, so press
 * changes and new colors reach onDraw, while setButtonText rebuilds the background around new
 * text.
 */
package lib.lannovik.games

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import lib.lannovik.R

class SolidButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Each color setter only invalidates; onDraw picks up the new value when it rebuilds the
     * drawable.
     */
    var bottomSideColor: Int = Color.parseColor("#0c728c")
        set(value) {
            field = value
            invalidate() // Request a redraw
        }
    var topSurfaceColor: Int = Color.parseColor("#00bff5")
        set(value) {
            field = value
            invalidate() // Request a redraw
        }
    var topBorderColor: Int = Color.parseColor("#cc67dfff")
        set(value) {
            field = value
            invalidate() // Request a redraw
        }

    private var iconDrawable: Drawable? = null
    private var endIconDrawable: Drawable? = null
    /**
     * Gap in pixels between icon and text, read with getDimension and passed through unchanged.
     */
    private var iconPadding: Float = 0f

    init {
        // Remove default background and effects
        background = null
        elevation = 0f
        stateListAnimator = null

        val a: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SolidButton, 0, 0)
        try {
            iconDrawable = a.getDrawable(R.styleable.SolidButton_solidIconButtonIconDrawable)
            endIconDrawable = a.getDrawable(R.styleable.SolidButton_solidIconButtonIconDrawableEnd)
            iconPadding = a.getDimension(R.styleable.SolidButton_solidIconButtonIconPadding, 0f)
            // The current values serve as defaults, so a color left out of the XML keeps the value
            // from its declaration.
            bottomSideColor = a.getColor(R.styleable.SolidButton_solidIconButtonBottomSideColor, bottomSideColor)
            topSurfaceColor = a.getColor(R.styleable.SolidButton_solidIconButtonTopSurfaceColor, topSurfaceColor)
            topBorderColor = a.getColor(R.styleable.SolidButton_solidIconButtonTopBorderColor, topBorderColor)

            // Empty text selects the icon-only background. Otherwise the text, style, spacing, size
            // and color are baked into the drawable.
            val drawable = if (text.isNullOrEmpty()) {
                // Create the state list drawable for the button
                SolidIconButtonBackground.createIconButtonStateList(
                    context,
                    iconDrawable,
                    bottomSideColor,
                    topSurfaceColor,
                    topBorderColor
                )
            } else {
                // Text size and letter spacing are divided by scaledDensity before being passed;
                // for example, a textSize of 48 px at a scaledDensity of 3 is passed as 16.
                SolidIconButtonBackground.createTextButtonStateList(
                    context,
                    iconDrawable,
                    endIconDrawable,
                    bottomSideColor,
                    topSurfaceColor,
                    topBorderColor,
                    iconPadding,
                    text.toString(), "",
                    typeface.style,
                    letterSpacing.toDouble()/context.resources.displayMetrics.scaledDensity,
                    textSize/context.resources.displayMetrics.scaledDensity,
                    currentTextColor
                )
            }

            // At construction the view has not been laid out, so width and height are 0 here;
            // onDraw sets the bounds again from the current size.
            drawable.setBounds(0, 0, width, height)

            gravity = Gravity.CENTER


            // Set the state list drawable as the background
            background = drawable

        } finally {
            a.recycle()

        }
    }




    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Invalidating lets onDraw read the new isPressed value and switch the drawable state.
        invalidate() // Redraw the button when the state changes
    }

    override fun onDraw(canvas: Canvas) {

            // The drawable is rebuilt on each draw, so changes to the colors or text take effect
            // on the next frame without replacing the background.
            val drawable = if (text.isNullOrEmpty()) {
                // Create the state list drawable for the button
                SolidIconButtonBackground.createIconButtonStateList(
                    context,
                    iconDrawable,
                    bottomSideColor,
                    topSurfaceColor,
                    topBorderColor
                )
            } else {
                SolidIconButtonBackground.createTextButtonStateList(
               context,
                    iconDrawable,
                    endIconDrawable,
                    bottomSideColor,
                    topSurfaceColor,
                    topBorderColor,
                    iconPadding,
                    text.toString(), "",
                    typeface.style,
                    letterSpacing.toDouble()/context.resources.displayMetrics.scaledDensity,

                    textSize/context.resources.displayMetrics.scaledDensity,
                    currentTextColor
                )
            }

            // Get the button's current state
            val state = if (isPressed) {
                // Only the pressed state is passed on; any other state gives the drawable an empty
                // state set.
                intArrayOf(android.R.attr.state_pressed)
            } else {
                intArrayOf()
            }

            // Set the state to the drawable
            drawable.state = state
            drawable.setBounds(0, 0, width, height)

            gravity = Gravity.CENTER
            // super.onDraw is not called, so the view's own text is not painted here; text shows
            // only when it is baked into the drawable.
            drawable.draw(canvas)
        }




    /**
     * Builds the background from the given string and sets it as the view's text.
     * If building fails, the trace is printed and the old background stays.
     */
    fun setButtonText(text:String){
        try {
            // Built from the new text before that text is assigned, so the view text only changes
            // if building the background succeeds.
            this.background= SolidIconButtonBackground.createTextButtonStateList(
                context,
                iconDrawable,
                endIconDrawable,
                bottomSideColor,
                topSurfaceColor,
                topBorderColor,
                iconPadding,
                text.toString(), "",
                typeface.style,
                letterSpacing.toDouble()/context.resources.displayMetrics.scaledDensity,

                textSize/context.resources.displayMetrics.scaledDensity,
                currentTextColor
            )
            this.text = text
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }
}
