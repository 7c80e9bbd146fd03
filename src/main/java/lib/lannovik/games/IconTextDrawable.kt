/*
 * Draws one row made of an optional start icon, a text and an optional end icon, with iconPadding
 * between neighbours, centred in the bounds; right-to-left layouts draw the row in reverse. The
 * icons become bitmaps and the row is measured once in init, so the intrinsic size is known from
 * construction. onBoundsChange then trims the bounds to that size, and draw places everything from
 * the measured height. Alpha and colour filter go to both paints, and the constant state rebuilds
 * an equal drawable from the constructor arguments.
 */
package lib.lannovik.games

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.graphics.drawable.toBitmap
import kotlin.math.max
import kotlin.math.roundToInt

class IconTextDrawable(
    private val iconDrawable: Drawable?,
    private val endIconDrawable: Drawable?,
    private val iconPadding: Float,

    private val text: String,
    private val typeface: Typeface,
    private val typefaceStyle: Int,
    private val letterSpacing: Float,
    @Dimension private val textSize: Float,
    @ColorInt private val textColor: Int,
) : Drawable() {
    /**
     * Created on first read, which is measure() during init; a null icon gives a null bitmap and
     * counts as absent everywhere.
     */
    private val startBitmap: Bitmap? by lazy { iconDrawable?.toBitmap() }
    private val endBitmap: Bitmap? by lazy { endIconDrawable?.toBitmap() }
    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        // Typeface.create derives the requested style, such as bold, from the given typeface.
        setTypeface(Typeface.create(typeface, typefaceStyle))
        // The drawable's own spacing and size: inside apply the bare names would be the paint's.
        this.letterSpacing = this@IconTextDrawable.letterSpacing
        this.textSize = this@IconTextDrawable.textSize
    }

    /**
     * Written by measure() and read by draw and the intrinsic-size getters; Volatile makes a write
     * visible to readers on other threads.
     */
    @Volatile
    private var intrinsicWidth: Int = 0

    @Volatile
    private var intrinsicHeight: Int = 0

    @Volatile
    private var textHeight: Int = 0

    /**
     * Must stay below the property declarations: initializers run in order, so placed earlier,
     * measure() would run before textPaint exists and the later initializers would reset its
     * results to 0.
     */
    init {
        measure()
    }

    override fun draw(canvas: Canvas) {
        val canvasBound = bounds
        // Top of the content, vertically centered within the bounds
        val contentTop = canvasBound.top + (canvasBound.height() - intrinsicHeight) / 2

        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

        val startBitmapWidth = startBitmap?.width ?: 0
        val endBitmapWidth = endBitmap?.width ?: 0

        // Number of padding gaps, one between each icon and the text: both icons give 2, one icon
        // 1, none 0.
        val distance = when {
            startBitmap != null && endBitmap != null -> 2
            startBitmap != null || endBitmap != null -> 1
            else -> 0
        }

        // Full row width, e.g. start 24, end 16, text 100, padding 8: 24+16+100+2*8 = 156; within
        // bounds 200 wide, drawX is left+22.
        val distanceBetweenResultContent = startBitmapWidth + endBitmapWidth + textPaint.measureText(text) + distance * iconPadding

        val drawX: Float = canvasBound.left + (canvasBound.width() - distanceBetweenResultContent) / 2

        var bitmapX: Float = drawX
        // ascent is negative and descent positive, so this centres the font's ascent-to-descent
        // box: height 24, ascent -18, descent 6 gives a baseline 18 below contentTop.
        val textBaseline: Float = contentTop + (intrinsicHeight - (textPaint.descent() + textPaint.ascent())) / 2f

        if (isRtl) {
            endBitmap?.let {
                // Int division: a 15-high icon in a 24-high row starts 4 below contentTop.
                val top = contentTop + (intrinsicHeight - it.height) / 2

                // The end icon is mirrored in right-to-left layouts
                canvas.save()
                // Rotates 180 degrees about the bitmap's centre so it stays in its slot; save and
                // restore keep the rotation off everything drawn later.
                canvas.rotate(180f, endBitmapWidth / 2 + bitmapX, (it.height / 2 + top).toFloat())
                canvas.drawBitmap(
                    it,
                    bitmapX,
                    top.toFloat(),
                    bitmapPaint
                )
                canvas.restore()

                // In right-to-left order the end icon takes the leftmost slot.
                bitmapX += endBitmapWidth + iconPadding
            }

            canvas.drawText(text, bitmapX, textBaseline, textPaint)
            bitmapX += textPaint.measureText(text) + iconPadding
            startBitmap?.let {
                canvas.drawBitmap(
                    it,
                    bitmapX,
                    (contentTop + (intrinsicHeight - it.height) / 2).toFloat(),
                    bitmapPaint
                )
            }
        } else {

            startBitmap?.let {
                canvas.drawBitmap(
                    it,
                    bitmapX,
                    (contentTop + (intrinsicHeight - it.height) / 2).toFloat(),
                    bitmapPaint
                )
                bitmapX += startBitmapWidth + iconPadding
            }

            canvas.drawText(text, bitmapX, textBaseline, textPaint)
            bitmapX += textPaint.measureText(text) + iconPadding
            endBitmap?.let {
                canvas.drawBitmap(
                    it,
                    bitmapX,
                    (contentTop + (intrinsicHeight - it.height) / 2).toFloat(),
                    bitmapPaint
                )
            }
        }
    }

    /**
     * Width sums the icons, the padding and the text's advance width; height is the tallest of the
     * icons and the text ink.
     */
    fun measure() {
        val rect = Rect()
        textPaint.getTextBounds(text, 0, text.length, rect)
        // Ink height of these glyphs, which can be smaller than the ascent-to-descent box that
        // draw centres.
        textHeight = rect.height()

        val widthResultContent = (startBitmap?.width ?: 0) + (endBitmap?.width ?: 0)

        val distance = when {
            startBitmap != null && endBitmap != null -> 2
            startBitmap == null && endBitmap == null -> 0
            else -> 1
        }

        // roundToInt rounds to nearest, e.g. 156.4 to 156; draw recomputes the unrounded width for
        // centring.
        intrinsicWidth = (widthResultContent + textPaint.measureText(text) + distance * iconPadding).roundToInt()
        intrinsicHeight = max(
            startBitmap?.height ?: 0, max(
                endBitmap?.height ?: 0,
                textHeight
            )
        )
    }

    /**
     * A new state each call, holding the same icon drawables and settings; newDrawable builds a
     * fresh instance that measures itself again.
     */
    override fun getConstantState(): ConstantState = IconTextConstantState(
        iconDrawable,
        endIconDrawable,
        iconPadding,
        text,
        typeface,
        typefaceStyle,
        letterSpacing,
        textSize,
        textColor
    )

    override fun getIntrinsicHeight(): Int = intrinsicHeight

    override fun getIntrinsicWidth(): Int = intrinsicWidth

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Trims the bounds to the intrinsic size at the top-left; setBounds calls onBoundsChange
        // only when the rect changes, so the nested call stops after one round.
        setBounds(
            bounds.left,
            bounds.top,
            bounds.left + intrinsicWidth,
            bounds.top + intrinsicHeight,
        )
    }

    override fun setAlpha(alpha: Int) {
        bitmapPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    inner class IconTextConstantState(
        private val startIconDrawable: Drawable?,
        private val endIconDrawable: Drawable?,
        private val iconPadding: Float,

        private val text: String,
        private val typeface: Typeface,
        private val typefaceStyle: Int,
        private val letterSpacing: Float,
        @Dimension private val textSize: Float,
        @ColorInt private val textColor: Int,
    ) : ConstantState() {
        override fun newDrawable(): Drawable = IconTextDrawable(
            startIconDrawable,
            endIconDrawable,
            iconPadding,
            text,
            typeface,
            typefaceStyle,
            letterSpacing,
            textSize,
            textColor
        )

        override fun getChangingConfigurations(): Int = 0
    }
}
