/*
 * Shows a dialog where the user sets review notifications: toggles and HH:mm times for the today,
 * yesterday, week, month and study reminders, the review interval, the maximum review card count,
 * a learned-statistics report time, two matching game reminders, and per-category rows built from
 * subject and category tables. onCreateView inflates the binding, and onViewCreated wires
 * listeners, applies the theme, fills the static rows through initViews and then adds the dynamic
 * rows. Values live in SettingDataManager, PreferenceUtils, SharedPreferenceManager keys and
 * UserDBHelper. The time pickers save there and reschedule alarms through DeliveryAlarmManager,
 * and some rerun initViews to reread storage.
 */
package lib.lannovik.setting.others

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.data.user.UserDBHelper
import lib.lannovik.databinding.DialogDeliverySettingBinding
import lib.lannovik.delivery.DeliveryAlarmManager
import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.lannovik.delivery.others.ImageExtension
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.popup.DialogMatchingNumberPicker
import lib.lannovik.popup.DialogNumberPicker
import lib.lannovik.popup.DialogStatisticTimePicker
import lib.lannovik.popup.DialogTimePicker
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.Util

/**
 * Dialog fragment for the delivery settings; the caller may set settingDoneListener before showing
 * it to learn when the user pressed Done.
 */
class DialogDeliverySetting : BaseCoreDialogFragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is inflated, or the lateinit access throws.
     */
    lateinit var binding: DialogDeliverySettingBinding

    /**
     * Run by the Done button just before dismiss, after every change has already been written to
     * storage; when null, Done only dismisses.
     */
    var settingDoneListener: (() -> Unit)? = null

    /**
     * Gives the five maximum-review-count buttons the same round background and text colour list;
     * which one is marked is decided separately by updateMaxReviewViews.
     */
    private fun applyLittleButtonTheme() {
        binding.btnReviewcount3.setBackgroundResource(ThemeManager.getRoundButtonRes())
        binding.btnReviewcount3.setTextColor(ThemeManager.getNormalTextColorList())
        binding.btnReviewcount5.setBackgroundResource(ThemeManager.getRoundButtonRes())
        binding.btnReviewcount5.setTextColor(ThemeManager.getNormalTextColorList())
        binding.btnReviewcount10.setBackgroundResource(ThemeManager.getRoundButtonRes())
        binding.btnReviewcount10.setTextColor(ThemeManager.getNormalTextColorList())
        binding.btnReviewcount20.setBackgroundResource(ThemeManager.getRoundButtonRes())
        binding.btnReviewcount20.setTextColor(ThemeManager.getNormalTextColorList())
        binding.btnReviewcount100.setBackgroundResource(ThemeManager.getRoundButtonRes())
        binding.btnReviewcount100.setTextColor(ThemeManager.getNormalTextColorList())
    }

    /**
     * Themes only the title bar and the Done button; it runs once from onViewCreated, while the
     * rows are themed inside initViews and the row builders.
     */
    private fun applyTheme() {
        binding.layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        ThemeManager.applyDialogButtonStyle(binding.btnDone)
    }

    /**
     * Styles one setting row: the item style and title, the summary colour and the checkbox
     * drawable. It also repaints the shared container background on every call, so any row being
     * themed refreshes the whole container colour.
     */
    private fun applyThemeButton(view : View, textViewTitle:TextView, textViewSummary:TextView, checkBox:CheckBox){
        binding.container.setBackgroundColor(ThemeManager.getContentBgColor())
        ThemeManager.applySettingItemStyle(view, textViewTitle)
        textViewSummary.setTextColor(ThemeManager.getSettingSummaryColor())
        checkBox.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
    }

    /**
     * Dispatcher for the five review-count queries in initViews, so the lookups run off the main
     * thread.
     */
    val RUNIO: CoroutineDispatcher = Dispatchers.IO
    /**
     * Fills the static rows from storage. It runs from onViewCreated and again after the interval
     * and reminder-time pickers save, so it only reassigns texts, checked states and colours and
     * adds no views. The part inside the coroutine fills the count titles and the report row
     * later, after the queries return.
     */
    private fun initViews() {
        // With reviews turned off, the stored report time is removed so no report stays enabled,
        // and every review header, row and label is hidden. The coroutine below still fills these
        // hidden rows, but it writes no default report time because of its isReviewEnabled checks.
        if (!AppManager.constants.isReviewEnabled) {
            SharedPreferenceManager.remove("KEY_STATISTICS_LEARNED")
            binding.headerDaily.visibility = View.GONE
            binding.itemReport.root.visibility = View.GONE
            binding.headerReview.visibility = View.GONE
            binding.itemInterval.root.visibility = View.GONE
            binding.itemToday.root.visibility = View.GONE
            binding.itemYesterday.root.visibility = View.GONE
            binding.itemWeek.root.visibility = View.GONE
            binding.itemMonth.root.visibility = View.GONE
            binding.labelIntervalNoti.visibility = View.GONE
            binding.itemStudy.root.visibility = View.GONE
            binding.labelReviewCount.visibility = View.GONE
            binding.labelReviewCount.visibility = View.GONE
            binding.labelTip.visibility = View.GONE
        }
        // Only hides the matching game rows; initSettingMatchingGame still binds them later.
        if (!AppManager.constants.isMatchingGameEnabled) {
            binding.headerMatchingGame.visibility = View.GONE
            binding.itemPreviewMatchingGame.root.visibility = View.GONE
            binding.itemMatchingGame.root.visibility = View.GONE
        }
        // The block waits until the fragment is at least STARTED, so the count titles appear after
        // the synchronous part below has already set the summaries.
        lifecycleScope.launchWhenStarted {
            // Locale.ENGLISH keeps the yyyyMMdd digits ASCII even though onCreateView switched the
            // app locale.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

            val date0 = Util.getDateDaysFromToday(0)
            val todayTime = sdf.format(date0)

            // Each withContext runs one count on the IO dispatcher and resumes here on the main
            // thread. The five run one after another, and the results are only used below to
            // format the titles.
            val todayCount = withContext(RUNIO) {
                todayLength(todayTime)
            }
            val yesterdayCount = withContext(RUNIO) {
                yesterDaylength(todayTime)
            }
            val weekCount = withContext(RUNIO) {
                weekLength(todayTime)
            }
            val monthCount = withContext(RUNIO) {
                monthLength(todayTime)
            }
            // The study count takes no date argument: studyLength formats its own date.
            val studyCount = withContext(RUNIO) {
                studyLength()
            }


            ThemeManager.applyTextViewTheme(binding.headerReview)
            ThemeManager.applyTextViewTheme(binding.headerDaily)
            binding.itemReport.textItemSettingTitle.text = resources.getString(R.string.statistic_learned)
            binding.itemReport.imageItemSettingIcon.setImageResource(R.drawable.deliv_icon_10)
            applyThemeButton(binding.itemReport.root,binding.itemReport.textItemSettingTitle,binding.itemReport.textItemSettingSummary,binding.itemReport.checkItemSettingToggle)
            binding.itemReport.checkItemSettingToggle.visibility = View.VISIBLE
            binding.itemReport.textItemSettingSummary.text =
                "${SettingDataManager.getReviewTodayTime()} >"
            // KEY_STATISTICS_LEARNED being non-empty is what marks the report as on. The DUMMY key
            // keeps the last chosen time even while it is off, so re-checking the box can restore
            // that time.
            val statisticTime =
                SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED", "")
            CLog.logDebug("GHLEE", "SharedPreferenceManager time ${statisticTime}")
            binding.itemReport.checkItemSettingToggle.isClickable = true
            binding.itemReport.checkItemSettingToggle.isChecked = !statisticTime.isNullOrEmpty()
            binding.itemReport.underline.setBackgroundColor(ThemeManager.getDividerListColor())
            val statisticTimeDE = SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED_DUMMY", "")
            // First use with reviews enabled (no DUMMY time yet): the report defaults to on at
            // 22:00 today. Today formats as "yyyy-MM-dd", gets " 22:00" appended, and is parsed
            // and formatted back to the same "yyyy-MM-dd 22:00" string, which is written to both
            // keys.
            if((statisticTimeDE ==null || statisticTimeDE.length == 0) && AppManager.constants.isReviewEnabled) {
                binding.itemReport.checkItemSettingToggle.isChecked = true
                binding.itemReport.textItemSettingSummary.text = "22:00 >"

                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.US)
                val sdf2 = SimpleDateFormat("yyyy-MM-dd",Locale.US)
                val userCrateDate= sdf2.format(Date())
                val date = sdf.parse(userCrateDate +" 22:00")
                val text = sdf.format(date)
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED",text)
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED_DUMMY",text)
            } else if (AppManager.constants.isReviewEnabled) {
                // Characters 11 to 15 of "yyyy-MM-dd HH:mm" are the HH:mm part; for example,
                // "yyyy-MM-dd 22:00" gives "22:00".
                val reportTime = statisticTimeDE!!.substring(11,16)
                binding.itemReport.textItemSettingSummary.text = "${reportTime} >"
            }


            // Runs inside the coroutine, so the matching game rows are rebound each time initViews
            // runs.
            initSettingMatchingGame()
            binding.itemInterval.textItemSettingTitle.text = getString(R.string.review_interval)
            binding.itemInterval.imageItemSettingIcon.setImageResource(R.drawable.deliv_icon_04)


            // Each count is passed as a format argument to its string resource, so the number
            // appears inside the row title.
            binding.itemToday.textItemSettingTitle.text =getString(R.string.review_today_history_count,todayCount)
            binding.itemToday.imageItemSettingIcon.setImageResource(R.drawable.deliv_icon_05)

            binding.itemYesterday.textItemSettingTitle.text =getString(R.string.review_yesterday_history_count,yesterdayCount)
            binding.itemYesterday.imageItemSettingIcon.setImageResource(R.drawable.deliv_icon_06)

            binding.itemWeek.textItemSettingTitle.text =getString(R.string.review_week_history_count,weekCount)
            binding.itemWeek.imageItemSettingIcon.setImageResource(R.drawable.deliv_icon_07)

            binding.itemMonth.textItemSettingTitle.text =getString(R.string.review_month_history_count,monthCount)
            binding.itemMonth.imageItemSettingIcon.setImageResource(R.drawable.deliv_icon_08)

            binding.itemStudy.textItemSettingTitle.text =getString(R.string.review_study_history_count,studyCount)
            binding.itemStudy.imageItemSettingIcon.setImageResource(R.drawable.deliv_icon_09)
        }

        // From here on the code runs at once on each initViews call, before the coroutine above
        // has finished.
        binding.itemInterval.textItemSettingSummary.text =
                "${getString(R.string.txt_review_interval, PreferenceUtils.getReviewIntervalValue())} >"
        binding.itemInterval.checkItemSettingToggle.visibility = View.VISIBLE


        // checkbox
        binding.itemInterval.checkItemSettingToggle.isChecked =
                SettingDataManager.isReviewInterval()

        applyThemeButton(binding.itemInterval.root,binding.itemInterval.textItemSettingTitle,binding.itemInterval.textItemSettingSummary,binding.itemInterval.checkItemSettingToggle)
        // The today, yesterday, week, month and study rows follow one pattern: the summary shows
        // the stored HH:mm followed by " >", the toggle is made visible, and its checked state is
        // read from SettingDataManager. Their clicks are handled in setListener.
        binding.itemToday.textItemSettingSummary.text =
                "${SettingDataManager.getReviewTodayTime()} >"
        binding.itemToday.checkItemSettingToggle.visibility = View.VISIBLE
        // checkbox
        binding.itemToday.checkItemSettingToggle.isChecked =
                SettingDataManager.isReviewToday()
        applyThemeButton(binding.itemToday.root,binding.itemToday.textItemSettingTitle,binding.itemToday.textItemSettingSummary,binding.itemToday.checkItemSettingToggle)
        binding.itemYesterday.textItemSettingSummary.text =
            "${SettingDataManager.getReviewYesterdayTime()} >"
        binding.itemYesterday.checkItemSettingToggle.visibility = View.VISIBLE
        // checkbox
        binding.itemYesterday.checkItemSettingToggle.isChecked =
            SettingDataManager.isReviewYesterday()
        applyThemeButton(binding.itemYesterday.root,binding.itemYesterday.textItemSettingTitle,binding.itemYesterday.textItemSettingSummary,binding.itemYesterday.checkItemSettingToggle)

        binding.itemWeek.textItemSettingSummary.text =
            "${SettingDataManager.getReviewWeekTime()} >"
        binding.itemWeek.checkItemSettingToggle.visibility = View.VISIBLE
        // checkbox
        binding.itemWeek.checkItemSettingToggle.isChecked =
            SettingDataManager.isReviewWeek()
        applyThemeButton(binding.itemWeek.root,binding.itemWeek.textItemSettingTitle,binding.itemWeek.textItemSettingSummary,binding.itemWeek.checkItemSettingToggle)

        binding.itemMonth.textItemSettingSummary.text =
            "${SettingDataManager.getReviewMonthTime()} >"
        binding.itemMonth.checkItemSettingToggle.visibility = View.VISIBLE
        // checkbox
        binding.itemMonth.checkItemSettingToggle.isChecked =
            SettingDataManager.isReviewMonth()
        applyThemeButton(binding.itemMonth.root,binding.itemMonth.textItemSettingTitle,binding.itemMonth.textItemSettingSummary,binding.itemMonth.checkItemSettingToggle)

        binding.itemStudy.textItemSettingSummary.text =
            "${SettingDataManager.getReviewStudyTime()} >"
        binding.itemStudy.checkItemSettingToggle.visibility = View.VISIBLE
        // checkbox
        binding.itemStudy.checkItemSettingToggle.isChecked =
            SettingDataManager.isReviewStudy()
        applyThemeButton(binding.itemStudy.root,binding.itemStudy.textItemSettingTitle,binding.itemStudy.textItemSettingSummary,binding.itemStudy.checkItemSettingToggle)
        // 아래 버튼 색 포함

        // 최대 복습 카드 수 label
        binding.labelReviewCount.setTextColor(ThemeManager.getSettingTitleThemedColor())

        // 최대 복습 카드 수 버튼들
        applyLittleButtonTheme()

        // Marks the button that matches the stored maximum review count.
        updateMaxReviewViews()

        binding.itemInterval.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.itemToday.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.itemYesterday.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.itemWeek.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.itemMonth.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        binding.itemStudy.underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    /**
     * Runs once, before initViews. Row clicks open pickers, while checkbox clicks only persist
     * booleans, so the two actions stay separate on every row.
     */
    private fun setListener() {
        // The picker saves the interval and then reruns initViews, which refreshes this row's
        // summary.
        binding.itemInterval.root.onThrottleClick {
            showNumberPicker()
        }

        // Each reminder row passes its own summary TextView; showTimePicker compares references to
        // that view to decide which stored time to read and write.
        binding.itemToday.root.onThrottleClick {
                showTimePicker(binding.itemToday.textItemSettingSummary)

        }

        binding.itemYesterday.root.onThrottleClick {
            showTimePicker(binding.itemYesterday.textItemSettingSummary)

        }

        binding.itemWeek.root.onThrottleClick {
            showTimePicker(binding.itemWeek.textItemSettingSummary)

        }

        binding.itemMonth.root.onThrottleClick {
            showTimePicker(binding.itemMonth.textItemSettingSummary)

        }

        binding.itemStudy.root.onThrottleClick {
            showTimePicker(binding.itemStudy.textItemSettingSummary)

        }

        // The handlers store whatever isChecked holds when they run; the labels and times are left
        // unchanged.
        binding.itemInterval.checkItemSettingToggle.onThrottleClick {
            SettingDataManager
                .setReviewInterval(binding.itemInterval.checkItemSettingToggle.isChecked)
        }

        binding.itemToday.checkItemSettingToggle.onThrottleClick {
            SettingDataManager
                .setReviewToday(binding.itemToday.checkItemSettingToggle.isChecked)
        }

        binding.itemYesterday.checkItemSettingToggle.onThrottleClick {
            SettingDataManager
                .setReviewYesterday(binding.itemYesterday.checkItemSettingToggle.isChecked)
        }

        binding.itemWeek.checkItemSettingToggle.onThrottleClick {
            SettingDataManager
                .setReviewWeek(binding.itemWeek.checkItemSettingToggle.isChecked)
        }

        binding.itemMonth.checkItemSettingToggle.onThrottleClick {
            SettingDataManager
                .setReviewMonth(binding.itemMonth.checkItemSettingToggle.isChecked)
        }

        binding.itemStudy.checkItemSettingToggle.onThrottleClick {
            SettingDataManager
                .setReviewStudy(binding.itemStudy.checkItemSettingToggle.isChecked)
        }

        // Checking rebuilds KEY_STATISTICS_LEARNED from today's date and the HH:mm part of the
        // DUMMY time. For example, a DUMMY of "yyyy-MM-dd 07:30" from an earlier day becomes
        // today's date plus " 07:30". Unchecking removes only the main key and keeps DUMMY for the
        // next check.
        binding.itemReport.checkItemSettingToggle.onThrottleClick {
            if (binding.itemReport.checkItemSettingToggle.isChecked) {
               val calendar =  Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val day = sdf.format(System.currentTimeMillis())
                val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val sdf3 = SimpleDateFormat("HH:mm")

                val dummyTime = SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED_DUMMY", "")
                val date2 = sdf2.parse( "${day} ${sdf3.format(sdf2.parse(dummyTime))}")
                calendar.time = date2
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED",sdf2.format(calendar.time))

            } else {
                SharedPreferenceManager.remove("KEY_STATISTICS_LEARNED")
            }
            // Logs the new on/off state of the report toggle.
            EventLogger.sendAddEventLog("delivery_count_report_0523",binding.itemReport.checkItemSettingToggle.isChecked)
        }

        // Tapping the row, rather than its checkbox, opens the report time picker.
        binding.itemReport.root.onThrottleClick {
            showPickerDialog()
        }

        //마지막으로 복습한 카드 수
        binding.btnReviewcount3.onThrottleClick {
            // Each button stores its count and then refreshes the selection, so at most one of the
            // five buttons is shown as selected.
            PreferenceUtils.setMaxReviewCount(3)
            updateMaxReviewViews()
        }
        binding.btnReviewcount5.onThrottleClick {
            PreferenceUtils.setMaxReviewCount(5)
            updateMaxReviewViews()
        }
        binding.btnReviewcount10.onThrottleClick {
            PreferenceUtils.setMaxReviewCount(10)
            updateMaxReviewViews()
        }
        binding.btnReviewcount20.onThrottleClick {
            PreferenceUtils.setMaxReviewCount(20)
            updateMaxReviewViews()
        }
        binding.btnReviewcount100.onThrottleClick {
            PreferenceUtils.setMaxReviewCount(100)
            updateMaxReviewViews()
        }

        // The listener runs before dismiss, so the caller sees the settings already stored.
        binding.btnDone.onThrottleClick {
            CLog.logError("settingDoneListener :: $settingDoneListener")
            settingDoneListener?.invoke()
            dismiss()
        }
    }

    /**
     * Time picker for a dynamic category row. The "HH:mm" text is parsed with no date fields, so
     * it lands on the epoch day, and it is reformatted as "yyyy-MM-dd HH:mm" because that is the
     * form passed to DialogTimePicker.
     */
    private fun showDeliveryNumberPicker(
        textView: TextView,
        categoryCode: String,
        deliveryTime: String
    ) {
        activity?.let {
            val sdf = SimpleDateFormat("HH:mm", Locale.US)
            val date = sdf.parse(deliveryTime)

            val initText = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date)
            val dialog = DialogTimePicker(it, initText)
            dialog.setOnTimeChanged { date, isChecked ->
                val cal = Calendar.getInstance()
                cal.time = date
                CLog.logDebug("GHLEE", "HOUR_OF_DAY ${cal.get(Calendar.HOUR_OF_DAY)}")
                CLog.logDebug("GHLEE", "time ${cal.get(Calendar.HOUR_OF_DAY)}")

                // The hour of day and the minute go through padTwoDigits and are joined with ":"
                // into the HH:mm text.
                val timeToText =
                    "${
                        with(ImageExtension)
                            { cal.get(Calendar.HOUR_OF_DAY).padTwoDigits() }
                    }:${
                        with(ImageExtension){ cal.get(Calendar.MINUTE).padTwoDigits() }
                    }"
                CLog.logDebug("GHLEE", "time ${timeToText}")
                // The label must stay in the "HH:mm >" form, because the row click strips " >" and
                // parses the rest as HH:mm the next time the picker opens.
                textView.text = "$timeToText >"

                // The category time is written to the database before the alarms are rescheduled,
                // so the new schedule is built after the change is saved.
                UserDBHelper.getInstance()
                    .updateDeliveryCategory(categoryCode, timeToText)

                DeliveryAlarmManager.scheduleAlarms(it)
            }
            dialog.show()
        }
    }

    /**
     * Interval picker for a matching game; isReviewGame chooses whether the review or the preview
     * preferences are written.
     */
    private fun showMatchingNumberPicker(titleSummary: TextView, time: Long, isReviewGame : Boolean = true) {
        context?.let { context ->

            val dialog = DialogMatchingNumberPicker(context, time, )
            dialog.setListener {
                CLog.logDebug("GHLEE", "select time - ? ${it}")
                // A null pick counts as 0 hours.
                val hour =  it ?: 0
                val currentTime =  Calendar.getInstance()
                // The next run time is now plus the picked hours.
                currentTime.add(Calendar.HOUR,it ?: 0)
                if(isReviewGame) {
                    // The stored interval is hours × getOneHour(). For example, a pick of 4 stores
                    // 4 × getOneHour().
                    PreferenceUtils.setMatchingGameInterval(hour * DeliveryOthersActivity.getOneHour())
                    PreferenceUtils.setMatchingGameNextTime(currentTime.timeInMillis)
                } else {
                    PreferenceUtils.setPreviewMatchingGameInterval(hour * DeliveryOthersActivity.getOneHour())
                    PreferenceUtils.setPreviewMatchingGameNextTime(currentTime.timeInMillis)
                }
                // The label is built from the value read back from storage. The quotient by
                // getOneHour() picks the string: a pick of 1 gives 1 and the one-hour sentence,
                // while a pick of 4 gives 4 and the plural sentence.
                val savedTimeInterval = if(isReviewGame)  PreferenceUtils.getMatchingGameInterval() else PreferenceUtils.getPreviewMatchingGameInterval()
                if((savedTimeInterval/ DeliveryOthersActivity.getOneHour()).toInt() == 1) {
                    titleSummary.text = resources.getString(R.string.one_hour_repeat_setence, (savedTimeInterval/ DeliveryOthersActivity.getOneHour())) + " >"
                } else {
                    titleSummary.text = resources.getString(R.string.hour_repeat_setence, (savedTimeInterval/ DeliveryOthersActivity.getOneHour())) + " >"
                }
            }
            // The dialog opens with the interval the caller read from storage.
            dialog?.show()
        }
    }

    /**
     * Opens with the stored review interval; saving it reruns initViews to refresh the summary. No
     * alarms are rescheduled here.
     */
    private fun showNumberPicker() {
        context?.let {
            val dialog = DialogNumberPicker(it, PreferenceUtils.getReviewIntervalValue())
            dialog.setListener {
                PreferenceUtils.setReviewIntervalValue(it)
                initViews()
            }
            dialog.show()
        }
    }

    /**
     * Finds which reminder a summary view belongs to by comparing references, and reads that
     * reminder's stored time. A view that matches none of the five falls back to the today time.
     */
    private fun showTimePicker(textView: TextView) {
        val deliveryTime =
            when {
                textView ==binding.itemToday.textItemSettingSummary ->{
                    "${
                        SettingDataManager.getReviewTodayTime()
                    }"
                }

                textView ==binding.itemYesterday.textItemSettingSummary ->{
                    "${
                        SettingDataManager.getReviewYesterdayTime()
                    }"
                }

                textView ==binding.itemWeek.textItemSettingSummary ->{
                    "${
                        SettingDataManager.getReviewWeekTime()
                    }"
                }

                textView ==binding.itemMonth.textItemSettingSummary ->{
                    "${
                        SettingDataManager.getReviewMonthTime()
                    }"
                }

                textView ==binding.itemStudy.textItemSettingSummary ->{
                    "${
                        SettingDataManager.getReviewStudyTime()
                    }"
                }

                else ->
                    "${
                        SettingDataManager.getReviewTodayTime()
                    }"
            }
        activity?.let {
            // As in showDeliveryNumberPicker, HH:mm parses to the epoch day and is widened to
            // "yyyy-MM-dd HH:mm" for the picker; these formatters use the default locale.
            val sdf = SimpleDateFormat("HH:mm")
            val date = sdf.parse(deliveryTime)

            val initText = SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
            val dialog = DialogTimePicker(it, initText)
            dialog.setOnTimeChanged { date, isChecked ->
                val cal = Calendar.getInstance()
                cal.time = date

                val timeToText =
                    "${
                        with(ImageExtension)
                            { cal.get(Calendar.HOUR_OF_DAY).padTwoDigits() }
                    }:${
                        with(ImageExtension){ cal.get(Calendar.MINUTE).padTwoDigits() }
                    }"

                // An unmatched view saves nothing here, but the alarms below are still
                // rescheduled.
                if(textView == binding.itemToday.textItemSettingSummary) {
                    SettingDataManager.setReviewTodayTime(timeToText)
                } else if (textView == binding.itemYesterday.textItemSettingSummary) {
                    SettingDataManager.setReviewYesterdayTime(timeToText)
                } else if(textView == binding.itemWeek.textItemSettingSummary){
                    SettingDataManager.setReviewWeekTime(timeToText)
                } else if(textView == binding.itemMonth.textItemSettingSummary){
                    SettingDataManager.setReviewMonthTime(timeToText)
                } else if(textView == binding.itemStudy.textItemSettingSummary){
                    SettingDataManager.setReviewStudyTime(timeToText)
                }

                // The time is saved first and the alarms are rescheduled from it; initViews then
                // rereads storage to update the labels, since this handler never sets the summary
                // text itself.
                DeliveryAlarmManager.scheduleAlarms(it)

                initViews()
            }
            dialog.show()
        }
    }

    //마지막으로 복습한 카드 수
    private fun updateMaxReviewViews() {
        binding.btnReviewcount3.isSelected = false
        binding.btnReviewcount5.isSelected = false
        binding.btnReviewcount10.isSelected = false
        binding.btnReviewcount20.isSelected = false
        binding.btnReviewcount100.isSelected = false

        when (PreferenceUtils.getMaxReviewCount()) {
            3 -> binding.btnReviewcount3.isSelected = true
            5 -> binding.btnReviewcount5.isSelected = true
            10 -> binding.btnReviewcount10.isSelected = true
            20 -> binding.btnReviewcount20.isSelected = true
            100 -> binding.btnReviewcount100.isSelected = true
        }
    }

    /**
     * The locale is set before inflating so the inflated strings use the app language. The
     * fragment's own layoutInflater is used rather than the inflater parameter, with no parent
     * attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Util.setAppLocale(context, java.util.Locale(AppManager.constants.appLanguage))
        binding = DialogDeliverySettingBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    /**
     * Listeners are wired first, then the theme and the static rows. Dynamic rows are added only
     * once DeliveryDataManager is initialized, and any exception while building them is printed,
     * which leaves the static rows and any rows already added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListener()
        applyTheme()
        initViews()

        if(DeliveryDataManager.isInitialized()) {
            try {
                setDynamicInitView()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Builds one header per subject, tagged with the subject's subject_code as an Int. It then
     * adds each category row under every header whose tag equals that category's subject_code. It
     * appends to dynamicContainer without clearing it.
     */
    fun setDynamicInitView() {
        val headerList = ArrayList<LinearLayout>()
        val subjectList =
            DeliveryDataManager.getInstance().getSubjects()
        val categroyList = UserDBHelper.getInstance().getDeliveryCategories()
        subjectList?.forEach { table ->
            getHeaderLayout(table).also {
                binding.dynamicContainer.addView(it)
                headerList.add(it)
            }
        }

        (categroyList as List<Hashtable<String, String>>?)?.forEach { table ->
            CLog.logDebug("GHLEE", "setDynamicInitView table -> ${table}")
            headerList.forEach { linearLayout ->
               if((linearLayout.tag) == table["subject_code"]?.toInt()) {
                       inflateSettingItem(table)?.also {
                       linearLayout.addView(it)
                   }
               }
            }
        }
    }

    /**
     * Vertical container whose tag is the subject code used by setDynamicInitView. It holds a
     * 26dp-high title with 14dp side padding, and category rows are appended under the title.
     */
    fun getHeaderLayout(data: Hashtable<String,String>) : LinearLayout {
        val headerLinearLayout = LinearLayout(requireContext())
        headerLinearLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        headerLinearLayout.tag = data["subject_code"]?.toInt()
        headerLinearLayout.orientation = LinearLayout.VERTICAL

        val headerTitle = TextView(requireContext())
        headerTitle.text = data["subject_name"]
        headerTitle.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            UiUtil.dpToPx(26)
        )

        headerTitle.gravity = Gravity.CENTER_VERTICAL
        headerTitle.setPadding(UiUtil.dpToPx(14),0,UiUtil.dpToPx(14),0)

        headerLinearLayout.addView(headerTitle)
        ThemeManager.applyTextViewTheme(headerTitle)

        return headerLinearLayout
    }

    /**
     * Inflates a setting row without a parent; each findViewById must find its view, or the !!
     * throws. The icon is looked up as "deliv_" plus the trimmed icon name, and any failure there
     * is swallowed, so the row keeps the layout's own image.
     */
    fun inflateSettingItem( table: Hashtable<String,String>) : View? {
        val view = layoutInflater.inflate(R.layout.item_review_setting, null)

        val imageView = view.findViewById<ImageView>(R.id.image_item_setting_icon)!!
        val textViewTitle = view.findViewById<TextView>(R.id.text_item_setting_title)!!
        val textViewSummary = view.findViewById<TextView>(R.id.text_item_setting_summary)!!
        val checkBox = view.findViewById<CheckBox>(R.id.check_item_setting_toggle)!!
        val underLine = view.findViewById<View>(R.id.underline)!!

        val iconDirectory = DeliveryDataManager.getInstance().getIconName((table["category_code"])!!)
        iconDirectory?.let {
            try {
                val drawableId = resources.getIdentifier("deliv_" + (it).trim(), "drawable", BaseApplication2.getInstance().getPackageName())
                imageView.setImageResource(drawableId)
            } catch (e: java.lang.Exception) {}
        }

        checkBox.visibility = View.VISIBLE
        checkBox.isClickable = true
        checkBox.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        // Enabled only when "enable" parses to 1. The checked state is set before the listener is
        // attached, so filling the row writes nothing to the database and logs no event.
        checkBox.isChecked = (table["enable"])?.toInt() ==1
        textViewTitle.text = table["category_name"]

        // Without default_time the summary is left unset, and the row click below does nothing.
        table["default_time"]?.let {
                textViewSummary.text = "$it >"
        }

        // Stores "1" or "0" for the category, falling back to code "1" when category_code is
        // missing, and logs an event whose name includes the category code.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                UserDBHelper.getInstance().updateDeliveryCategoryValue(table["category_code"]?:"1","1")
            } else {
                UserDBHelper.getInstance().updateDeliveryCategoryValue(table["category_code"]?:"1","0")
            }

            EventLogger.sendAddEventLog("delivery_count_${table["category_code"]}_0519",isChecked)
        }
        // 테마 적용
        ThemeManager.applySettingItemStyle(view, textViewTitle)

        // The picker opens with the time currently shown, minus " >", not default_time, so the
        // last time picked is the one reused.
        view.onThrottleClick {
            table["category_code"]?.let { categoryCode ->
                table["default_time"]?.let { _ ->
                    showDeliveryNumberPicker(textViewSummary, categoryCode, textViewSummary.text.toString().removeSuffix(" >"))
                }
            }
        }

        applyThemeButton(view,textViewTitle,textViewSummary,checkBox)
        underLine.setBackgroundColor(ThemeManager.getDividerListColor())
        return view
    }

    // 예습게임

    fun initPreviewMatchingGame() {
        // Binds the preview matching game row. The summary shows the stored interval divided by
        // getOneHour(), using the singular sentence when the quotient is 1.
        binding.run {
            itemPreviewMatchingGame.run {
                val imageView = root.findViewById<ImageView>(R.id.image_item_setting_icon)!!
                val textViewTitle = root.findViewById<TextView>(R.id.text_item_setting_title)!!
                val textViewSummary = root.findViewById<TextView>(R.id.text_item_setting_summary)!!
                val checkBox = root.findViewById<CheckBox>(R.id.check_item_setting_toggle)!!
                val underLine = root.findViewById<View>(R.id.underline)!!

                val time = PreferenceUtils.getPreviewMatchingGameInterval() .toLong()
                textViewTitle.text = resources.getString(R.string.title_preview_matching_game)
                if((time/ DeliveryOthersActivity.getOneHour()).toInt() == 1) {
                    textViewSummary.text = resources.getString(R.string.one_hour_repeat_setence, (time/ DeliveryOthersActivity.getOneHour())) + " >"
                } else {
                    textViewSummary.text = resources.getString(R.string.hour_repeat_setence, (time/ DeliveryOthersActivity.getOneHour())) + " >"
                }

                imageView.setImageResource(R.drawable.matching_game_setting_icon)

                checkBox.visibility = View.VISIBLE
                checkBox.isClickable = true
                checkBox.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
                // The == true check counts anything other than true as unchecked. The state is set
                // before the listener is attached, so binding the row logs no event.
                checkBox.isChecked = PreferenceUtils.getPreviewMatchingGameEnabled() == true
                checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                    if(isChecked) {
                        EventLogger.sendEventLog("preivew_match_user_on")
                        PreferenceUtils.setPreviewMatchingGameEnabled(true)
                    } else {
                        EventLogger.sendEventLog("preview_match_user_off")
                        PreferenceUtils.setPreviewMatchingGameEnabled(false)
                    }
                }

                ThemeManager.applySettingItemStyle(root, textViewTitle)

                // The interval is read again at click time, and false makes the picker write the
                // preview preferences.
                root.onThrottleClick {
                    val time = PreferenceUtils.getPreviewMatchingGameInterval().toLong()
                    showMatchingNumberPicker(textViewSummary, time, false)
                }

                applyThemeButton(root,textViewTitle,textViewSummary,checkBox)
                underLine.setBackgroundColor(ThemeManager.getDividerListColor())

            }
        }
    }

    //복습
    fun initReviewMatchingGame() {
        // Same binding as the preview row, but it reads and writes the review matching game
        // preferences; showMatchingNumberPicker uses its default isReviewGame of true.
        binding.run {
            itemMatchingGame.run {
                val imageView = root.findViewById<ImageView>(R.id.image_item_setting_icon)!!
                val textViewTitle = root.findViewById<TextView>(R.id.text_item_setting_title)!!
                val textViewSummary = root.findViewById<TextView>(R.id.text_item_setting_summary)!!
                val checkBox = root.findViewById<CheckBox>(R.id.check_item_setting_toggle)!!
                val underLine = root.findViewById<View>(R.id.underline)!!

                val time = PreferenceUtils.getMatchingGameInterval() .toLong()
                textViewTitle.text = resources.getString(R.string.title_matching_game)
                if((time / DeliveryOthersActivity.getOneHour()).toInt() == 1) {
                    textViewSummary.text = resources.getString(R.string.one_hour_repeat_setence, (time / DeliveryOthersActivity.getOneHour())) + " >"
                } else {
                    textViewSummary.text = resources.getString(R.string.hour_repeat_setence, (time / DeliveryOthersActivity.getOneHour())) + " >"
                }

                imageView.setImageResource(R.drawable.matching_game_setting_icon)

                checkBox.visibility = View.VISIBLE
                checkBox.isClickable = true
                checkBox.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
                checkBox.isChecked = PreferenceUtils.getMatchingGameEnabled() == true
                checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                    if(isChecked) {
                        EventLogger.sendEventLog("match_user_on")
                        PreferenceUtils.setMatchingGameEnabled(true)
                    } else {
                        EventLogger.sendEventLog("match_user_off")
                        PreferenceUtils.setMatchingGameEnabled(false)
                    }
                }

                ThemeManager.applySettingItemStyle(root, textViewTitle)

                root.onThrottleClick {
                    val time = PreferenceUtils.getMatchingGameInterval().toLong()
                    showMatchingNumberPicker(textViewSummary, time)
                }

                applyThemeButton(root,textViewTitle,textViewSummary,checkBox)
                underLine.setBackgroundColor(ThemeManager.getDividerListColor())
            }
        }
    }

    /**
     * Themes the matching game header and binds both rows; initViews calls this from its
     * coroutine.
     */
    fun initSettingMatchingGame() {
        ThemeManager.applyTextViewTheme(binding.headerMatchingGame)
        initPreviewMatchingGame()
        initReviewMatchingGame()
    }

    /**
     * Uses KEY_STATISTICS_LEARNED, or the DUMMY time when that key is absent, and passes the full
     * "yyyy-MM-dd HH:mm" text to the statistic picker.
     */
    fun showPickerDialog() {

        val time =
            SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED",
                SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED_DUMMY", ""))

        activity?.let {
            val dialog = DialogStatisticTimePicker(it, time!!, false)
            dialog.setOnTimeChanged { date, isChecked ->
                val cal = Calendar.getInstance()
                cal.time = date

                val timeToText =
                    "${
                        with(ImageExtension)
                            { cal.get(Calendar.HOUR_OF_DAY).padTwoDigits() }
                    }:${
                        with(ImageExtension){ cal.get(Calendar.MINUTE).padTwoDigits() }
                    }"

                // Only the row label gets the HH:mm text; the stored keys keep the full date and
                // time.
                binding.itemReport.textItemSettingSummary.text = "${timeToText}" + " >"

                val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                // Writing the main key also turns the report on, since initViews checks the box
                // whenever that key is non-empty, but the checkbox on screen is not changed here.
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED",sdf2.format(date))
                SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED_DUMMY",sdf2.format(date))

                CLog.logDebug("GHLEE", "time ${SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED","없음")}")
                CLog.logDebug("GHLEE", "dummytime  ${SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED_DUMMY","없음")}")
                // Alarms are rescheduled only while the fragment still has an activity.
                activity?.let { currentActivity -> DeliveryAlarmManager.scheduleAlarms(currentActivity) }
            }
            dialog.show()
        }

    }


    /** Review counts of the delivery rows, for the date given as yyyyMMdd (the study list has no date of its own: today). */
    private fun todayLength(date: String): Int = lib.lannovik.data.user.DataManager.countReviewItemsOnDate(date, lib.lannovik.data.user.DateReview.todayType())
    /**
     * All four dated counts receive the same today string from initViews; only the DateReview type
     * argument differs between them.
     */
    private fun yesterDaylength(date: String): Int = lib.lannovik.data.user.DataManager.countReviewItemsOnDate(date, lib.lannovik.data.user.DateReview.yesterdayType())
    private fun weekLength(date: String): Int = lib.lannovik.data.user.DataManager.countReviewItemsOnDate(date, lib.lannovik.data.user.DateReview.weekType())
    private fun monthLength(date: String): Int = lib.lannovik.data.user.DataManager.countReviewItemsOnDate(date, lib.lannovik.data.user.DateReview.monthType())
    private fun studyLength(): Int = lib.lannovik.data.user.DataManager.countReviewItemsOnDate(lib.lannovik.data.user.DateReview.formatDate(java.util.Date()), lib.lannovik.data.user.DateReview.studyType())
}
