package lib.page.core.events

import android.app.Activity

/** Asks the banners of [activity] to pause (a dialog covers them) or start again. */
class BannerControlEvent(@JvmField val activity: Activity, @JvmField val status: BannerStatus) {
    companion object {
        enum class BannerStatus { BANNER_START, BANNER_PAUSE }
    }
}
