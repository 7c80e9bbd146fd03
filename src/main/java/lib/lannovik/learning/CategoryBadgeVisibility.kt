package lib.lannovik.learning

import androidx.core.view.isGone

private fun LearnFragment.updateCategoryBadge(selectedCategoryCount: Int) {
    // The badge is shown only while the count is below 3
    val isBadgeHidden = selectedCategoryCount >= 3
    // isGone also drops the badge from layout, not just from view.
    binding.categoryBadge.isGone = isBadgeHidden
}
