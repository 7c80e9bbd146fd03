/*
 * Hides the fragment's tooltip if bound, returning any exception in the Result.
 */
package lib.lannovik.learning

import android.view.View

fun learnFragmentTooltipHide(fragment: LearnFragment): Result<Unit> {
    return runCatching {
        fragment._binding?.tooltip?.visibility = View.GONE
    }
}
