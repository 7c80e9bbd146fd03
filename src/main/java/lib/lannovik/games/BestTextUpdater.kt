/*
 * Shows the given best score as text in the best field.
 */
package lib.lannovik.games

internal fun AlphaCrossActivity.updateBestText(best: Int) {
        binding.bestField.text = best.toString()
    }
