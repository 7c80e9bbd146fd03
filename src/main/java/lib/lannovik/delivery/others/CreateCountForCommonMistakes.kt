package lib.lannovik.delivery.others

import lib.page.core.SharedPreferenceManager

/**
 * How often the bottom game/AI buttons of the learn and delivery screens were set up; the
 * common-mistakes tooltip shows on the 3rd to 5th time.
 */
fun createCountForCommonMistakes(): Int =
    SharedPreferenceManager.getInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, 0)
