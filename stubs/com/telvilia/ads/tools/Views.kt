// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.tools

import android.view.View
import android.view.ViewGroup

/** What a view-tree walk does after visiting a view. */
enum class TreeForeachCommand { Continue, SkipChildren }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Visits the views under this one depth-first (this one too when [includeSelf]); SkipChildren leaves out the children of the visited view. */
fun View.traverseViews(includeSelf: Boolean, action: (View) -> TreeForeachCommand) {
    if (includeSelf && action(this) == TreeForeachCommand.SkipChildren) return
    if (this !is ViewGroup) return
    for (i in 0 until childCount) getChildAt(i).traverseViews(true, action)
}
