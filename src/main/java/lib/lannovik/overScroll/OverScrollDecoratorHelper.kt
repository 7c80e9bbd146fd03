package lib.lannovik.overScroll

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** The phases of one pull past an edge of a scroll view. */
enum class IOverScrollState { STATE_IDLE, STATE_DRAG_START_SIDE, STATE_DRAG_END_SIDE, STATE_BOUNCE_BACK }

interface IOverScrollStateListener {
    fun onStateChanged(decor: IOverScrollDecor?, oldState: IOverScrollState, newState: IOverScrollState)
}

interface IOverScrollDecor {
    /** The listener hears each state change [delayMillis] after it happens. */
    fun addStateListener(listener: IOverScrollStateListener, delayMillis: Long = 0)
}

/**
 * Lets a scroll view be pulled past its top (start side) or bottom (end side): the content follows
 * the finger at a third of the distance and springs back on release. Listeners hear DRAG_START_SIDE
 * or DRAG_END_SIDE when a pull begins, then BOUNCE_BACK and IDLE when it is let go.
 */
class OverScrollDecoratorHelper {

    @SuppressLint("ClickableViewAccessibility")
    fun attachTo(view: View): IOverScrollDecor {
        val decor = object : IOverScrollDecor {
            val listeners = mutableListOf<Pair<IOverScrollStateListener, Long>>()
            var state = IOverScrollState.STATE_IDLE
            override fun addStateListener(listener: IOverScrollStateListener, delayMillis: Long) {
                listeners.add(listener to delayMillis)
            }

            fun moveTo(newState: IOverScrollState) {
                if (newState == state) return
                val old = state
                state = newState
                listeners.forEach { (listener, delayMillis) ->
                    view.postDelayed({ listener.onStateChanged(this, old, newState) }, delayMillis)
                }
            }
        }
        // The finger's place on the screen: a pulled view's own coordinates move with its translation.
        var lastY = Float.NaN
        var pulled = 0f
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { lastY = event.rawY; pulled = 0f }
                MotionEvent.ACTION_MOVE -> {
                    // When a child took the finger down, the scroll view takes the gesture over on a move and this
                    // listener hears no down: that first move only marks where the finger is.
                    val dy = if (lastY.isNaN()) 0f else event.rawY - lastY
                    lastY = event.rawY
                    if (decor.state == IOverScrollState.STATE_IDLE) {
                        if (dy > 0 && !v.canScrollVertically(-1)) decor.moveTo(IOverScrollState.STATE_DRAG_START_SIDE)
                        else if (dy < 0 && !v.canScrollVertically(1)) decor.moveTo(IOverScrollState.STATE_DRAG_END_SIDE)
                    }
                    if (decor.state == IOverScrollState.STATE_DRAG_START_SIDE || decor.state == IOverScrollState.STATE_DRAG_END_SIDE) {
                        pulled += dy
                        // Pulling back over the edge ends the pull without a bounce.
                        if ((decor.state == IOverScrollState.STATE_DRAG_START_SIDE && pulled <= 0) ||
                            (decor.state == IOverScrollState.STATE_DRAG_END_SIDE && pulled >= 0)) {
                            v.translationY = 0f
                            pulled = 0f
                            decor.moveTo(IOverScrollState.STATE_IDLE)
                        } else {
                            v.translationY = pulled / 3
                            return@setOnTouchListener true
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    lastY = Float.NaN
                    pulled = 0f
                    if (decor.state != IOverScrollState.STATE_IDLE) {
                        decor.moveTo(IOverScrollState.STATE_BOUNCE_BACK)
                        v.animate().translationY(0f).setDuration(200).withEndAction { decor.moveTo(IOverScrollState.STATE_IDLE) }.start()
                    }
                }
            }
            false
        }
        return decor
    }
}
