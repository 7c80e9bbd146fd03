/*
 * Adapts a controller to a DisposableEffect result, so leaving composition releases its container.
 */
package lib.page.core.briefing.mrec

import androidx.compose.runtime.DisposableEffectResult

internal class MrecAdControllerDisposable(
    private val controller: MrecAdController,
) : DisposableEffectResult {
    override fun dispose() {
        controller.release()
    }
}
