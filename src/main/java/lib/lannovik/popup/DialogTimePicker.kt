/*
 * Runs the same pick-and-report flow as the statistics picker, but stores nothing: the caller
 * passes the starting time, and the checkbox is shown only on request. onCreate parses time to
 * preset the picker. The OK button, bound in onAttachedToWindow, reports the next future
 * occurrence of the picked hour and minute with the checkbox state, then dismisses.
 */
package lib.lannovik.popup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager

/**
 * checkVisible defaults to false, which hides the checkbox, but its isChecked value is still
 * passed to the listener.
 */
class DialogTimePicker(context: Context, private val time: String, private val checkVisible: Boolean = false) : BaseDialog(context) {
    // - properties

    private var okButton: Button? = null

    private var timePicker: TimePicker? = null

    private var checkBox: CheckBox? = null

    private var timeChangedListener: ((Date, Boolean?) -> Unit)? = null

    // - override functions

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindOkClick()
        applyFont()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_timepicker)
        okButton = findViewById<View>(R.id.button_ok) as Button
        timePicker = findViewById<View>(R.id.time_picker) as TimePicker
        timePicker?.setIs24HourView(true)
        checkBox = findViewById<View>(R.id.check_on_off) as CheckBox
        if (!checkVisible) checkBox?.visibility = View.GONE
        checkBox?.setButtonDrawable(ThemeManager.getCheckboxThemeRes())

        okButton?.setBackgroundResource(ThemeManager.getRoundColorButtonRes())
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val calendar: Calendar = Calendar.getInstance()
        // time must match yyyy-MM-dd HH:mm, or parse throws. Only its hour and minute are used,
        // and the date part is ignored.
        calendar.time = format.parse(time)
        timePicker?.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker?.minute = calendar.get(Calendar.MINUTE)
    }

    // - public functions
    fun setOnTimeChanged(fn: ((Date, Boolean?) -> Unit)?) {
        this.timeChangedListener = fn
    }

    // - private functions
    private fun bindOkClick() {

        okButton!!.onThrottleClick {
            val now = Date()
            val format = SimpleDateFormat("yyyy-MM-dd")
            val format_source = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var selectedTime = if (timePicker != null) {
                // Only the hour and minute come from the picker. The date is always today, and it
                // is moved forward below if that time has already passed.
                format_source.parse("${format.format(now)} ${timePicker!!.hour}:${timePicker!!.minute}")
            } else
                now

            // For example, at 23:40 choosing 23:10 gives tomorrow at 23:10. Choosing the current
            // minute also moves a day ahead, since the parsed seconds are zero.
            if(System.currentTimeMillis() > selectedTime.time) {
                val calendar = Calendar.getInstance()
                calendar.time = selectedTime
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                selectedTime = calendar.time
            }

            timeChangedListener?.invoke(selectedTime, checkBox?.isChecked)
            dismiss()
        }

    }

    private fun applyFont() {
        TextUtil.applyFontFromAsset(okButton, "font/Quicksand-Bold.ttf")
    }

}
