/*
 * Counts seconds down on the main thread. Each run of tickRunnable lowers remainingSeconds by one,
 * reposts itself after delayMillis and reports the new value through onTick. Once the count
 * reaches zero it calls onFinished and stops. start and resume post the runnable at once, so the
 * first decrement does not wait a full delay.
 */
package lib.lannovik.games

import android.os.Handler
import android.os.Looper

class CustomCountdownTimer(
    private val maxTotalTimeInSeconds: Int = 100,
    private val delayMillis: Long = 1_000,
    private val onTick: (Int) -> Unit,
    private val onFinished: () -> Unit
) {
    @Volatile
    private var totalTimeSet= false
    @Volatile
    private var paused = false
    @Volatile
    private var totalTime = 0
    @Volatile
    private var remainingSeconds = totalTime
    private val handler = Handler(Looper.getMainLooper())
    private val tickRunnable = object : Runnable {
        override fun run() {
            if (!paused) {

                remainingSeconds--
                if (remainingSeconds > 0) {
                    handler.postDelayed(this, delayMillis)
                    onTick(remainingSeconds)
                } else {
                    onFinished()
                    handler.removeCallbacks(this)
                }
            }

        }
    }

    fun addTime(amount: Int,shouldTickImmediately:Boolean=false,shouldStartImmediately:Boolean=true) {
        // Capped at maxTotalTimeInSeconds; with the default restart, 10 remaining plus 5 gives 15,
        // and the tick posted at once reports 14.
        remainingSeconds = minOf(remainingSeconds + amount, maxTotalTimeInSeconds)
        if (shouldTickImmediately){
            onTick(remainingSeconds)
        }
        if (shouldStartImmediately){
            pause()
            resume()
        }


    }
    fun cancelTick(){
        handler.removeCallbacks(tickRunnable)
    }
    fun pause() {
        if (!paused) {
            paused = true
            handler.removeCallbacks(tickRunnable)
        }
    }
    fun resume() {
        if (paused) {
            paused = false
            synchronized(handler){
                // Remove before starting again
                handler.removeCallbacks(tickRunnable)
                handler.post(tickRunnable)
            }

        }
    }

    fun start(totalTime: Int?) {
        // Only the first start after construction or reset takes effect. A null total keeps the
        // current count, which is 0 on a fresh timer, so the first tick drops it to -1 and calls
        // onFinished.
        if (totalTimeSet==false) {
            if (totalTime!=null) {
                this.totalTime = if (totalTime>maxTotalTimeInSeconds) maxTotalTimeInSeconds else totalTime
                remainingSeconds= this.totalTime

            }

            handler.removeCallbacks(tickRunnable)
            handler.post(tickRunnable)
        }
        totalTimeSet=true

    }

    fun reset() {
        if (totalTimeSet) {
            handler.removeCallbacks(tickRunnable)
            remainingSeconds=totalTime
        }
        // Nothing is posted here, so start must be called again.
        paused=false
        totalTimeSet=false
    }
}
