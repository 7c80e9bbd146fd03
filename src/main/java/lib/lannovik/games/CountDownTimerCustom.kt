package lib.lannovik.games

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * The game clock of the word-search screens: counts [setTime] millis down on the main looper,
 * can be paused and resumed, and reports each tick and the end.
 */
class CountDownTimerCustom(
    private val onTick: (Long) -> Unit = {},
    private val onFinish: () -> Unit = {},
) {
    private val handler = Handler(Looper.getMainLooper())
    var remainingMillis = 0L
        private set
    private var running = false
    private var lastTick = 0L
    private val tick = object : Runnable {
        override fun run() {
            val now = SystemClock.elapsedRealtime()
            remainingMillis = (remainingMillis - (now - lastTick)).coerceAtLeast(0)
            lastTick = now
            onTick(remainingMillis)
            if (remainingMillis == 0L) {
                running = false
                onFinish()
            } else {
                handler.postDelayed(this, 100)
            }
        }
    }

    /** Sets (or, with [add], adds) the time left; with [start] the clock runs from now. */
    fun setTime(millis: Long, add: Boolean, start: Boolean) {
        remainingMillis = if (add) remainingMillis + millis else millis
        if (start) resume()
    }

    fun pause() {
        if (!running) return
        handler.removeCallbacks(tick)
        remainingMillis = (remainingMillis - (SystemClock.elapsedRealtime() - lastTick)).coerceAtLeast(0)
        running = false
    }

    fun resume() {
        if (running || remainingMillis <= 0L) return
        running = true
        lastTick = SystemClock.elapsedRealtime()
        handler.postDelayed(tick, 100)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        running = false
    }
}
