/*
 * ViewPager2 calls transformPage for every attached page with its offset from the current page,
 * and the branches turn that offset into alpha, shift and scale.
 */
package lib.page.core.gallery

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** The page leaving to the right fades and shrinks behind the next one. */
class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 || position > 1 -> page.alpha = 0f
            position <= 0 -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                page.alpha = 1 - position
                // The negative shift cancels the pager's own slide, so the page stays put while
                // fading; at position 0.5, alpha is 0.5 and the scale is 0.875.
                page.translationX = page.width * -position
                val scale = 0.75f + 0.25f * (1 - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }
}
