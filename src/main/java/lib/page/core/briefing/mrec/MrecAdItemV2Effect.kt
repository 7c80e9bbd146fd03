/*
 * Lets a coroutine scope start the controller's ad load by calling its load.
 */
package lib.page.core.briefing.mrec

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadMrecAd(controller: MrecAdController) {
    controller.load()
}
