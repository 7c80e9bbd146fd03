/*
 * Completes the deferred with getBitmapFromView's bitmap; returns false if it was already
 * completed.
 */
package lib.lannovik.aichat.ui

import android.graphics.Bitmap
import kotlinx.coroutines.CompletableDeferred

private suspend fun ResponseGptFragment.goneViewForScreen(bitmap: CompletableDeferred<Bitmap>): Boolean {
    return bitmap.complete(getBitmapFromView())
}
