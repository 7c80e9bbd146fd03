/*
 * Draws the statistics main layout onto the supplied canvas, then hands the caller's bitmap to the
 * shared deferred and cancels the activity's screen job.
 */
package lib.lannovik.learnstatistics

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

internal class LearnStatisticsActivityGetBitmapFromView(
    private val activity: LearnStatisticsActivity,
    private val canvas: Canvas,
    private val deferredRef: Ref.ObjectRef<CompletableDeferred<Bitmap?>>,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke() {
        val binding = activity.binding
        binding.layoutLearnStatisticsMain.draw(canvas)

        activity.goneBtnForScreen(true)

        // A complete on an already completed deferred is ignored and returns false.
        deferredRef.element!!.complete(bitmap)

        activity.screenjob.cancel()
    }
}
