/*
 * Each order pairs a label string with an icon. The two date orders share one icon and the two
 * count orders share another.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.R

/** Order of the situation history list. */
enum class SortOrder(val labelRes: Int, val iconRes: Int) {
    LATEST(R.string.ai_sort_order_latest, R.drawable.icon_view_in_order),
    OLDEST(R.string.ai_sort_order_oldest, R.drawable.icon_view_in_order),
    MOST(R.string.ai_sort_order_most, R.drawable.category_order_icon),
    LEAST(R.string.ai_sort_order_least, R.drawable.category_order_icon),
}
