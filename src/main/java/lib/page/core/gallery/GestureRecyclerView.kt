/*
 * Turns pinch gestures on a grid RecyclerView into column-count changes, and lets an optional
 * GestureDetector claim touches ahead of the children. The layout manager must be a
 * GridLayoutManager, or the casts throw. onScaleBegin stores the starting span, and onScale then
 * steps it.
 */
package lib.page.core.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import lib.page.core.util.CLog

open class GestureRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var detector: GestureDetector? = null
    private var mScaleFactor = 2f
    val mScaleDetector: ScaleGestureDetector

    var startSpanCount = 3

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // Pinch changes the grid's column count by one, kept within 2..5
        // and at most one away from the count at the start of the gesture.
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val prev = (layoutManager as GridLayoutManager).spanCount
            // Spreading the fingers (factor above 1) lowers the count so items grow; prev 3 at
            // factor 1.1 gives want 2.
            val want = prev + if (detector.scaleFactor > 1) -1 else if (detector.scaleFactor < 1) 1 else 0
            val scaleTo = want.let {
                if (it < 2) 2
                else if (it > 5) 5
                else it
            }
            // onScale fires many times per pinch, so this stops the count from drifting far. With
            // start 3 and the count now at 4, a further pinch in gives 5, and |5-3| = 2 is
            // refused.
            val doScale = Math.abs(scaleTo - startSpanCount) <= 1
            if (doScale && prev != scaleTo) {
                (layoutManager as GridLayoutManager).spanCount = scaleTo
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // The baseline for the limit in onScale; ScaleGestureDetector calls this before any
            // onScale.
            startSpanCount = (layoutManager as GridLayoutManager).spanCount
            CLog.w("set StartSpan : $startSpanCount")
            return super.onScaleBegin(detector)
        }
    }

    init {
        mScaleDetector = ScaleGestureDetector(context, scaleListener)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A true result intercepts the event, so the children get a cancel and later events come
        // to onTouchEvent.
        return if (detector?.onTouchEvent(ev) == true) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Every event reaches the scale detector, and its result is ignored; super still scrolls.
        mScaleDetector.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }
}
