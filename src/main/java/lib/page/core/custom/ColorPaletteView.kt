/*
 * Shows a fixed grid of color swatches, 10 rows by 12 columns, and lets the user pick one by touch
 * or set one from code. onMeasure and onSizeChanged fix the cell size, onDraw paints the cells
 * inside a rounded clip and outlines the selected cell, and onTouchEvent and setSelectedColor both
 * write selectedRow, selectedColumn and nowSelectColor. Only touch selection calls mListener;
 * setSelectedColor just updates the state and redraws.
 */
package lib.page.core.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ColorPaletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * -1 means nothing selected; onDraw draws no outline until both indices are in range.
     */
    private var selectedRow = -1
    private var selectedColumn = -1

    /**
     * Set first by onMeasure, then overwritten from the real size in onSizeChanged; drawing and
     * touch hit-testing both use these, so touched cells line up with drawn ones.
     */
    private var cellWidth = 0f
    private var cellHeight = 0f

    private val selectorCornerRadius = 4f * resources.displayMetrics.density
    private val pathCornerRadius = 6f * resources.displayMetrics.density

    /**
     * Color of the selected cell, or null until a touch or setSelectedColor picks one.
     */
    var nowSelectColor: Int? = null
    var mListener: ((Int) -> Unit)? = null

    init {
        highlightPaint.style = Paint.Style.STROKE
        highlightPaint.color = Color.WHITE
        highlightPaint.strokeWidth = 2f * resources.displayMetrics.density

        shadowPaint.style = Paint.Style.STROKE
        shadowPaint.color = Color.parseColor("#40000000")
        shadowPaint.strokeWidth = 3f * resources.displayMetrics.density

    }

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // The clip path from onSizeChanged rounds the grid's outer corners; save and restore keep
        // the clip from outliving this draw.
        canvas.clipPath(clipPath)

        val rectF = RectF()

        // 繪製每個顏色格
        for (row in 0 until rowCount) {
            for (column in 0 until columnCount) {
                val left = column * cellWidth
                val top = row * cellHeight
                val right = left + cellWidth
                val bottom = top + cellHeight

                rectF.set(left, top, right, bottom)
                fillPaint.color = colorPalette[row][column]
                canvas.drawRect(rectF, fillPaint)
            }
        }

        // 繪製選中顏色的框
        if (selectedRow in 0..<rowCount && selectedColumn in 0..<columnCount) {
            val left = selectedColumn * cellWidth
            val top = selectedRow * cellHeight
            val right = left + cellWidth
            val bottom = top + cellHeight

            // Insetting by half the shadow's stroke keeps both strokes inside the cell, so the
            // rounded clip doesn't cut the outline on edge cells.
            val strokePadding = shadowPaint.strokeWidth / 2f
            rectF.set(left + strokePadding, top + strokePadding, right - strokePadding, bottom - strokePadding)

            // The wider translucent shadow goes first so the white stroke lies on top of it.
            canvas.drawRoundRect(rectF, selectorCornerRadius, selectorCornerRadius, shadowPaint)
            canvas.drawRoundRect(rectF, selectorCornerRadius, selectorCornerRadius, highlightPaint)
        }
        canvas.restore()
    }

    private val minCellSize = 26f * resources.displayMetrics.density

    /**
     * Square cells from the offered width, never below 26dp; the height spec is ignored. With 12
     * columns, 480px gives 40px cells and a 480x400 view; 240px at density 1 gives 20px, raised to
     * 26, so 312x260.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        val value = (width / columnCount).coerceAtLeast(minCellSize)
        cellWidth = value
        cellHeight = value

        val totalWidth = cellWidth * columnCount
        val totalHeight = cellHeight * rowCount
        setMeasuredDimension(totalWidth.toInt(), totalHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The laid-out size may differ from what onMeasure asked for, so cell size is recomputed
        // per axis and cells may stop being square.
        cellWidth = w.toFloat() / columnCount
        cellHeight = h.toFloat() / rowCount

        clipPath.reset()
        clipPath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), pathCornerRadius, pathCornerRadius,
            Path.Direction.CW)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Touches outside the view still map to an edge cell: x = -5 gives column 0 and x
                // past the right edge gives column 11. The listener fires only when the cell
                // changes, so dragging within one cell doesn't repeat it.
                val column = (event.x / cellWidth).toInt().coerceIn(0, columnCount - 1)
                val row = (event.y / cellHeight).toInt().coerceIn(0, rowCount - 1)
                if(row != selectedRow || column != selectedColumn){
                    selectedRow = row
                    selectedColumn = column
                    val color = colorPalette[selectedRow][selectedColumn]
                    nowSelectColor = color
                    mListener?.invoke(color)
                    invalidate()
                }
                return true
            }
            // Consumed so the gesture isn't passed on; the selection stays as it was.
            MotionEvent.ACTION_UP -> {
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 設定選中的顏色，並定位到對應的色格
     */
    fun setSelectedColor(color: Int) {
        // Tries an exact match first; the first matching cell in row-major order wins.
        for (row in 0 until rowCount) {
            for (column in 0 until columnCount) {
                if (colorPalette[row][column] == color) {
                    selectedRow = row
                    selectedColumn = column
                    nowSelectColor = color
                    invalidate() // 重繪
                    return
                }
            }
        }

        // 如果沒有完全匹配的顏色，找到最接近的顏色
        var closestDistance = Int.MAX_VALUE
        // Otherwise picks the cell with the least squared RGB distance, ignoring alpha; the sum is
        // at most 3 × 255² = 195075, so it fits in an Int. Ties keep the earlier cell. The first
        // cell always beats Int.MAX_VALUE, so some cell is chosen, and nowSelectColor becomes that
        // cell's color, not the color passed in.
        for (row in 0 until rowCount) {
            for (column in 0 until columnCount) {
                val currentColor = colorPalette[row][column]
                val distance = (Color.red(currentColor) - Color.red(color)) * (Color.red(currentColor) - Color.red(color)) +
                        (Color.green(currentColor) - Color.green(color)) * (Color.green(currentColor) - Color.green(color)) +
                        (Color.blue(currentColor) - Color.blue(color)) * (Color.blue(currentColor) - Color.blue(color))
                if (distance < closestDistance) {
                    closestDistance = distance
                    selectedRow = row
                    selectedColumn = column
                }
            }
        }
        nowSelectColor = colorPalette[selectedRow][selectedColumn]
        invalidate()
    }

    companion object {
        private val colorPalette = arrayOf(
            intArrayOf(-16777216, -15066598, -13421773, -11776948, -10066330, -8355712, -6710887, -5066062, -3355444, -2039584, -986896, -1),
            intArrayOf(-12711932, -12707068, -12703484, -12699900, -16171516, -16499149, -16502466, -16509122, -14482370, -12712937, -12712917, -12712898),
            intArrayOf(-9957624, -9949432, -9943800, -9938168, -15702008, -16226219, -16231832, -16242584, -12908440, -9959384, -9959352, -9959320),
            intArrayOf(-7006450, -6994930, -6986738, -6978802, -15100658, -15821446, -15829355, -15844459, -11137387, -7008709, -7008664, -7008619),
            intArrayOf(-4120299, -4105707, -4095467, -4085227, -14368491, -15351393, -15361599, -15380543, -9366079, -4123313, -4123256, -4123199),
            intArrayOf(-1822171, -1805787, -1794523, -1783003, -13245403, -14293826, -14305052, -14326300, -7658012, -1825435, -1825372, -1825308),
            intArrayOf(-1678245, -1666213, -1658021, -1649573, -10033573, -10754357, -10762522, -10778138, -5940250, -1680503, -1680456, -1680410),
            intArrayOf(-1469813, -1461877, -1456245, -1450869, -7083637, -7607850, -7613463, -7623703, -4355095, -1471573, -1471542, -1471511),
            intArrayOf(-1197642, -1192778, -1189706, -1186378, -4526666, -4788766, -4792083, -4798227, -2902291, -1198392, -1198374, -1198355),
            intArrayOf(-861479, -859175, -857639, -856103, -2362663, -2493715, -2495246, -2498062, -1648142, -861727, -861718, -861710)
        )

        /**
         * All rows have 12 entries; the loops take the column count from the first row and index
         * every row with it.
         */
        private val rowCount = colorPalette.size
        private val columnCount = colorPalette[0].size
    }
}
