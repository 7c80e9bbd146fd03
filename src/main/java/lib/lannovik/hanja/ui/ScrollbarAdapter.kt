package lib.lannovik.hanja.ui

import androidx.compose.runtime.State

/**
 * Values are exposed as Compose State, so readers recompose whenever the adapter updates them.
 */
interface ScrollbarAdapter {
    /**
     * State representing the current scroll offset, from 0 (start) to 1 (end)
     */
    val scrollOffset: State<Float>

    /**
     * State representing the visible fraction, from 0.02f (an extremely small component
     * that is probably below the minimum dimensions of the container and should be adjusted
     * upwards) to 1.0f (the entire component is already visible on screen and scrolling is
     * unnecessary)
     */
    val visibleFraction: State<Float>

    /**
     * Scroll to the given scroll offset. The offset will be from 0 (start) to 1 (end).
     */
    suspend fun scrollTo(scrollOffset: Float)
}
