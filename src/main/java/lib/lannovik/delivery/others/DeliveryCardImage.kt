package lib.lannovik.delivery.others

import android.graphics.Bitmap
import android.view.View
import lib.lannovik.delivery.others.ImageExtension.saveImage
import lib.lannovik.delivery.others.ImageExtension.shareImage

/**
 * Download and share of a daily content card: the fragment's goneBtnForScreen(false) lays the card
 * out for the picture (buttons hidden, frame and app name shown) and captures it, the picture is
 * saved to the gallery or shared, and goneBtnForScreen(true) puts the screen back.
 */
private suspend fun cardImage(view: View, capture: suspend (Boolean) -> Bitmap?, share: Boolean) {
    val bitmap = capture(false)
    try {
        bitmap?.let { if (share) view.shareImage(it) else view.saveImage(it) }
    } finally {
        capture(true)
    }
}

internal suspend fun saveFunCard(f: DeliveryFunFragment) = cardImage(f.binding.root, f::goneBtnForScreen, false)
internal suspend fun shareFunCard(f: DeliveryFunFragment, view: View) = cardImage(view, f::goneBtnForScreen, true)

internal suspend fun downloadFunWord(f: DeliveryFourWordFragment) = cardImage(f.binding.root, f::goneBtnForScreen, false)
internal suspend fun shareFunWord(f: DeliveryFourWordFragment, view: View) = cardImage(view, f::goneBtnForScreen, true)

internal suspend fun downloadPattern(f: DeliveryPatternFragment) = cardImage(f.binding.root, f::goneBtnForScreen, false)
internal suspend fun sharePattern(f: DeliveryPatternFragment, view: View) = cardImage(view, f::goneBtnForScreen, true)

internal suspend fun btnOnClickDownload(f: DeliverySoundFragment) = cardImage(f.binding.root, f::goneBtnForScreen, false)
internal suspend fun btnOnClickShare(f: DeliverySoundFragment, view: View) = cardImage(view, f::goneBtnForScreen, true)

internal suspend fun DeliveryTalkFragment.downloadScreen() = cardImage(binding.root, ::goneBtnForScreen, false)

/** Shares the picture [capture] draws of the talk card. */
internal suspend fun DeliveryTalkFragment.shareScreen(capture: suspend () -> Bitmap?) {
    capture()?.let { binding.root.shareImage(it) }
}
