/*
 * Pairs one waterfall ad container with an observable ad state that load drives: load sets
 * LOADING, then the container's callbacks set LOADED or FAILED.
 */
package lib.page.core.briefing.mrec

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

/**
 * Owns the row's ad container, built from the given context, and its state, which starts in
 * LOADING.
 */
@Stable
class MrecAdController(context: Context) {
    private val container: MrecWaterfallContainerV2 = MrecWaterfallContainerV2(context)
    private val adState: MutableState<AdState> = mutableStateOf(AdState.LOADING)

    fun getContainer(): MrecWaterfallContainerV2 = container

    /**
     * Reads through MutableState, so a composable that calls this recomposes when the state
     * changes.
     */
    fun getAdState(): AdState = adState.value

    fun setAdState(state: AdState) {
        adState.value = state
    }

    fun release() {
        container.dispose()
    }

    fun load() {
        // Reset first so that a repeated load shows LOADING again until a callback fires.
        setAdState(AdState.LOADING)
        container.load(
            onLoaded = { setAdState(AdState.LOADED) },
            onFailed = { setAdState(AdState.FAILED) }
        )
    }
}
