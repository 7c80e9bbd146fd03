/*
 * Runs a border-trace animation on a coroutine by writing Compose state. It resets all four
 * states, waits out the start delay, then about every 16 ms sets the lap progress and alpha from
 * elapsed wall-clock time. When repeatCount laps have passed, it sets finished and alpha 0.
 */
package lib.page.core.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun borderTraceAnimationLoop(
    startDelay: Int,
    lapDuration: Int,
    repeatCount: Int,
    isVisible: MutableState<Boolean>,
    isFinished: MutableState<Boolean>,
    animatedAlpha: MutableFloatState,
    traceProgress: MutableFloatState
) {
    isVisible.value = false
    isFinished.value = false
    animatedAlpha.floatValue = 1f
    traceProgress.floatValue = 0f

    if (startDelay > 0) {
        delay(startDelay.toLong())
    }
    isVisible.value = true

    // Manual animation loop to support repeatCount
    val totalDuration = repeatCount * lapDuration.toLong()
    // If repeatCount or lapDuration is zero, totalDuration is 0 and the loop ends on its first
    // check.
    val startTime = System.currentTimeMillis()
    while (true) {
        val elapsed = System.currentTimeMillis() - startTime
        if (elapsed >= totalDuration) break
        // Example: lapDuration 1000 and repeatCount 2 give a total of 2000; at elapsed 1900 the
        // lap is 1 (last) and progress 0.9, so alpha is 1 − 0.1/0.2 = 0.5.
        val currentCount = ((elapsed.toFloat() / totalDuration) * repeatCount).toInt().coerceAtMost(repeatCount - 1)
        
        // Lap animatedValue: traceProgress cycles 0 -> 1 within each repeat
        val lapProgress = (elapsed.toFloat() % lapDuration) / lapDuration
        traceProgress.floatValue = lapProgress
        animatedAlpha.floatValue = if (currentCount >= repeatCount - 1 && lapProgress >= 0.8f) {
            1f - ((lapProgress - 0.8f) / 0.2f)
        } else {
            1f
        }
        
        delay(16) // ~60fps
    }
    isFinished.value = true
    animatedAlpha.floatValue = 0f
}
