package lib.lannovik.games

import lib.lannovik.AppManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager

class GetAdjustedMostStudiedCategory {
    /*
     * Returns the most studied category id. When requested, falls back to the
     * first category if the stored id is neither -1 nor an enabled category.
     */
    fun adjustMostStudiedCategory(creatingNewCategory: Boolean): Int {
        // The stored id is returned unchanged unless creatingNewCategory is true.
        var showCategory =
            DataManager.instance.getWatchStatusHigh()

        if (creatingNewCategory) {
            // -1 is always accepted, alongside the enabled ids.
            val showAllCategory = listOf<Int>(-1)

            with(AppManager.instance.getConstants()) {
                // Valid ids run from firstCategoryId to lastCategoryId, minus disabledCategoryIds.
                // If that range is empty, only -1 stays valid.
                val idList = LannoVikItemManger.instance
                    .getIdTitlePairs(firstCategoryId, lastCategoryId)
                    .filter { !disabledCategoryIds.contains(it.first) }.map { it.first }

                showCategory = if ((showAllCategory + idList).contains(showCategory)) {
                    showCategory
                } else {
                    firstCategoryId // override here, in case category is not enabled, return always first category
                }
            }
        }

        return showCategory
    }
}
