/*
 * Lets the user enter a start and end time as HH:MM and toggle a checkbox, then stores them
 * through SettingDataManager when OK is pressed. Views are bound in onCreate, and the listeners,
 * stored values and theme are applied later in onAttachedToWindow. Two text watchers add the colon
 * after a valid hour. Once a field holds a full time, they rewrite the other field so the window
 * stays longer than zero and no longer than one hour. On OK with both fields five characters long,
 * the dialog dismisses, saves, then calls the registered SelectListener.
 */
package lib.lannovik.setting.others

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import java.util.Calendar
import java.util.Date

import lib.page.core.BaseApplication2
import lib.page.core.util.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.SettingDataManager

class DialogOffForAlarm : BaseDialog() {
    private lateinit var backgroundLayout: LinearLayout
    private lateinit var titleLayout: LinearLayout
    private lateinit var titleText: TextView
    private lateinit var underline: View
    private lateinit var timeText: TextView
    private lateinit var startTimeEdit: EditText
    private lateinit var endTimeEdit: EditText
    private lateinit var alarmCheckBox: CheckBox
    private lateinit var okButton: Button

    /**
     * Optional, so notifySelected still saves but notifies no one when unset.
     */
    private var listener: SelectListener? = null

    /**
     * Each field's text as captured in beforeTextChanged. onTextChanged uses it to tell typing
     * from deletion and to restore the field when an entry is rejected.
     */
    private var lastStartText: String? = null
    private var lastEndText: String? = null

    fun interface SelectListener {
        fun onSelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lateinit views are bound only here, so every other method depends on onCreate having
        // run first.
        setContentView(R.layout.dialog_setting_off_for_alarms)
        backgroundLayout = findViewById(R.id.bg)
        titleLayout = findViewById(R.id.layout_title)
        titleText = findViewById(R.id.text_title)
        underline = findViewById(R.id.underline)
        timeText = findViewById(R.id.text_time)
        startTimeEdit = findViewById(R.id.edit_start_time)
        endTimeEdit = findViewById(R.id.edit_end_time)
        alarmCheckBox = findViewById(R.id.check_alarm)
        okButton = findViewById(R.id.button_ok)
    }

    /**
     * This runs after onCreate, so all the views are already bound.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initViews()
        setupOkButton()
        applyTheme()
    }

    private fun initViews() {
        startTimeEdit.addTextChangedListener(startTimeWatcher)
        endTimeEdit.addTextChangedListener(endTimeWatcher)
        // Unchecking inside the listener fires it again with false, which passes through without
        // another toast.
        alarmCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !isTimeFilled()) {
                Toast.makeText(BaseApplication2.getAppContext(), R.string.error_invaild_time, Toast.LENGTH_LONG).show()
                alarmCheckBox.isChecked = false
            }
        }

        // The stored string holds the start in characters 0-4 and the end in characters 6-10. One
        // shorter than 11 characters makes substring throw.
        val offStudyTime = SettingDataManager.offForAlarmTimeInterval
        val startTime = offStudyTime.substring(0, 5)
        val endTime = offStudyTime.substring(6, 11)

        // The watchers are already attached, so setting the start while the end is empty fills the
        // end with start plus one hour. The stored end written next replaces that, and because its
        // length does not grow, its watcher leaves the start alone.
        startTimeEdit.setText(startTime)
        endTimeEdit.setText(endTime)
        // Set after the times so the checkbox listener sees filled fields and does not undo a
        // stored true value.
        alarmCheckBox.isChecked = SettingDataManager.isOffForAlarm
    }

    private fun setupOkButton() {
        // Only the field lengths are checked here, and a rejection keeps the dialog open. The
        // dialog is dismissed before saving and notifying.
        okButton.onThrottleClick {
            if (isTimeFilled()) {
                dismiss()
                notifySelected()
            } else {
                Toast.makeText(BaseApplication2.getAppContext(), R.string.error_invaild_time, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun applyTheme() {
        backgroundLayout.setBackgroundColor(ThemeManager.getBgColor())
        titleLayout.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        underline.setBackgroundColor(ThemeManager.getDividerListColor())
        timeText.setTextColor(ThemeManager.getTextNorColor())

        ThemeManager.applyEditTextStyle(startTimeEdit)
        ThemeManager.applyEditTextStyle(endTimeEdit)
        alarmCheckBox.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        ThemeManager.applyDialogButtonStyle(okButton)
    }

    private val startTimeWatcher = object : TextWatcher {
        // TextWatcher calls this before onTextChanged, so the last text is non-null when it is
        // read below.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            lastStartText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            // Only growth is handled, and deletions pass through unchanged.
            if (s.length > lastStartText!!.length) { // 글자수가 늘어난경우 - 입력
                // Typing "7:" pads to "07" and becomes "07:", while "13" becomes "13:" and "25"
                // reverts to "2". That setText re-enters this watcher with length 3, which changes
                // nothing.
                if (s.length == 2) {
                    val first = padHour(s.toString())

                    if (isValidHour(first))
                        startTimeEdit.setText("$first:")
                    else
                        startTimeEdit.setText(lastStartText)
                } else if (s.length == 5) {

                    // A full entry such as "22:15" rewrites the end field, while an invalid one
                    // such as "22:75" reverts to "22:7".
                    if (isValidTimeInput(s.toString()))
                        endTimeEdit.setText(computeEndFromStart())
                    else
                        startTimeEdit.setText(lastStartText)
                }
            }

            // Puts the cursor after the last character following any setText, so further typing
            // appends.
            startTimeEdit.setSelection(startTimeEdit.text.length)
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    private val endTimeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            lastEndText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length > lastEndText!!.length) { // 입력
                if (s.length == 2) {
                    val first = padHour(s.toString())

                    if (isValidHour(first)) {
                        endTimeEdit.setText("$first:")
                        endTimeEdit.setSelection("$first:".length)
                    } else {
                        endTimeEdit.setText(lastEndText)
                    }
                } else if (s.length == 5) {
                    if (isValidTimeInput(s.toString())) {
                        // Mirrors the start watcher: a full valid end re-derives the start when
                        // the window is out of range.
                        startTimeEdit.setText(computeStartFromEnd())
                    } else {
                        endTimeEdit.setText(lastEndText)
                    }
                }
            }

            endTimeEdit.setSelection(endTimeEdit.text.length)
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Accepts "HH" or "HH:MM" and checks that the first two characters form an hour from 00 to 23.
     */
    private fun isValidHour(input: String): Boolean {
        return when {
            input.length == 2 || input.length == 5 -> {
                val hour = input.substring(0, 2)
                (isNumeric(hour) && hour.toInt() < 24 && hour.toInt() >= 0)
            }
            else -> false
        }
    }

    /**
     * Any string toInt parses counts as numeric, and the callers apply the range checks.
     */
    private fun isNumeric(src: String): Boolean = try {
        src.toInt()
        true
    } catch (e: NumberFormatException) {
        false
    }

    /**
     * Reads characters 3-4 as minutes from 00 to 59. The separator at position 2 is checked only
     * in isValidTimeInput.
     */
    private fun isValidMinute(input: String): Boolean = when {
        input.length == 5 -> {
            val minute = input.substring(3, 5)
            (isNumeric(minute) && minute.toInt() <= 59 && minute.toInt() >= 0)
        }
        else -> false
    }

    /**
     * Checks length only, not content.
     */
    private fun isTimeFilled(): Boolean {
        val startTime = startTimeEdit.text.toString()
        val endTime = endTimeEdit.text.toString()

        return startTime.length == 5 && endTime.length == 5
    }

    /**
     * "7:" becomes "07", "1:" becomes "01" and "13" stays "13".
     */
    private fun padHour(str: String): String = when {
        str.contains(":") -> StringBuffer().append("0").append(str.replace(":", "")).toString()
        else -> str
    }

    fun isValidTimeInput(input: String): Boolean = isValidHour(input) && isValidMinute(input) && input.contains(":")

    /**
     * Builds today's date at the given time, with hour 00 moved to the next day. A window such as
     * 23:30 to 00:10 therefore gives plus 40 minutes.
     */
    private fun parseToDate(time: String): Date {
        val hour = time.substring(0, 2).toInt()
        val minute = time.substring(3, 5).toInt()
        val nextDay = if (hour == 0) 1 else 0

        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, nextDay)
        }.time
    }

    private fun isInvalidDuration(): Boolean {
        val startTime = startTimeEdit.text.toString()
        val endTime = endTimeEdit.text.toString()

        // A field that is not five characters long counts as 0 ms. That puts the difference far
        // outside the allowed range, so a partly typed field always reads as invalid.
        val startDate = if (startTime.length == 5) parseToDate(startTime).time else 0L
        val endDate = if (endTime.length == 5) parseToDate(endTime).time else 0L

        var differenceDate = endDate - startDate
        // A start in hour 00 lies on the next day, so a window such as 00:30 to 01:10 comes out
        // one day short here and is brought back by adding that day.
        if (differenceDate < 0) differenceDate += 24 * 60 * 60 * 1000L

        // The allowed window is longer than 0 and at most exactly 60 minutes. So 22:00 to 23:00
        // passes, while 22:00 to 23:01 and 22:00 to 22:00 fail.
        if (differenceDate <= 0 || differenceDate > 60 * 60 * 1000) { // 1000 milliseconds = 1 second, 1마리초 * 60 * 60 = 1시간
            return true
        }

        return false
    }

    /**
     * When the window is out of range, the end becomes start plus one hour with the same minutes,
     * wrapping 23 to 00. For example, "23:45" gives "00:45", which parseToDate measures as exactly
     * one hour. Otherwise the current end is returned, so setText writes the same text and the end
     * watcher sees no growth.
     */
    private fun computeEndFromStart(): String = when {
        isInvalidDuration() -> {
            val time = startTimeEdit.text.toString()
            var hour = time.substring(0, 2).toInt()

            hour = if (hour + 1 == 24) 0 else hour + 1
            var hourStr = Integer.toString(hour)
            hourStr = if (hourStr.length == 1) "0$hourStr" else hourStr
            hourStr = StringBuffer().append(hourStr).append(time.substring(2, 5)).toString()
            hourStr
        }
        else -> endTimeEdit.text.toString()
    }

    /**
     * The hour wraps from 00 to 23, so an end of "00:15" gives a start of "23:15".
     */
    private fun computeStartFromEnd(): String = when {
        isInvalidDuration() -> {
            val time = endTimeEdit.text.toString()
            var hour = time.substring(0, 2).toInt()

            hour = if (hour - 1 == -1) 23 else hour - 1
            var hourStr = Integer.toString(hour)
            hourStr = if (hourStr.length == 1) "0$hourStr" else hourStr
            hourStr = StringBuffer().append(hourStr).append(time.substring(2, 5)).toString()
            hourStr
        }
        else -> startTimeEdit.text.toString()
    }

    /**
     * Saves before notifying, so the listener can read the new stored values.
     */
    private fun notifySelected() {
        saveSettings()
        listener?.onSelected()
    }

    private fun saveSettings() {
        // The checkbox state is always stored. The interval is stored only when both times pass
        // the hour and minute checks, otherwise the previous interval stays.
        SettingDataManager.setOffForAlarm(alarmCheckBox.isChecked)

        val startTime = startTimeEdit.text.toString()
        val endTime = endTimeEdit.text.toString()

        if (isValidHour(startTime) && isValidMinute(startTime) && isValidHour(endTime) && isValidMinute(endTime)) {
            SettingDataManager.setOffForAlarmTimeInterval(startTime, endTime)
        }
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    fun setSelectListener(listener: SelectListener) {
        this.listener = listener
    }
}
