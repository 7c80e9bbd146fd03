/*
 * Writes the pair's first count to the bulb badge and its second count to the eraser badge, as
 * text.
 */
package lib.lannovik.games.waddle

import kotlin.Pair
import lib.lannovik.databinding.LayoutWaddleHintGroupBinding

internal fun waddle_updateHintBadges(binding: LayoutWaddleHintGroupBinding, counts: Pair<Int, Int>) {
    binding.hintBulb.setBadgeText(counts.first.toString())
    binding.hintEraser.setBadgeText(counts.second.toString())
}
