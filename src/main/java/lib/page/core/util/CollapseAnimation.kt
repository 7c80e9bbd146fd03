/*
 * Shrinks a view's layout height linearly from initialHeight to zero and then hides it with GONE;
 * willChangeBounds returning true tells the framework that layout bounds change.
 */
package lib.page.core.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * 뷰를 Collapse 시킬 때 사용하는 애니메이션
 */

class CollapseAnimation(
    private val view: View,
    private val initialHeight: Int,
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // toInt() equals 1 only at the end value 1.0, so every earlier frame resizes instead; for
        // example, initialHeight 200 at time 0.25 gives 200 - 50 = 150.
        if (interpolatedTime.toInt() == 1) {
            view.visibility = View.GONE
        } else {
            view.layoutParams.height =
                initialHeight - (initialHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
