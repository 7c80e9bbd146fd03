/*
 * Rotates each bitmap Coil loads by a fixed angle, ignoring the requested size.
 */
package lib.lannovik.aichatbot.util

import android.graphics.Bitmap
import android.graphics.Matrix

import coil3.size.Size
import coil3.transform.Transformation

class RotateTransformation(private val degrees: Float): Transformation() {

    /**
     * Embeds the angle so results for different angles are cached separately.
     */
    override val cacheKey: String = "rotate_$degrees"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Angles that are not multiples of 90 enlarge the output to the rotated bounds, and
        // filtering smooths the resampled pixels.
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
    }
}
