/*
 * A ScrollView whose scrolling can be switched off with setScrollingEnabled. When scrolling is
 * disabled it never intercepts touches meant for its children, and it returns false for
 * ACTION_DOWN in onTouchEvent, so the rest of that gesture is not sent to it.
 */
package lib.lannovik.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView constructor(context: Context?, attrs: AttributeSet?) :
    ScrollView(context, attrs) {
    private var mScrollingEnabled = true
    fun setScrollingEnabled(enabled: Boolean) {
        mScrollingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The short-circuit skips ScrollView's own intercept logic entirely while scrolling is
        // disabled.
        return mScrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            MotionEvent.ACTION_DOWN -> mScrollingEnabled && super.onTouchEvent(ev)
            else -> super.onTouchEvent(ev)
        }
    }
}
