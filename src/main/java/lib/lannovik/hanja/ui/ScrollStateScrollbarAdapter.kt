/*
 * Bridges a Compose ScrollState to ScrollbarAdapter by converting pixel positions to 0..1
 * fractions. collect() must be composed for the values to update: it watches maxValue and value,
 * derives a rounded progress and a visible fraction, and writes them into the two float states
 * behind scrollOffset and visibleFraction. scrollTo maps a fraction back to pixels.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt

/**
 * Adapter for scrollable composables with [ScrollState], such as [Modifier.verticalScroll].
 */
internal class ScrollStateScrollbarAdapter(
    private val scrollState: ScrollState,
    private val isVertical: Boolean
) : ScrollbarAdapter {
    /**
     * Stays at 0, and the fraction below stays at 1, until collect() first emits.
     */
    private val scrollOffsetState = mutableFloatStateOf(0f)
    private val visibleFractionState = mutableFloatStateOf(1f)

    override val scrollOffset: State<Float>
        get() = scrollOffsetState

    override val visibleFraction: State<Float>
        get() = visibleFractionState

    /**
     * Clamps the fraction, then scales it to pixels; e.g. 0.5 with maxValue 800 scrolls to 400.
     */
    override suspend fun scrollTo(scrollOffset: Float) {
        scrollState.scrollTo(
            (scrollOffset.coerceIn(0f, 1f) * scrollState.maxValue).roundToInt()
        )
    }

    @Composable
    fun collect() {
        LaunchedEffect(scrollState) {
            // A max of 0 becomes 1 to avoid dividing by zero; progress rounds to three decimals
            // (value 333 of 1000 gives 0.333) so tiny moves yield equal pairs that
            // distinctUntilChanged drops.
            snapshotFlow { scrollState.maxValue to scrollState.value }
                .map { (max, value) ->
                    ProgressAndFraction(
                        progress = (max.coerceAtLeast(1).let { maxClamped ->
                            value.coerceIn(0, maxClamped)
                                .toFloat() / maxClamped.toFloat()
                        }).coerceIn(0f, 1f).let {
                            (it * 1000).roundToInt() / 1000f
                        },
                        visibleFraction = max.coerceAtLeast(1).toFloat().let { maxClamped ->
                            // a quarter of the scroll range stands in for the visible size
                            val viewport = maxClamped / 4f
                            // With max 2000 the viewport is 500, giving 500 / 2500 = 0.2.
                            viewport / (maxClamped + viewport)
                        }.coerceIn(0.02f, 1f)
                    )
                }
                .distinctUntilChanged()
                .collect { (progress, visibleFraction) ->
                    scrollOffsetState.floatValue = progress
                    visibleFractionState.floatValue = visibleFraction
                }
        }
    }

    data class ProgressAndFraction(
        val progress: Float,
        val visibleFraction: Float
    )
}
