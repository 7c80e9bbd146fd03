/*
 * Popup opened from a review notification. It reads the "noti_type" and "noti_origin" extras, logs
 * where it came from, broadcasts a content refresh and sets its title by review type.
 * getTypeString turns a DateReview type into the token used in both log events, and onClickClose
 * logs the matching done event after closing.
 */
package lib.lannovik.editedlist

import android.content.Intent
import android.os.Bundle
import lib.page.core.BaseApplication2
import lib.page.core.util.EventLogger
import lib.page.core.util.ViewExtensions
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.data.user.DateReview

class ReviewPopupActivity : ContentPopupActivity() {

    /**
     * Sets the inherited action before onCreate runs.
     */
    init {
        action = "noti_popup"
    }

    /**
     * Unknown types, including the -1 default for a missing extra, map to "".
     */
    fun getTypeString(type: Int): String {
        return if (type == DateReview.TODAY) {
            "today"
        } else if (type == DateReview.YESTERDAY) {
            "yesterday"
        } else if (type == DateReview.WEEK) {
            "week"
        } else if (type == DateReview.MONTH) {
            "month"
        } else if (type == DateReview.MY_LIST) {
            "mylist"
        } else if (type == DateReview.INTERVAL) {
            "interval"
        } else {
            ""
        }
    }

    fun onClickClose() {
        super.close()
        val typeString = getTypeString(
            intent.getIntExtra(
                "noti_type",
                -1
            )
        )
        // Example: noti_type WEEK with noti_origin false logs "noti_done_week", while noti_origin
        // true logs "noti_done_unknown_uncertain" whatever the type.
        EventLogger.sendEventLog(
            "noti_done_" + if (this@ReviewPopupActivity.intent.getBooleanExtra(
                    "noti_origin",
                    false
                )
            ) "unknown_uncertain" else typeString
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With review notifications disabled, only the close label changes: no logging, broadcast,
        // ad enabling or title change happens.
        if (!AppManager.getConstants().reviewNotificationEnabled) {
            binding.buttonClose.text = getString(R.string.close)
            return
        }
        val intExtra = intent.getIntExtra("noti_type", -1)
        val typeString = getTypeString(intExtra)
        EventLogger.sendEventLog(
            "noti_from_" + if (intent.getBooleanExtra(
                    "noti_origin",
                    false
                )
            ) "unknown_uncertain" else typeString
        )
        sendBroadcast(Intent(BaseApplication2.refreshContentAction))
        // Any present type switches the button to the continue label and enables ads.
        if (intExtra != -1) {
            binding.buttonClose.text = getString(R.string.txt_review_continue)
            ViewExtensions.setAdEnable("ReviewPopupActivity[noti]")
        }
        if (intExtra == DateReview.TODAY) {
            binding.title.text = getString(R.string.review_today_history)
        } else if (intExtra == DateReview.YESTERDAY) {
            binding.title.text = getString(R.string.review_yesterday_history)
        } else if (intExtra == DateReview.WEEK) {
            binding.title.text = getString(R.string.review_week_history)
        } else if (intExtra == DateReview.MONTH) {
            binding.title.text = getString(R.string.review_month_history)
        } else if (intExtra == DateReview.MY_LIST) {
            binding.title.text = getString(R.string.review_study_history)
        } else if (intExtra == DateReview.INTERVAL) {
            binding.title.text = getString(R.string.review_interval)
        }
        // Checked last, so the origin title overrides any type-based title set above.
        if (intent.getBooleanExtra("noti_origin", false)) {
            binding.title.text = getString(R.string.dialog_category_toplevel_unknown_uncertain_title)
        }
    }
}
