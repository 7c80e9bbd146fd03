/*
 * onMeasure measures each visible child against the inner width and counts how many times the row
 * wraps. It keeps one rowHeight, the tallest child plus its verticalSpacing, that applies to every
 * row. onLayout then repeats the same left-to-right walk and steps down by that stored rowHeight,
 * so a measure pass must come first. Every child must carry this class's LayoutParams, because
 * both passes cast to it without a check.
 */
package lib.lannovik.utils

import android.view.View
import android.view.ViewGroup
import kotlin.math.max

// Places children left to right and wraps to a new row when the available width is exceeded.
class FlowLayout protected constructor() : ViewGroup(null) {
    /**
     * Written by onMeasure and read by onLayout; rows shorter than the tallest child still advance
     * by this full height.
     */
    private var rowHeight = 0

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    /**
     * Default children get a spacing of 1 pixel both horizontally and vertically.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams? {
        return LayoutParams(1, 1)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams? {
        // The incoming params are discarded, so converted children also end up with a spacing of 1
        // in each direction.
        return LayoutParams(1, 1)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        val width = r - l
        var xPosition = paddingLeft
        var yPosition = paddingTop
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val childParams = child.layoutParams as LayoutParams
            // Wrapping here compares against the full width r - l, while onMeasure compares
            // against the width minus both paddings.
            if (xPosition + childWidth > width) {
                xPosition = paddingLeft
                yPosition += rowHeight
            }
            child.layout(xPosition, yPosition, xPosition + childWidth, yPosition + childHeight)
            // Spacing is added after every child, including the last in a row, before the next
            // wrap check.
            xPosition += childWidth + childParams.horizontalSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        MeasureSpec.getMode(widthMeasureSpec)
        // Both sizes exclude padding; width is also what onMeasure finally reports as the measured
        // width.
        var width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var height = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        val count = childCount
        var xPosition = paddingLeft
        var yPosition = paddingTop
        val heightMode = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
            MeasureSpec.AT_MOST
        else MeasureSpec.UNSPECIFIED

        // Children are capped at the inner height only when the parent is AT_MOST; EXACTLY and
        // UNSPECIFIED parents both measure children unbounded.
        val childHeightMeasureSpec = if (heightMode == MeasureSpec.AT_MOST)
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        else
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        rowHeight = 0
        var wraps = 0
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val childParams = child.layoutParams as LayoutParams
            val childWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            val childWidth = child.measuredWidth
            // rowHeight only grows, so one tall child sets the row height for all rows.
            rowHeight = max(rowHeight, child.measuredHeight + childParams.verticalSpacing)
            // Example: inner width 300, paddingLeft 0, children 120 wide with spacing 10. x goes
            // 0, then 130, then 260; the third child gives 260 + 120 > 300, so x resets and wraps
            // becomes 1.
            if (xPosition + childWidth > width) {
                xPosition = paddingLeft
                wraps++
            }
            xPosition += childWidth + childParams.horizontalSpacing
        }
        // With paddingTop 0, rowHeight 50 and 1 wrap, yPosition is 50 and the content height is 50
        // + 50 = 100.
        yPosition = paddingTop + wraps * rowHeight
        // UNSPECIFIED takes the content height. AT_MOST takes it only when it is smaller than the
        // inner height. Otherwise, for EXACTLY or content that is too tall, the inner height is
        // kept.
        height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            yPosition + rowHeight
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
            && yPosition + rowHeight < height) {
            yPosition + rowHeight
        } else height

        setMeasuredDimension(width, height)
    }

    /**
     * The spacings are stored here, and the base width and height are both passed as 0.
     */
    class LayoutParams(
        internal val horizontalSpacing: Int,
        internal val verticalSpacing: Int
    ) : ViewGroup.LayoutParams(0, 0)
}
