/*
 * Runs a settings screen that picks which review sources feed the lock-screen notification, above
 * a live preview of that notification. onCreate inflates the layout, fills every row and the
 * preview in initViews, then colours everything in applyTheme. Seven review rows read and write
 * boolean preferences that default to on. After each change, checkAtLeastOne re-reads all seven
 * and undoes the change if none is left on, and setTopNotiImage redraws the preview icon. A
 * separate matching-game row defaults to off and shows or cancels its own notification directly.
 * Leaving the screen broadcasts a refresh action.
 */
package lib.lannovik.setting.noti

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.PreferenceConstant
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.databinding.ActivityReviewNotifySettingBinding
import lib.lannovik.monitoring.NotificationUtil2
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class NotiReviewSettingActivity : LockScreenActivity2() {
      /**
       * Set only in onCreate; every other method reads it, so calling any of them before
       * setContentView throws UninitializedPropertyAccessException.
       */
      lateinit var binding: ActivityReviewNotifySettingBinding

    /**
     * Gives all eight setting rows the same treatment: item style on the row and title, summary
     * colour, themed checkbox drawable, and the divider colour on each row's underline. The header
     * texts, title bar, root background and done button are themed separately.
     */
    private fun applyTheme() {
        ThemeManager.applyTextViewTheme(binding.headerNoti01)
        ThemeManager.applyTextViewTheme(binding.headerNoti02)
        binding.layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())

        binding.root.setBackgroundColor(ThemeManager.getContentBgColor())
        applyThemeButton(binding.itemUnknownCertain.root, binding.itemUnknownCertain.textItemSettingTitle, binding.itemUnknownCertain.textItemSettingSummary, binding.itemUnknownCertain.checkItemSettingToggle)
        binding.itemUnknownCertain.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        applyThemeButton(binding.itemInterval.root, binding.itemInterval.textItemSettingTitle, binding.itemInterval.textItemSettingSummary, binding.itemInterval.checkItemSettingToggle)
        binding.itemInterval.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        applyThemeButton(binding.itemToday.root, binding.itemToday.textItemSettingTitle, binding.itemToday.textItemSettingSummary, binding.itemToday.checkItemSettingToggle)
        binding.itemToday.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        applyThemeButton(binding.itemYesterday.root, binding.itemYesterday.textItemSettingTitle, binding.itemYesterday.textItemSettingSummary, binding.itemYesterday.checkItemSettingToggle)
        binding.itemYesterday.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        applyThemeButton(binding.itemWeek.root, binding.itemWeek.textItemSettingTitle, binding.itemWeek.textItemSettingSummary, binding.itemWeek.checkItemSettingToggle)
        binding.itemWeek.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        applyThemeButton(binding.itemMonth.root, binding.itemMonth.textItemSettingTitle, binding.itemMonth.textItemSettingSummary, binding.itemMonth.checkItemSettingToggle)
        binding.itemMonth.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        applyThemeButton(binding.itemStudy.root, binding.itemStudy.textItemSettingTitle, binding.itemStudy.textItemSettingSummary, binding.itemStudy.checkItemSettingToggle)
        binding.itemStudy.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        applyThemeButton(binding.itemMatchingGame.root, binding.itemMatchingGame.textItemSettingTitle, binding.itemMatchingGame.textItemSettingSummary, binding.itemMatchingGame.checkItemSettingToggle)
        binding.itemMatchingGame.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        ThemeManager.applyDialogButtonStyle(binding.btnDone)
    }

    /**
     * Styles one row from its four views. It also repaints the shared container background on
     * every call, with the same colour each time.
     */
    private fun applyThemeButton(container: View, titleView: TextView, summaryView: TextView, checkBox: CheckBox) {
        binding.container.setBackgroundColor(ThemeManager.getContentBgColor())
        ThemeManager.applySettingItemStyle(container, titleView)
        summaryView.setTextColor(ThemeManager.getSettingSummaryColor())
        checkBox.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
    }

    /**
     * Works from the stored preference values, not the checkbox states, so callers must persist a
     * change before calling it. Each read defaults to true, so a key never written counts as
     * enabled. Only the seven review keys are checked; the matching-game key plays no part. When
     * all seven are false, it shows a toast and returns false; otherwise it returns true.
     */
    private fun checkAtLeastOne(): Boolean {
        if (!SharedPreferenceManager.getBoolean(PreferenceConstant.getUnknownCertainKey(), true) &&
            !SharedPreferenceManager.getBoolean(PreferenceConstant.getIntervalKey(), true) &&
            !SharedPreferenceManager.getBoolean(PreferenceConstant.getTodayKey(), true) &&
            !SharedPreferenceManager.getBoolean(PreferenceConstant.getYesterdayKey(), true) &&
            !SharedPreferenceManager.getBoolean(PreferenceConstant.getWeekKey(), true) &&
            !SharedPreferenceManager.getBoolean(PreferenceConstant.getMonthKey(), true) &&
            !SharedPreferenceManager.getBoolean(PreferenceConstant.getStudyKey(), true)
        ) {
            ToastUtil2.message(getString(R.string.msg_noti_at_least_one))
            return false
        }
        return true
    }

    /**
     * Returns the binding through apply, so inside the block `this` is the binding, and inside
     * each row's apply it is that row's binding. The activity alias gives the click lambdas a
     * plain way to reach the activity for finish and for the notification calls.
     */
    private fun initViews() = binding.apply {
        val activity = this@NotiReviewSettingActivity

        // Runs before any row is built so the preview icon matches the stored preferences as soon
        // as the screen opens.
        setTopNotiImage()

        // The string resource is formatted with "2" as its argument; the first header keeps its
        // text from the layout.
        headerNoti02.text = resources.getString(R.string.header_noti_panel, "2")

        btnDone.onThrottleClick { activity.finish() }

        // The preview shows the first item of the current category, with its content formatted for
        // its type and stripped of tags, and its meanings joined as numbered lines. If there is no
        // item, or any step throws, the exception is swallowed and both text views keep their
        // layout text.
        try {
            val item = LannoVikItemManger.getFirstItemInCategory(AppManager.getConstants().getCurrentCategoryId())
            if (item != null) {
                textMainContent.text = TagsHandler.stripTags(NotificationUtil2.formatContent(item.content, item.type))
                textMean.text = UiUtil.joinNumberedLines(item.itemData.means)
            }
        } catch (e: Exception) {
        }

        // Tints the preview's bottom field with a colour stored as an int under this key, or the
        // parsed default when nothing is stored.
        fieldNotiBottom.background.setTint(SharedPreferenceManager.getInt("KEY_NOTI_COLOR", Color.parseColor("#fefdcf")))

        // -- Item Unknown Certain
        itemUnknownCertain.apply {
            imageItemSettingIcon.setImageResource(R.drawable.ic_noti_category_both)
            val title = getString(R.string.unknown_certain)
            val subject = getString(R.string.txt_noti_origin)
            val text = SpannableString(title + subject)
            // Only the subject part is shrunk. With a 5-character title and a 3-character subject,
            // the span covers indices 5 to 8, so the subject is drawn at 75% size and the title at
            // full size.
            text.setSpan(RelativeSizeSpan(0.75f), title.length, title.length + subject.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textItemSettingTitle.text = text
            checkItemSettingToggle.visibility = View.VISIBLE
            textItemSettingSummary.visibility = View.GONE
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(PreferenceConstant.getUnknownCertainKey(), true)
            // The checkbox is disabled so it cannot take taps itself. The row click below is the
            // only way to change it, which keeps the view, the preference and the at-least-one
            // rule in step.
            checkItemSettingToggle.isEnabled = false
            // Flips the box, persists it, then validates against the stored values. Example: only
            // Today is on and the user taps it. Today is saved as false, all seven reads return
            // false, the toast appears, and Today is flipped back and saved as true again. The
            // preview icon is refreshed in either case.
            root.onThrottleClick {
                checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                SharedPreferenceManager.putBoolean(PreferenceConstant.getUnknownCertainKey(), checkItemSettingToggle.isChecked)
                if (!checkAtLeastOne()) {
                    checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                    SharedPreferenceManager.putBoolean(PreferenceConstant.getUnknownCertainKey(), checkItemSettingToggle.isChecked)
                }
                setTopNotiImage()
            }
        }

        // -- Item Interval
        itemInterval.apply {
            imageItemSettingIcon.setImageResource(R.drawable.ic_noti_interval)
            textItemSettingTitle.text = getString(R.string.review_interval)
            checkItemSettingToggle.visibility = View.VISIBLE
            textItemSettingSummary.visibility = View.GONE
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(PreferenceConstant.getIntervalKey(), true)
            checkItemSettingToggle.isEnabled = false
            root.onThrottleClick {
                checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                SharedPreferenceManager.putBoolean(PreferenceConstant.getIntervalKey(), checkItemSettingToggle.isChecked)
                if (!checkAtLeastOne()) {
                    checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                    SharedPreferenceManager.putBoolean(PreferenceConstant.getIntervalKey(), checkItemSettingToggle.isChecked)
                }
                setTopNotiImage()
            }
        }

        // -- Item Today
        itemToday.apply {
            imageItemSettingIcon.setImageResource(R.drawable.ic_noti_today)
            textItemSettingTitle.text = getString(R.string.review_today_history)
            checkItemSettingToggle.visibility = View.VISIBLE
            textItemSettingSummary.visibility = View.GONE
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(PreferenceConstant.getTodayKey(), true)
            checkItemSettingToggle.isEnabled = false
            // Reverting here only re-enables Today, so the row the user just tapped is always the
            // one that stays on when the rule is hit.
            root.onThrottleClick {
                checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                SharedPreferenceManager.putBoolean(PreferenceConstant.getTodayKey(), checkItemSettingToggle.isChecked)
                if (!checkAtLeastOne()) {
                    checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                    SharedPreferenceManager.putBoolean(PreferenceConstant.getTodayKey(), checkItemSettingToggle.isChecked)
                }
                setTopNotiImage()
            }
        }

        // -- Item Yesterday
        itemYesterday.apply {
            imageItemSettingIcon.setImageResource(R.drawable.ic_noti_yesterday)
            textItemSettingTitle.text = getString(R.string.review_yesterday_history)
            checkItemSettingToggle.visibility = View.VISIBLE
            textItemSettingSummary.visibility = View.GONE
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(PreferenceConstant.getYesterdayKey(), true)
            checkItemSettingToggle.isEnabled = false
            // Yesterday follows the same pattern; because setTopNotiImage checks sources in a
            // fixed order, turning Yesterday off changes the icon only if no earlier source is on.
            root.onThrottleClick {
                checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                SharedPreferenceManager.putBoolean(PreferenceConstant.getYesterdayKey(), checkItemSettingToggle.isChecked)
                if (!checkAtLeastOne()) {
                    checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                    SharedPreferenceManager.putBoolean(PreferenceConstant.getYesterdayKey(), checkItemSettingToggle.isChecked)
                }
                setTopNotiImage()
            }
        }

        // -- Item Week
        itemWeek.apply {
            imageItemSettingIcon.setImageResource(R.drawable.ic_noti_week)
            textItemSettingTitle.text = getString(R.string.review_week_history)
            checkItemSettingToggle.visibility = View.VISIBLE
            textItemSettingSummary.visibility = View.GONE
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(PreferenceConstant.getWeekKey(), true)
            checkItemSettingToggle.isEnabled = false
            // If Week was the last enabled source, the revert runs and nothing changes except the
            // toast.
            root.onThrottleClick {
                checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                SharedPreferenceManager.putBoolean(PreferenceConstant.getWeekKey(), checkItemSettingToggle.isChecked)
                if (!checkAtLeastOne()) {
                    checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                    SharedPreferenceManager.putBoolean(PreferenceConstant.getWeekKey(), checkItemSettingToggle.isChecked)
                }
                setTopNotiImage()
            }
        }

        // -- Item Month
        itemMonth.apply {
            imageItemSettingIcon.setImageResource(R.drawable.ic_noti_month)
            textItemSettingTitle.text = getString(R.string.review_month_history)
            checkItemSettingToggle.visibility = View.VISIBLE
            textItemSettingSummary.visibility = View.GONE
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(PreferenceConstant.getMonthKey(), true)
            checkItemSettingToggle.isEnabled = false
            // Month's result feeds the sixth branch of setTopNotiImage.
            root.onThrottleClick {
                checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                SharedPreferenceManager.putBoolean(PreferenceConstant.getMonthKey(), checkItemSettingToggle.isChecked)
                if (!checkAtLeastOne()) {
                    checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                    SharedPreferenceManager.putBoolean(PreferenceConstant.getMonthKey(), checkItemSettingToggle.isChecked)
                }
                setTopNotiImage()
            }
        }

        // -- Item Study
        itemStudy.apply {
            imageItemSettingIcon.setImageResource(R.drawable.ic_noti_study)
            textItemSettingTitle.text = getString(R.string.review_study_history)
            checkItemSettingToggle.visibility = View.VISIBLE
            // Unlike the rows above, the summary is left visible and filled with the study-kinds
            // text.
            textItemSettingSummary.text = getString(R.string.txt_study_kinds)
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(PreferenceConstant.getStudyKey(), true)
            checkItemSettingToggle.isEnabled = false
            // Study is the last key checkAtLeastOne reads and the lowest-priority branch of
            // setTopNotiImage.
            root.onThrottleClick {
                checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                SharedPreferenceManager.putBoolean(PreferenceConstant.getStudyKey(), checkItemSettingToggle.isChecked)
                if (!checkAtLeastOne()) {
                    checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                    SharedPreferenceManager.putBoolean(PreferenceConstant.getStudyKey(), checkItemSettingToggle.isChecked)
                }
                setTopNotiImage()
            }
        }

        // -- Item Matching Game
        itemMatchingGame.apply {
            // The icon resource comes from the theme rather than a fixed drawable, and the summary
            // stays visible with the matching-game text.
            imageItemSettingIcon.setImageResource(ThemeManager.getMatchingNotiIconRes())
            textItemSettingTitle.text = getString(R.string.title_matching_game)
            checkItemSettingToggle.visibility = View.VISIBLE
            textItemSettingSummary.text = getString(R.string.comment_matching_game)
            // Defaults to false, unlike the seven review keys, so a fresh install starts with the
            // matching notification off.
            checkItemSettingToggle.isChecked = SharedPreferenceManager.getBoolean(PreferenceConstant.getMatchingGameKey(), false)
            checkItemSettingToggle.isEnabled = false
            // Persists the new state first, then logs it and shows or cancels the match
            // notification to match. This toggle has no at-least-one check and does not touch the
            // preview icon, because setTopNotiImage does not consider it.
            root.onThrottleClick {
                checkItemSettingToggle.isChecked = !checkItemSettingToggle.isChecked
                SharedPreferenceManager.putBoolean(PreferenceConstant.getMatchingGameKey(), checkItemSettingToggle.isChecked)
                EventLogger.sendAddEventLog("noti_count_match_0523", checkItemSettingToggle.isChecked)
                if (checkItemSettingToggle.isChecked) {
                    NotificationUtil2.showMatchNotification(activity)
                } else {
                    NotificationUtil2.cancelMatchNoti(activity)
                }
            }
        }
    }

    /**
     * Picks the icon of the first enabled source in a fixed priority order: unknown certain,
     * interval, today, yesterday, week, month, study. Example: unknown certain and interval are
     * off and today is on, so the today icon is shown even if week is also on. Each read defaults
     * to true, so an unset first key always wins. If all seven are false, no branch matches and
     * the current image stays.
     */
    private fun setTopNotiImage() = binding.apply {
        when {
            SharedPreferenceManager.getBoolean(PreferenceConstant.getUnknownCertainKey(), true) -> {
                imgType.setImageResource(R.drawable.ic_noti_category_both)
            }
            SharedPreferenceManager.getBoolean(PreferenceConstant.getIntervalKey(), true) -> {
                imgType.setImageResource(R.drawable.ic_noti_interval)
            }
            SharedPreferenceManager.getBoolean(PreferenceConstant.getTodayKey(), true) -> {
                imgType.setImageResource(R.drawable.ic_noti_today)
            }
            SharedPreferenceManager.getBoolean(PreferenceConstant.getYesterdayKey(), true) -> {
                imgType.setImageResource(R.drawable.ic_noti_yesterday)
            }
            SharedPreferenceManager.getBoolean(PreferenceConstant.getWeekKey(), true) -> {
                imgType.setImageResource(R.drawable.ic_noti_week)
            }
            SharedPreferenceManager.getBoolean(PreferenceConstant.getMonthKey(), true) -> {
                imgType.setImageResource(R.drawable.ic_noti_month)
            }
            SharedPreferenceManager.getBoolean(PreferenceConstant.getStudyKey(), true) -> {
                imgType.setImageResource(R.drawable.ic_noti_study)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
          // Must come before initViews and applyTheme, because both go through the lateinit
          // binding.
          binding =
            DataBindingUtil.setContentView(this,
              R.layout.activity_review_notify_setting
            )
        initViews()
        applyTheme()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent after every visit, changed or not, so receivers listening for this action can
        // reload content with the preferences saved on this screen.
        sendBroadcast(Intent(BaseApplication2.refreshContentAction))
    }
}
