package lib.page.core.briefing.mrec

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable

/**
 * Both lateinit properties must be assigned before any method here is called; reading either one
 * earlier throws UninitializedPropertyAccessException.
 */
@Stable
class MrecAdController {
    private lateinit var container: MrecWaterfallContainerV2
    private lateinit var adState: MutableState<AdState>

    fun getContainer(): MrecWaterfallContainerV2 = container

    fun getAdState(): AdState = adState.value

    fun setAdState(state: AdState) {
        adState.value = state
    }

    fun release() {
        container.dispose()
    }

    fun load() {
        // LOADING is set before load starts, so a callback that fires synchronously is not
        // overwritten afterwards.
        setAdState(AdState.LOADING)
        container.load(
            onLoaded = { setAdState(AdState.LOADED) },
            onFailed = { setAdState(AdState.FAILED) }
        )
    }
}
