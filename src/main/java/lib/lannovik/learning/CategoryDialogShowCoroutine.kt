/*
 * Suspends until the fragment's view lifecycle is resumed, then shows its category dialog with
 * both flags true.
 */
package lib.lannovik.learning

import androidx.lifecycle.withResumed

class CategoryDialogShowCoroutine(private val learnFragment: LearnFragment) {
    suspend operator fun invoke() {
        learnFragment.viewLifecycleOwner.lifecycle.withResumed {
            learnFragment.categoryDialogShow(true, true)
        }
    }
}
