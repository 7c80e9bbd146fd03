/*
 * Shows the given category dialog in the fragment's child fragment manager once the view lifecycle
 * is resumed.
 */
package lib.lannovik.learning

import androidx.lifecycle.withResumed
import lib.lannovik.category.DialogCategory

class HanjaCategoryDialogCoroutine(
    private val learnFragment: LearnFragment,
    private val categoryDialog: DialogCategory?
) {
    suspend operator fun invoke() {
        learnFragment.viewLifecycleOwner.lifecycle.withResumed {
            // Any exception from show is caught and dropped, and a null dialog shows nothing.
            runCatching {
                categoryDialog?.show(learnFragment.childFragmentManager, "CategoryDialog")
            }
        }
    }
}
