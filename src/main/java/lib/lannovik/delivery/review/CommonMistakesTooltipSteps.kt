package lib.lannovik.delivery.review

import android.view.View
import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.page.core.SharedPreferenceManager

/** Hides the common-mistakes tooltip once its 5 seconds are over. */
internal fun hideCommonMistakesTooltip(activity: ReviewActivity) {
    activity.binding.containerBottom.tooltip.visibility = View.GONE
}

/** Counts one more setup of the bottom buttons. */
internal fun incrementCommonMistakesCount(mistakeCount: Int) {
    SharedPreferenceManager.putInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, mistakeCount + 1)
}
