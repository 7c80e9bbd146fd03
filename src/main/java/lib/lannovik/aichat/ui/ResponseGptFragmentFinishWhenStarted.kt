/*
 * Finishes the host activity once the view lifecycle is started.
 */
package lib.lannovik.aichat.ui

import androidx.lifecycle.withStarted

private suspend fun ResponseGptFragment.finishWhenStarted() {
    viewLifecycleOwner.lifecycle.withStarted {
        requireActivity().finish()
    }
}
