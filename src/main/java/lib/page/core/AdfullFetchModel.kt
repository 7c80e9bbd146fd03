package lib.page.core

import lib.page.core.ad.dialog.AdFullDialog

/** State of one action's full-screen ad in BaseApplication.adFullMap. */
class AdfullFetchModel {
    var action: String = ""

    /** True while the ad config is being fetched for [action]. */
    var isFetching: Boolean = false

    /** The loaded (or loading) dialog, with the time its load started. */
    var dialog: AdFullDialog? = null
    var loadTime: Long = 0L
}
