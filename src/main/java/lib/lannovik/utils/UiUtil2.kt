/*
 * Scrolls a ScrollView to a descendant by adding each view's top offset while climbing parents to
 * the ScrollView, then smooth-scrolls there 200 ms later.
 */
package lib.lannovik.utils

import android.os.Handler
import android.view.View
import android.widget.ScrollView

object UiUtil2 {

    private fun scrollToPosition(scrollView: ScrollView, top: Int) {
        scrollView.smoothScrollTo(0, top)
    }

    fun scrollIntoView(view: View, scrollView: ScrollView, top: Int) {

        if (view == scrollView) {
            Handler().postDelayed({scrollToPosition(scrollView, top)}, 200L)
        } else {
            scrollIntoView(view.parent as View, scrollView, top + view.top)
        }
    }
}
