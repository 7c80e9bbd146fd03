/*
 * Completes the shared deferred with a bitmap of the scroll layout, sized to its first child's
 * width and height.
 */
package lib.lannovik.learnstatistics

import android.graphics.Bitmap
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

internal class LearnStatisticsActivityGoneBtnForScreen(
    private val completeFirst: Boolean,
    private val deferredRef: Ref.ObjectRef<CompletableDeferred<Bitmap?>>,
    private val activity: LearnStatisticsActivity
) {
    suspend operator fun invoke() {
        // CompletableDeferred keeps only its first value, so with completeFirst set, waiters
        // receive null and the later complete returns false.
        if(completeFirst){
            deferredRef.element!!.complete(null)
        }
        deferredRef.element!!.complete(
            run {
                val binding = activity.binding
                val layoutLearnStatisticsScroll = binding.layoutLearnStatisticsScroll
                val width = binding.layoutLearnStatisticsScroll.getChildAt(0).width
                val height = binding.layoutLearnStatisticsScroll.getChildAt(0).height
                activity.getBitmapFromView(layoutLearnStatisticsScroll, width, height)
            }
        )
    }
}
