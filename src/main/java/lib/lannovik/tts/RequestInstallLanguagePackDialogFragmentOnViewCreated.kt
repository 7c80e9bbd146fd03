package lib.lannovik.tts

import kotlinx.coroutines.awaitCancellation
import lib.page.core.BaseActivity2

/**
 * Keeps the banner ad of the hosting [BaseActivity2] paused until the calling coroutine
 * is cancelled, then starts it again.
 */
internal suspend fun pauseBannerUntilCancelled(
    fragment: RequestInstallLanguagePackDialogFragment,
) {
    // With no BaseActivity2 host or no ad controller, this returns at once without suspending, and
    // nothing is paused.
    val activity = fragment.requireActivity() as? BaseActivity2 ?: return
    val adController = activity.adController ?: return
    adController.pause()
    try {
        awaitCancellation()
    } finally {
        adController.start(activity)
    }
}
