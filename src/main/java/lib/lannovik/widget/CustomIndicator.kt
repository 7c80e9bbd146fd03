/*
 * Draws one dot per page for a ViewPager2 and animates the dots as pages scroll. Dots are inflated
 * into binding.layout2 and mirrored in indicators, and the selected dot is widened and coloured
 * differently. bindViewPager rebuilds the dots and registers a page callback. For the two pages
 * straddling the scroll position, that callback blends their colours and interpolates their
 * widths, using positions taken modulo the dot count.
 */
package lib.lannovik.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.viewpager2.widget.ViewPager2

import lib.lannovik.R
import lib.lannovik.databinding.LayoutCustomIndicatorBinding

import kotlin.math.ceil
import kotlin.math.floor

class CustomIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    lateinit var binding: LayoutCustomIndicatorBinding

    var indicatorSize = 20
    var indicatorMargin = 15
    /**
     * Half the size makes a square dot round; this is recomputed in setTypedArray because the size
     * may change there.
     */
    var indicatorCornerRadius = indicatorSize * 0.5f
    var selectedWidthScale = 2

    var indicatorColor = ContextCompat.getColor(context, R.color.black_222_alpha_20)
    var selectedIndicatorColor = ContextCompat.getColor(context, R.color.black_4a)
    var indicators: MutableList<ImageView>
    /**
     * Remembered so a later bindViewPager can unregister the previous callback from the previous
     * pager.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var boundPager: ViewPager2? = null

    init {
        indicators = mutableListOf()
        inflateBinding(context)
        readAttributes(attrs)
    }

    /**
     * Each read falls back to the field's current value when the attribute is absent. The array is
     * recycled at the end and must not be read afterwards.
     */
    private fun setTypedArray(typedArray: TypedArray) {
        indicatorSize = typedArray.getDimensionPixelSize(R.styleable.CustomIndicator_customIndicatorSize,indicatorSize)
        indicatorCornerRadius = indicatorSize * 0.5f
        selectedWidthScale = typedArray.getDimensionPixelSize(R.styleable.CustomIndicator_selectedIndicatorWidthScale,selectedWidthScale)
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CustomIndicator_indicatorMargin,indicatorMargin)
        indicatorColor = typedArray.getColor(R.styleable.CustomIndicator_indicatorColor,indicatorColor)
        selectedIndicatorColor = typedArray.getColor(R.styleable.CustomIndicator_selectedIndicatorColor,selectedIndicatorColor)
        typedArray.recycle()
    }

    private fun addIndicator(index:Int, selectedPosition:Int) {

        val indicatorLayout = LayoutInflater.from(context).inflate(R.layout.layout_indicator, this, false)
        val indicator = indicatorLayout.findViewById<ImageView>(R.id.image_dot)!!
        // The dot's background must be a GradientDrawable and its layout params
        // LinearLayout.LayoutParams, or these casts throw.
        val drawable = indicator.background as GradientDrawable
        drawable.setColor(if (index==selectedPosition) selectedIndicatorColor else  indicatorColor)
        indicator.background = drawable

        val layoutParams = indicator.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = indicatorSize
        // With size 20 and scale 2, the selected dot is 40px wide and the others 20px.
        layoutParams.width = if (index==selectedPosition) indicatorSize * selectedWidthScale else  indicatorSize
        layoutParams.setMargins(indicatorMargin, 0, 0, 0)
        layoutParams.setMargins(0, 0, indicatorMargin, 0)
        (indicator.background as GradientDrawable).cornerRadius = indicatorCornerRadius
        indicators.add(indicator)
        binding.layout2.addView(indicatorLayout)
    }

    private fun widthForOffset(offset: Float):Float {
        // Interpolates linearly from the selected width at offset 0 to the plain size at offset 1;
        // size 20, scale 2 and offset 0.25 give 5 + 30 = 35.
        return (indicatorSize.toFloat() * offset) + indicatorSize.toFloat() * selectedWidthScale * (1-offset)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomIndicator
        )

        setTypedArray(array)
    }

    private fun inflateBinding(context: Context) {
        binding = LayoutCustomIndicatorBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    private fun blendColors(firstPosition:Int, secondPosition:Int, positionOffset:Float) {
        // blendARGB returns its first colour at ratio 0, so the dot being left fades from selected
        // to normal as the offset grows while the next dot does the reverse.
        val selected = ColorUtils.blendARGB(selectedIndicatorColor, indicatorColor, positionOffset)
        val  nonselected = ColorUtils.blendARGB(indicatorColor, selectedIndicatorColor, positionOffset)
        val count = binding.layout2.childCount
        // The modulo maps pager positions past the last dot back onto the dots, so position 4 with
        // 3 dots is dot 1; at least one dot must exist.
        val index1 = firstPosition % count
        val view1 = indicators[index1]
        val d1 = indicators[index1].background as GradientDrawable
        d1.setColor(selected)
        view1.background = d1

        val index2 = (secondPosition % count)
        val view2 = indicators[index2]
        val d2 = indicators[index2].background as GradientDrawable
        d2.setColor(nonselected)
        view2.background = d2
    }

    private fun resizeIndicators(firstPosition:Int, secondPosition:Int, positionOffset:Float) {
        val firstWidth = widthForOffset(positionOffset)
        // The two widths mirror each other: offset 0.25 with size 20 and scale 2 gives 35 and 25,
        // and toInt truncates fractions.
        val secondWidth = widthForOffset(1 - positionOffset)

        val count = binding.layout2.childCount
        val firstParams = indicators[firstPosition % count].layoutParams
        val secondParams = indicators[secondPosition % count].layoutParams
        firstParams.width = firstWidth.toInt()
        secondParams.width = secondWidth.toInt()
        indicators[firstPosition % count].layoutParams = firstParams
        indicators[secondPosition % count].layoutParams = secondParams
    }

    fun bindViewPager(viewPager2: ViewPager2, realCount:Int, startPosition:Int) {

        // Old dots and their list entries are cleared first so rebinding does not duplicate them;
        // startPosition only picks which dot starts selected.
        binding.layout2.removeAllViews()
        indicators.clear()
        for (i in 0..<realCount) {
            addIndicator(i, startPosition)
        }

        pageCallback?.let { boundPager?.unregisterOnPageChangeCallback(it) }
        boundPager = viewPager2
        viewPager2.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val f = position + positionOffset
                // Floor and ceil of position plus offset name the pages on either side, so
                // position 2 with offset 0.4 gives 2 and 3. At offset 0 they are equal and nothing
                // is updated.
                val firstPosition = floor(f).toInt()
                val secondPosition = ceil(f ).toInt()
                if (firstPosition != secondPosition) {
                    blendColors(firstPosition, secondPosition, positionOffset)
                    resizeIndicators(firstPosition, secondPosition, positionOffset)
                }
            }
        }.also { pageCallback = it })
    }
}
