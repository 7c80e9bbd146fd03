/*
 * Drives the top bar of the main screen. setActivity binds it to a MainActivity's action bar
 * views, and the click handlers then open search, settings, a mode-change dialog or a review-type
 * picker, or launch apps by the names calendar and clock. Each handler also logs an event. A text
 * watcher on the clock runs updateTime whenever the clock text changes, and updateTime sets the
 * AM/PM label and the date. applyTheme and refresh read colours and icons from ThemeManager again;
 * mActivity and binding are lateinit, so setActivity must run before any other member is used.
 */
package lib.lannovik

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast
import androidx.core.view.doOnLayout
import java.util.Calendar
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.page.core.BaseApplication2
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.databinding.LayoutActionBarBinding
import lib.lannovik.delivery.review.DialogSelectDelivery
import lib.lannovik.delivery.review.ReviewActivity
import lib.lannovik.events.DialogSelectEvent
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.popup.DialogModeChange
import lib.lannovik.setting.others.DialogDeliverySetting
import lib.lannovik.setting.tts.TtsSettingActivity
import lib.lannovik.utils.TimeUtil
import org.greenrobot.eventbus.EventBus

class ActionBar {
    lateinit var mActivity:MainActivity
    lateinit var binding: LayoutActionBarBinding

    /**
     * Called from setActivity after binding is assigned; every button goes through onThrottleClick
     * rather than a plain click listener.
     */
    fun setClickListeners() {
        binding.btnDelivery.onThrottleClick { onDeliveryClick(it) }
        binding.btnSearch.onThrottleClick { onSearchClick(it) }
        binding.btnSetting.onThrottleClick { onSettingClick(it) }
        binding.btnChangeMode.onThrottleClick { onModeChangeClick(it) }
        binding.textDate.onThrottleClick { onDateClick(it) }
        binding.textClock.onThrottleClick { onClockClick(it) }

        // The clock text changes every tick, so the date and AM/PM label follow it
        binding.textClock.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateTime()
            }

        })
    }

    private fun onSearchClick(view: View) {
        AppManager.toggleMainSearch(true)
        EventLogger.sendEventLog("action_click_search")
    }

    private fun onDeliveryClick(view: View) {
        val dialog = DialogSelectDelivery()
        // Both arguments can be null; a non-null key is posted on the EventBus before any of the
        // branches below run, so subscribers see it even when the branch only shows a toast.
        dialog.addDismissListener { selectKey, count ->
            selectKey?.let { key ->
                EventBus.getDefault().post(DialogSelectEvent(key))
            }
            // A null key stops the listener here, after nothing was posted and nothing opened.
            val type = selectKey ?: return@addDismissListener
            when (type) {
                DateReview.getTypeOne(), DateReview.getTypeTwo(), DateReview.getTypeThree(),
                DateReview.getTypeFour() -> {
                    // A null count counts as zero, so types one to four open ReviewActivity only
                    // with at least one item; a count of 0 or null shows the empty-review toast
                    // instead.
                    if ((count ?: 0) > 0) {
                        val intent = Intent(view.context, ReviewActivity::class.java)
                        intent.putExtra("type", type)
                        view.context.startActivity(intent)
                    } else {
                        ToastUtil2.message(view.context.getString(R.string.review_empty_message), Toast.LENGTH_SHORT)
                    }
                }
                // Type five opens ReviewActivity without looking at the count.
                DateReview.getTypeFive() -> {
                    val intent = Intent(view.context, ReviewActivity::class.java)
                    intent.putExtra("type", type)
                    view.context.startActivity(intent)
                }
                DateReview.getTypeSix() -> {
                    // Type six checks DataManager's total count instead of the count from the
                    // dialog, and it resets the pending review type to 0 only when it goes on to
                    // launch.
                    if (DataManager.getTotalCount() == 0) {
                        ToastUtil2.message(view.context.getString(R.string.review_empty_message), Toast.LENGTH_SHORT)
                    } else {
                        PreferenceUtils.setPendingReviewType(0)
                        val intent = Intent(view.context, ReviewActivity::class.java)
                        intent.putExtra("type", type)
                        view.context.startActivity(intent)
                    }
                }
                // Type seven opens a further dialog instead of an activity; keys matching no
                // branch do nothing beyond the EventBus post.
                DateReview.getTypeSeven() -> {
                    val frag = DialogDeliverySetting()
                    frag.show(mActivity.supportFragmentManager, "DialogSettingReview")
                }
            }
        }
        dialog.show(mActivity.supportFragmentManager, "DialogSelection")

        EventLogger.sendEventLog("action_click_review")
    }

    private fun onModeChangeClick(view: View) {
        EventLogger.sendEventLog("action_click_mode_change")
        DialogModeChange(mActivity).show()
    }

    private fun onSettingClick(view: View) {
        AppManager.openSettings(view.context, "")
        EventLogger.sendEventLog("action_click_setting")

        // Finishes whichever activity AppManager reports as current, after the settings request
        // has been issued.
        AppManager.getCurrentActivity()?.finish()
    }

    private fun onDateClick(view: View) {
        EventLogger.sendEventLog("action_click_date")
        AppManager.launchAppByName("calendar")
    }

    private fun onClockClick(view: View) {
        EventLogger.sendEventLog("action_click_clock")
        AppManager.launchAppByName("clock")
    }

    /**
     * Assigns both lateinit fields before wiring listeners and theme, because both of those read
     * binding.
     */
    fun setActivity(activity: MainActivity) {
        mActivity = activity
        binding = activity.binding.actionbar
        setClickListeners()
        applyTheme()
    }

    fun noop() {}

    /** Applies the theme and the time again, e.g. after a quiz answer or a settings change. */
    fun refresh() {
        applyTheme()
        updateTime()
    }

    fun refreshTtsState() = refresh()

    fun openTtsSetting() {
        mActivity.startActivity(Intent(mActivity, TtsSettingActivity::class.java))
    }

    fun triggerSettingClick() {
        binding.btnSetting.performClick()
    }

    fun applyTheme() {
        // Mirror the directional icons in right-to-left layouts
        binding.root.doOnLayout {
            if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                binding.btnDelivery.scaleX = -1f
                binding.btnChangeMode.scaleX = -1f
            }
        }

        binding.root.setBackgroundColor(ThemeManager.getActionbarColor())

        ThemeManager.applyClockTextColors(binding.textClock, binding.textAmpm, binding.textDate)

        binding.btnSearch.setImageResource(ThemeManager.getSearchIconRes())
        binding.btnChangeMode.setImageResource(if (ThemeManager.isDarkTheme()) R.drawable.icon_chmod_dark else R.drawable.icon_chmod)
        binding.btnDelivery.setImageResource(ThemeManager.getDeliveryAlarmRes())
        binding.btnSetting.setImageResource(ThemeManager.getSettingIconRes())
    }

    /**
     * Only the AM/PM label and the date are set here; the clock text itself is not changed, so the
     * text watcher does not trigger this method again.
     */
    fun updateTime() {
        val currentTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance()

        if (TimeUtil.is24HourClock()) {
            binding.textAmpm.visibility = View.GONE
        } else {
            // Reads from a Calendar in the default time zone, so 14:30 local time gives PM.
            val ampm = calendar.get(Calendar.AM_PM)
            binding.textAmpm.visibility = View.VISIBLE
            binding.textAmpm.text = if (ampm == Calendar.AM) "AM" else "PM"
        }
        binding.textDate.text = formatDate(currentTime)
    }

    fun formatDate(time: Long): String {
        val dateStr = DateUtils.formatDateTime(
            BaseApplication2.getAppContext(),
            time,
            DateUtils.FORMAT_SHOW_DATE
        )
        val week = DateUtils.formatDateTime(
            BaseApplication2.getAppContext(),
            time,
            DateUtils.FORMAT_SHOW_WEEKDAY
        ).let {
            // Takes the first character and uses it as a regex, and replaceFirst swaps its first
            // match, which is at index 0, for the upper-case form; "monday" becomes "Monday".
            val s = it.substring(0, 1)
            it.replaceFirst(s.toRegex(), s.uppercase())
        }

        val constants = AppManager.getConstants()

        // Both parts are joined with a single space, either "<weekday> <date>" or "<date>
        // <weekday>", depending on the constants.
        return if (constants.isWeekdayFirst()) {
            String.format("%s %s", week, dateStr)
        } else {
            String.format("%s %s", dateStr, week)
        }
    }

}
