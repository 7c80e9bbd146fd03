/*
 * Polls a view's on-screen exposure on the main thread and reports two events: onExposed when the
 * visible ratio rises above zero, and onViewable once the ratio stays at or above minRatio for
 * minDuration. Builder collects the view, sizes, config and callbacks. start launches a loop,
 * guarded by a JobGuard, that calls checkExposure every checkIntervalMs until it returns true, and
 * stop cancels that guard. Timing and last-ratio state are reset at the start of each run and
 * whenever the window loses focus.
 */
package com.kakao.adfit.exposure

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.kakao.adfit.tracking.Config
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ExposureTracker private constructor(builder: Builder) {

    companion object {

        /**
         * Limits the value to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
         */
        private fun clampRatio(value: Float): Float = if (value in 0f..1f) value else if (value <= 0f) 0f else 1f

        /**
         * Because isCompactDevice returns false, this yields 0f.
         */
        fun ratioFor(context: Context): Float {
            val ratio = when (isCompactDevice(context)) {
                true -> 0.720f
                false -> 0f
            }
            return ratio
        }

        private fun isCompactDevice(context: Context): Boolean = false

    }

    private val name: String

    private val view: View

    private val minDuration: Long

    private val minRatio: Float

    private val adWidth: Int

    private val adHeight: Int

    private val contextRatio: Float

    private val onExposed: () -> Unit

    private val onViewable: () -> Unit

    private val checkIntervalMs: Long

    private var visibleSince: Long = -1L

    private var lastRatio: Float = -1.0f

    private var controller: JobGuard? = null

    init {
        this.name = builder.name
        this.view = builder.targetView
        // Negative configured durations become 0, and with no config the threshold is 1000 ms.
        this.minDuration = builder.config?.durationMillis?.let { maxOf(it, 0L) } ?: 1000L
        this.minRatio = builder.config?.ratio?.let { clampRatio(it) } ?: 0.500f
        this.adWidth = builder.minWidth
        this.adHeight = builder.minHeight
        this.contextRatio = clampRatio(builder.contextRatio)
        this.onExposed = builder.onExposed
        this.onViewable = builder.onViewable
        // Uses a fifth of minDuration but never less than 500 ms, so 1000 gives 500 and 5000 gives
        // 1000.
        this.checkIntervalMs = maxOf(minDuration / 5, 500L)
    }

    fun start() {
        // A running loop is left alone, while a finished or canceled guard is replaced.
        if (controller?.isActive() == true) return
        controller?.cancel()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val jobGuard = JobGuard()
        jobGuard.setJob(
            scope.launch {
                if (jobGuard.isActive()) {
                    visibleSince = -1L
                    lastRatio = -1.0f
                    while (jobGuard.isActive() && !checkExposure()) {
                        delay(checkIntervalMs)
                    }
                    jobGuard.tryComplete()
                }
            }
        )
        // Job 등록이 끝났음을 알립니다.
        jobGuard.completion.complete(Unit)
        // Keeps the guard only if the run is still going, so a finished or canceled run leaves no
        // controller.
        controller = if (jobGuard.isActive()) jobGuard else null
    }

    fun stop() {
        controller?.let {
            it.cancel()
            controller = null
        }
    }

    private fun checkExposure(): Boolean {
        // Without window focus all progress resets, so onExposed fires again when focus returns
        // with a positive ratio.
        if (!view.hasWindowFocus()) {
            visibleSince = -1L
            lastRatio = -1.0f
            return false
        }

        val ratio = ViewExposureCalculator.exposureRatio(view, adWidth, adHeight, contextRatio)
        val prevRatio = lastRatio
        if (prevRatio != ratio) {
            lastRatio = ratio
            if (ratio > 0f) {
                val pct = String.format(Locale.getDefault(), "%.2f%%", ratio * 100)
                Logger.debug("$name is exposed: ratio = $pct")
            } else {
                Logger.debug("$name is not exposed")
            }
        }

        if (prevRatio <= 0f && ratio > 0f) {
            onExposed()
        }

        // Dropping below the threshold restarts the duration count.
        if (ratio < minRatio) {
            visibleSince = -1L
            return false
        }

        val now = SystemClock.elapsedRealtime()
        // The first qualifying tick only records the time; with minDuration 1000 and an interval
        // of 500, onViewable fires on the third tick.
        if (visibleSince <= 0L) {
            visibleSince = now
            return false
        }

        if (now - visibleSince >= minDuration) {
            onViewable.invoke()
            return true
        } else {
            return false
        }
    }

    class Builder(val name: String, val targetView: View) {

        var minWidth = DisplayUtils.dpToPx(targetView.context, 200)
        var minHeight = DisplayUtils.dpToPx(targetView.context, 50)
        var contextRatio = ratioFor(targetView.context)
            private set
        var config: Config? = null
        /**
         * Both callbacks must be set before build, because init reads them.
         */
        lateinit var onExposed: () -> Unit
        lateinit var onViewable: () -> Unit

        fun build(): ExposureTracker {
            return ExposureTracker(this)
        }

    }

}
