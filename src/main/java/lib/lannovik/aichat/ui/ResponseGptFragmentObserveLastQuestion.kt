/*
 * Shows the last question; a blank string hides its view.
 */
package lib.lannovik.aichat.ui

import androidx.core.view.isVisible

internal fun ResponseGptFragment.observeLastQuestion(it: String) {
    binding.txtBefore.isVisible = it.isNotBlank()
    binding.txtBefore.text = it
}
