/*
 * Waits until the view lifecycle is at least STARTED and logs the back click. Then it pops when
 * the back stack holds more than one entry, and otherwise finishes the activity.
 */
package lib.lannovik.aichat.ui

import androidx.lifecycle.withStarted
import lib.page.core.util.EventLogger

suspend fun ResponseGptFragment.handleBackWhenStarted() {
    viewLifecycleOwner.withStarted {
        EventLogger.sendEventLog("ai_click_response_back_btn")
        with(parentFragmentManager) {
            if (this.backStackEntryCount > 1) {
                this.popBackStack()
            } else {
                requireActivity().finish()
            }
        }
    }
}
