/*
 * Shows the hint content when visible is true; GONE otherwise, which also frees its layout space.
 */
package lib.lannovik.games.waddle

import android.view.View

internal fun WaddleActivity.waddle_applyHintVisibility(visible: Boolean) {
    binding.hintContent.visibility = if (visible) View.VISIBLE else View.GONE
}
