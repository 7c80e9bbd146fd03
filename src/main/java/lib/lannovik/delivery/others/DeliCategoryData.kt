package lib.lannovik.delivery.others

/**
 * One delivery category to open in DeliveryOthersActivity, passed as Gson JSON (KEY_FRAGMENT, or a
 * list under KEY_DAILY_OTHERS): its deliv_category code and UI type (which fragment shows it).
 */
data class DeliCategoryData(val category_code: Int = 0, val type: Int = 0) {
    val categoryCode: Int get() = category_code
    val uiType: Int get() = type
}
