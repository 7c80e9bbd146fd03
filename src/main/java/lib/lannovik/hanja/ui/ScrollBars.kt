/*
 * Draws a Compose scrollbar: a track filling the given bounds and a thumb whose length follows the
 * adapter's visibleFraction and whose position follows its scrollOffset, both read as fractions of
 * the track. The thumb fades in when the offset changes and fades out after style.hideDelay unless
 * the style keeps it always visible. Dragging the thumb moves it with the finger and calls
 * adapter.scrollTo with the new fraction. The remember functions keep one adapter per scroll state
 * and call its collect on every composition before handing it to the scrollbar.
 */
package lib.lannovik.hanja.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Static composition local whose default is a plain ScrollbarStyle(); VerticalScrollbar reads it
 * when no style is passed.
 */
val LocalScrollbarStyle = staticCompositionLocalOf { ScrollbarStyle() }

@Composable
fun rememberScrollbarAdapter(
    state: ScrollState,
    isVertical: Boolean = true,
): ScrollbarAdapter {
    // Keyed on both state and isVertical, so changing either builds a fresh adapter while plain
    // recompositions reuse the same one.
    val adapter = remember(state, isVertical) {
        ScrollStateScrollbarAdapter(
            scrollState = state,
            isVertical = isVertical,
        )
    }
    // Runs on every composition, not only when the adapter is created.
    adapter.collect()
    return adapter
}

/**
 * Always builds a vertical adapter for the given ScrollState.
 */
@Composable
fun rememberScrollStateScrollbarAdapter(state: ScrollState): ScrollbarAdapter = rememberScrollbarAdapter(state, true)

/**
 * Resolves to the LazyListState overload below, not the ScrollState one.
 */
@Composable
fun rememberLazyListScrollbarAdapter(state: LazyListState): ScrollbarAdapter = rememberScrollbarAdapter(state)

@Composable
fun rememberScrollbarAdapter(state: LazyListState): ScrollbarAdapter {
    // Keyed only on the list state; there is no orientation argument here.
    val adapter = remember(state) {
        LazyListScrollbarAdapter(state)
    }
    adapter.collect()
    return adapter
}

@Composable
fun AndroidScrollbar(
    adapter: ScrollbarAdapter,
    isVertical: Boolean,
    modifier: Modifier,
    style: ScrollbarStyle,
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val viewConfiguration = LocalViewConfiguration.current
    val scrollOffset = adapter.scrollOffset
    val visibleFraction = adapter.visibleFraction
    // The style value seeds this only on first composition; later changes to isAlwaysVisible reach
    // the thumb through the effect below.
    val isThumbVisible = remember {
        mutableStateOf(style.isAlwaysVisible)
    }
    val isDragging = remember {
        mutableStateOf(false)
    }

    // These three values are the effect keys: each scroll movement, style change or drag
    // start/stop cancels the running effect and starts a new one, so a pending hide is dropped and
    // the thumb hides hideDelay after the last change.
    val motionKey = scrollOffset.value
    val alwaysVisible = style.isAlwaysVisible
    val dragActive = isDragging.value

    LaunchedEffect(motionKey, alwaysVisible, dragActive) {
        if (style.isAlwaysVisible) {
            isThumbVisible.value = true
            return@LaunchedEffect
        }

        // While a drag is active the thumb stays as it is; the restart caused by the drag flag
        // turning false schedules the hide.
        if (isDragging.value) {
            return@LaunchedEffect
        }

        isThumbVisible.value = true
        delay(style.hideDelay)
        // The flag is checked again after the wait before hiding.
        if (!isDragging.value) {
            isThumbVisible.value = false
        }
    }

    // Alpha eases between fully shown and hidden over fadeDuration milliseconds.
    val animatedAlpha = animateFloatAsState(
        targetValue = if (isThumbVisible.value) 1f else 0f,
        animationSpec = tween(durationMillis = style.fadeDuration),
        label = "scrollbarAlpha",
    )
    // While dragging, the thumb follows the finger instead of the adapter's offset
    val dragPosition = remember { mutableFloatStateOf(0f) }
    val displayPosition = if (isDragging.value) {
        dragPosition.floatValue
    } else {
        scrollOffset.value
    }

    // Alpha is applied to the whole track, so the track fades together with the thumb.
    var modifierWithAlpha = modifier
        .alpha(animatedAlpha.value)
        .clip(style.shape)
        .background(style.trackColor)

    BoxWithConstraints(modifier = modifierWithAlpha) {
        // Track length in pixels along the scrolling axis.
        val trackSizePx = with(density) { if (isVertical) maxHeight.toPx() else maxWidth.toPx() }
        val minimalThumbSizePx = with(density) { style.minimalHeight.toPx() }
        // The fraction is clamped to at least 0.02, raised to the minimal size and capped at the
        // track; e.g. a 400px track with fraction 0.25 gives a 100px thumb, while fraction 0.001
        // gives 8px and is then raised to the minimal size if that is larger.
        val thumbSizePx = max(minimalThumbSizePx, visibleFraction.value.coerceIn(0.02f, 1f) * trackSizePx).coerceAtMost(trackSizePx)

        // Nothing is drawn inside the track when there is no room to lay out a thumb.
        if (trackSizePx <= 0f || thumbSizePx <= 0f) {
            return@BoxWithConstraints
        }

        val insetPx = with(density) { 2.dp.toPx() }
        // The thumb keeps a 2dp gap at each end; e.g. track 400px, thumb 100px, inset 4px at
        // density 2 gives travel 292px, so offset 0.5 puts the thumb top at 4 + 146 = 150px.
        val travelRange = (trackSizePx - thumbSizePx - 2f * insetPx).coerceAtLeast(0f)
        val offsetPx = (displayPosition.coerceIn(0f, 1f) * travelRange).coerceIn(0f, travelRange)

        val thumbModifier = if (isVertical) {
            Modifier
                .align(Alignment.TopCenter)
                .offset { IntOffset(0, (insetPx + offsetPx).roundToInt()) }
                .fillMaxWidth()
                .height(with(density) { thumbSizePx.toDp() })
        } else {
            Modifier
                .align(Alignment.CenterStart)
                .offset { IntOffset((insetPx + offsetPx).roundToInt(), 0) }
                .fillMaxHeight()
                .width(with(density) { thumbSizePx.toDp() })
        }

        // Keyed on adapter and travelRange, so a change in track or thumb size restarts gesture
        // detection and resets the locals below.
        val dragModifier = Modifier.pointerInput(adapter, travelRange) {
            // Total drag distance in pixels since the current drag started.
            var dragAccumulated = 0f
            var initialScroll = 0f
            val touchSlop = viewConfiguration.touchSlop

            if (isVertical) {
                // Drag start takes the current scroll offset as the baseline; later movement is
                // added to it rather than to the finger position.
                detectVerticalDragGestures(
                    onDragStart = {
                        isDragging.value = true
                        isThumbVisible.value = true
                        initialScroll = scrollOffset.value.coerceIn(0f, 1f)
                        dragPosition.floatValue = initialScroll
                        dragAccumulated = 0f
                    },
                    onDragEnd = {
                        isDragging.value = false
                        if (!style.isAlwaysVisible) {
                            // Hides the thumb after the delay unless another drag has begun by
                            // then.
                            scope.launch {
                                delay(style.hideDelay)
                                if (!isDragging.value) {
                                    isThumbVisible.value = false
                                }
                            }
                        }
                    },
                    onDragCancel = {
                        isDragging.value = false
                    },
                    onVerticalDrag = { change, dragAmount ->
                        change.consume()
                        dragAccumulated += dragAmount
                        if (abs(dragAccumulated) < touchSlop) {
                            // Movement is ignored until the total drag passes the touch slop, but
                            // it still counts toward the total used once the slop is crossed.
                            return@detectVerticalDragGestures
                        }

                        val delta = if (travelRange == 0f) 0f else dragAccumulated / travelRange
                        val target = (initialScroll + delta).coerceIn(0f, 1f)
                        dragPosition.floatValue = target
                        scope.launch {
                            // Total drag over travel gives the new fraction; e.g. 73px on a 292px
                            // travel from baseline 0.5 targets 0.75, and every move event launches
                            // its own scrollTo call.
                            adapter.scrollTo(target)
                        }
                    },
                )
            } else {
                // The horizontal branch repeats the vertical one with x-axis drags.
                detectHorizontalDragGestures(
                    onDragStart = {
                        isDragging.value = true
                        isThumbVisible.value = true
                        initialScroll = scrollOffset.value.coerceIn(0f, 1f)
                        dragPosition.floatValue = initialScroll
                        dragAccumulated = 0f
                    },
                    onDragEnd = {
                        isDragging.value = false
                        if (!style.isAlwaysVisible) {
                            scope.launch {
                                delay(style.hideDelay)
                                if (!isDragging.value) {
                                    isThumbVisible.value = false
                                }
                            }
                        }
                    },
                    onDragCancel = {
                        isDragging.value = false
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        change.consume()
                        dragAccumulated += dragAmount
                        if (abs(dragAccumulated) < touchSlop) {
                            return@detectHorizontalDragGestures
                        }

                        val delta = if (travelRange == 0f) 0f else dragAccumulated / travelRange
                        val target = (initialScroll + delta).coerceIn(0f, 1f)
                        dragPosition.floatValue = target
                        scope.launch {
                            // Each horizontal move launches a separate scroll to the clamped
                            // target fraction.
                            adapter.scrollTo(target)
                        }
                    },
                )
            }
        }

        // Only the thumb carries the drag modifier, so touches on the bare track start no drag.
        Box(
            modifier = thumbModifier
                .clip(style.shape)
                .background(style.thumbColor)
                .then(dragModifier),
        )
    }
}

/**
 * Fixes the bar's width to style.thickness and stretches it to the full available height.
 */
@Composable
fun VerticalScrollbar(
    adapter: ScrollbarAdapter,
    modifier: Modifier = Modifier,
    style: ScrollbarStyle = LocalScrollbarStyle.current,
) {
    AndroidScrollbar(
        adapter = adapter,
        isVertical = true,
        modifier = modifier
            .width(style.thickness)
            .fillMaxHeight(),
        style = style,
    )
}
