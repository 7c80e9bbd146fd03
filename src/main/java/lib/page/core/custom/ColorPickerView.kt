/*
 * Draws a color ring around a white disk and reports the ring color under the user's finger.
 * onMeasure sizes a square and the disk, onDraw translates to the center and paints ring, disk and
 * a selection dot, and onTouchEvent turns the touch angle into a fraction from 0 to 1 that
 * interpolateColor maps onto gradientColors. The picked color is kept in centerPaint's color and
 * nowSelectColor and passed to mListener. setInitClickPosition goes the other way, searching the
 * gradient for a color to place the dot.
 */
package lib.page.core.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import lib.page.core.util.Utils as UiUtil

class ColorPickerView : View {
    private lateinit var ringPaint: Paint
    private lateinit var centerPaint: Paint
    private lateinit var indicatorPaint: Paint
    private lateinit var indicatorBorderPaint: Paint
    private lateinit var gradientColors: IntArray

    var mListener: ((Int) -> Unit)? = null
    var nowSelectColor:Int? = null

    /**
     * inCenter records whether the current gesture began on the disk; centerSelected tracks
     * whether the finger is over the disk during that gesture.
     */
    private var inCenter = false
    private var centerSelected = false
    private var centerX = 0
    private var centerY = 0
    private var centerRadius = 0
    private var indicatorRadius = 0
    private var indicatorBorderRadius = 0
    /**
     * Dot position relative to the center, in the frame onDraw translates to.
     */
    private var selectionX = 0f
    private var selectionY = 0f
    constructor(context: Context?) : super( context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)  {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)  {
        init()
    }

    private fun init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        inCenter = false
        // The first and last entries are equal, so the ring shows no seam where the sweep closes.
        gradientColors = intArrayOf(-8323073,-12219425,-14588455, -16777216,-4539718, -8323073)
        ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = UiUtil.getPixel(9).toFloat()
            // Centered on the origin onDraw translates to, so each angle shows the color a touch there picks.
            shader = SweepGradient(0f, 0f, gradientColors, null)
        }
        centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
        indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
        indicatorBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 2.0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Pulls the stroke's centerline in by half its width so the ring's outer edge touches the
        // view's edge.
        val ringRadius = centerX.toFloat() - ringPaint.strokeWidth * 0.5f
        canvas.translate(centerX.toFloat(), centerY.toFloat())
        canvas.drawOval(
            RectF(-ringRadius, -ringRadius, ringRadius, ringRadius), this.ringPaint
        )
        canvas.drawCircle(0.0f, 0.0f, centerRadius.toFloat(), centerPaint)
        if (this.selectionY != 0.0f && this.selectionX != 0.0f) {
            canvas.drawCircle(
                this.selectionX,
                this.selectionY,
                indicatorRadius.toFloat(),
                indicatorPaint
            )
            canvas.drawCircle(
                this.selectionX,
                this.selectionY,
                indicatorBorderRadius.toFloat(),
                indicatorBorderPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A square as wide as the width offered. The center disk fills the zone onTouchEvent treats
        // as the center; the indicator's radius is the ring's thickness.
        centerX = MeasureSpec.getSize(widthMeasureSpec) / 2
        centerY = centerX
        centerRadius = centerX - UiUtil.getPixel(89)
        indicatorRadius = ringPaint.strokeWidth.toInt()
        indicatorBorderRadius = indicatorRadius
        setMeasuredDimension(centerX * 2, centerY * 2)
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Coordinates become relative to the center, and the dot follows every touch, including
        // ones on the disk.
        val x = event.x - centerX
        val y = event.y - centerY
        selectionX = x
        selectionY = y
        //離touch中心點的距離
        val dis = hypot(x.toDouble(), y.toDouble())
        //是否在中心點
        val realInCenter = dis <= centerX - UiUtil.getPixel(89) * 1.0f
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //如果位在中心圈圈
                //inCenter = 接觸位置是中心
                inCenter = realInCenter
                if(inCenter){
                    centerSelected = true
                    if (centerSelected != realInCenter) {
                        centerSelected = realInCenter
                        invalidate()
                    }
                }else{
                    //note atan2 弧度取得
                    //弧度轉角度 6.2832
                    var angle = atan2(y.toDouble(), x.toDouble()).toFloat() / 6.283185f
                    if (angle < 0.0f) {
                        angle += 1.0f
                    }
                    centerPaint.color = interpolateColor(gradientColors, angle)
                    nowSelectColor = centerPaint.color
                    invalidate()
                }
                // Called on every down, even on the disk, where it passes the color already shown
                // there.
                mListener?.invoke(centerPaint.color)
            }
            MotionEvent.ACTION_MOVE -> {
                if (inCenter) {
                    if (centerSelected != realInCenter) {
                        centerSelected = realInCenter
                        invalidate()
                        mListener?.invoke(centerPaint.color)
                    }
                } else {
                    // Dragging from the ring onto the disk keeps the last ring color and only
                    // redraws the dot.
                    if (!realInCenter) {
                        var angle = atan2(y.toDouble(), x.toDouble()).toFloat() / 6.283185f
                        if (angle < 0.0f) {
                            angle += 1.0f
                        }
                        centerPaint.color = interpolateColor(gradientColors, angle)
                        nowSelectColor = centerPaint.color
                        mListener?.invoke(centerPaint.color)
                    }

                    invalidate()
                }

            }
            // Release leaves the color as it is; only a gesture that began on the disk clears
            // inCenter.
            MotionEvent.ACTION_UP ->
                if (inCenter) {
                    inCenter = false
                    invalidate()
                }
        }
        return true
    }
    /**
     * Rounds to the nearest step: 0 to 255 at 0.5 gives 0 + round(127.5) = 128.
     */
    private fun interpolate(start: Int, end: Int, fraction: Float): Int =
        start + Math.round(fraction * (end - start))

    /**
     * 插值计算颜色
     */
    private fun interpolateColor(colors: IntArray, unit: Float): Int {
        // Values outside 0..1 clamp to the end colors.
        if (unit <= 0f) {
            return colors[0]
        }

        if (unit >= 1.0f) {
            return colors[colors.size - 1]
        }

        // With six colors, unit 0.5 gives p = 2.5, so i = 2 and t = 0.5: halfway between colors[2]
        // and colors[3] in each channel, alpha included. The unit >= 1 check keeps i + 1 inside
        // the array.
        val p = unit * (colors.size - 1)
        val i = p.toInt()
        val t = p - i
        val c0 = colors[i]
        val c1 = colors[i + 1]

        val a = interpolate(Color.alpha(c0), Color.alpha(c1), t)
        val r = interpolate(Color.red(c0), Color.red(c1), t)
        val g = interpolate(Color.green(c0), Color.green(c1), t)
        val b = interpolate(Color.blue(c0), Color.blue(c1), t)

        return Color.argb(a, r, g, b)
    }

    /**
     * 根据颜色计算点位在画布上的位置
     */
    private fun findPositionOf(targetColor: Int, tolerance: Int = 2): Pair<Float, Float>? {
        // Samples 1001 evenly spaced fractions from 0 to 1 and returns the first whose color is
        // within tolerance in each RGB channel, ignoring alpha; a color off the gradient gives
        // null.
        for (i in 0..1000) { // 遍历整个角度范围
            val unit = i / 1000f
            val color = interpolateColor(gradientColors, unit)
            if (isWithinTolerance(color, targetColor, tolerance)) {
                // Turns the fraction back into an angle, the reverse of onTouchEvent's mapping,
                // and places the point on the ring's centerline relative to the center.
                val angle = unit * 2 * PI// 弧度
                val ringRadius = centerX.toFloat() - ringPaint.strokeWidth * 0.5f
                val x = ringRadius * cos(angle)//弧度轉座標
                val y = ringRadius * sin(angle)//弧度轉座標
                return Pair(x.toFloat(), y.toFloat())
            }
        }
        return null // 如果没有找到颜色
    }
    private fun isWithinTolerance(c1: Int, c2: Int, tolerance: Int): Boolean {
        val r1 = Color.red(c1)
        val g1 = Color.green(c1)
        val b1 = Color.blue(c1)

        val r2 = Color.red(c2)
        val g2 = Color.green(c2)
        val b2 = Color.blue(c2)

        return abs(r1 - r2) <= tolerance &&
                abs(g1 - g2) <= tolerance &&
                abs(b1 - b2) <= tolerance
    }


    /**
     * Only moves the dot; centerPaint, nowSelectColor and mListener are left as they are, and the
     * dot shows there on the next draw. Uses centerX, so it lands on the ring only after onMeasure
     * has run.
     */
    fun setInitClickPosition(targetColor : Int){
        val position = findPositionOf(targetColor = targetColor)
        if (position != null) {
            selectionX = position.first
            selectionY = position.second
            Log.d("ColorPicker", "Color found at x=${position.first}, y=${position.second}")
        } else {
            Log.d("ColorPicker", "Color not found in gradient")
        }
    }
}
