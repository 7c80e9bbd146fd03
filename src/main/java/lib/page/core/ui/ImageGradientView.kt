/*
 * When `bitmap` is set, the view fills its whole measured area with one color taken from an image
 * instead of drawing the image. getColors extracts a palette on a background coroutine and takes
 * the most populous swatch, falling back to the per-pixel average of `bitmap`. It then swaps in a
 * new `paint` and calls postInvalidate so onDraw repaints. scaleBitmap resizes an image to a
 * target edge, cropBitmap cuts its top-left corner, and scaleAndCropBitmap chains the two.
 */
package lib.page.core.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.widget.ImageView
import androidx.palette.graphics.Palette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.util.CLog

@SuppressLint("AppCompatCustomView")
public class ImageGradientView protected constructor() : ImageView(null) {

    public var bitmap: Bitmap? = null

    public var paint: Paint = Paint()

    public fun scaleAndCropBitmap(source: Bitmap, width: Int, height: Int, fitWidth: Boolean): Bitmap {
        // The width is the scaling target, so with fitWidth the scaled width equals width: a
        // 1000x2000 source with width 500 and height 600 becomes 500x1000, then 500x600.
        val scaledBitmap = scaleBitmap(source, width, fitWidth)!!
        return cropBitmap(scaledBitmap, width, height)
    }

    public fun cropBitmap(original: Bitmap, width: Int, height: Int): Bitmap {
        // A requested size larger than the bitmap in either dimension returns the input unchanged
        // and not recycled.
        if (width > original.getWidth() || height > original.getHeight()) return original
        val croppedBitmap = Bitmap.createBitmap(original, 0, 0, width, height)
        // After a crop the input is recycled, so callers must not reuse `original`.
        if (croppedBitmap != original) {
            original.recycle()
        }
        return croppedBitmap
    }

    public fun getColors(bitmap: Bitmap) {
        CoroutineScope(Dispatchers.Default).launch {
            val paletteBuilder = Palette.from(bitmap)
            paletteBuilder.maximumColorCount(14)
            val palette: Palette
            try {
                palette = paletteBuilder.generate()
            } catch (ex: Exception) {
                return@launch
            }
            // The fallback averages the `bitmap` field, not the argument.
            var averageColor = getAverageColor()
            if (palette.swatches.isNotEmpty()) {
                // Use the most populous swatch
                val populationSwatches: ArrayList<Palette.Swatch?> = ArrayList<Palette.Swatch?>()
                populationSwatches.addAll(palette.swatches)
                // Null swatches sort as population 0.
                populationSwatches.sortWith(compareByDescending<Palette.Swatch?> { it?.population ?: 0 })
                averageColor = populationSwatches[0]!!.rgb
            }
            val newPaint = Paint()
            // Rebuilding the color from red, green and blue makes the fill opaque.
            newPaint.setColor(Color.rgb(Color.red(averageColor), Color.green(averageColor), Color.blue(averageColor)))
            paint = newPaint
            // postInvalidate is used because this runs off the main thread.
            postInvalidate()
        }
    }

    public fun scaleBitmap(source: Bitmap, maxResolution: Int, fitWidth: Boolean): Bitmap? {
        val originalWidth = source.getWidth()
        val originalHeight = source.getHeight()
        var newWidth = originalWidth
        var newHeight = originalHeight
        val scaleRatio: Float
        // For a 400x300 source with maxResolution 200, fitWidth gives ratio 0.5 and 200x150,
        // otherwise the height becomes 200 and the width 266 after truncation.
        if (fitWidth) {
            scaleRatio = maxResolution.toFloat() / originalWidth
            newWidth = maxResolution
            newHeight = (originalHeight * scaleRatio).toInt()
        } else {
            scaleRatio = maxResolution.toFloat() / originalHeight
            newHeight = maxResolution
            newWidth = (originalWidth * scaleRatio).toInt()
        }
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true)
    }

    public fun getAverageColor(): Int {
        // Below API 26 this always returns black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (bitmap == null) return Color.BLACK
            var red = 0L
            var green = 0L
            var blue = 0L
            var total = 0
            var y = 0
            while (y < bitmap!!.getHeight()) {
                var x = 0
                while (x < bitmap!!.getWidth()) {
                    val pixel = bitmap!!.getPixel(x, y)
                    total += 1
                    red += Color.red(pixel)
                    green += Color.green(pixel)
                    blue += Color.blue(pixel)
                    x++
                }
                y++
            }
            // Integer division truncates each channel mean.
            red /= total
            green /= total
            blue /= total
            return Color.rgb(red.toInt(), green.toInt(), blue.toInt())
        } else {
            return Color.BLACK
        }
    }

    override fun onDraw(canvas: Canvas) {
        CLog.d("JDOE_BG", "W: ${measuredWidth}, , H:  $measuredHeight")
        // With `bitmap` set the image itself is never drawn, only the solid rectangle.
        if (bitmap != null) {
            canvas.drawRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
    }
}
