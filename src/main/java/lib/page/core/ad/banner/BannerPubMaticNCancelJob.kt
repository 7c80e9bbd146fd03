/*
 * Runs a watchdog for the given banner that polls until two seconds after `currentTime` and then
 * reports failure on the main thread.
 */
package lib.page.core.ad.banner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import lib.page.core.util.CLog

// Gives up on the OpenWrap initialization of the banner after two seconds.
suspend fun CoroutineScope.bannerPubMaticNCancelJob(
        currentTime: Long, banner: BannerPubMatic_N){
        while (System.currentTimeMillis() - currentTime < 2000L) {
        delay(500)
        CLog.w("DEVTAG_AD : delay loop")
        }
        // The failure is skipped once the surrounding coroutine has been cancelled.
        if (this.isActive && System.currentTimeMillis() - currentTime > 2000L) {
        CLog.w("DEVTAG_AD : fail init")
        withContext(Dispatchers.Main) {
        banner.onLoadFailed("fail init")
        }
        }
        }
