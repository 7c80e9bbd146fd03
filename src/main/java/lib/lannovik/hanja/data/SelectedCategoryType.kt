package lib.lannovik.hanja.data

import lib.lannovik.data.data3.CategoryType

/** A category type of the hanja category tabs, and whether its tab is the selected one. */
data class SelectedCategoryType(val selected: Boolean, val categoryType: CategoryType)
