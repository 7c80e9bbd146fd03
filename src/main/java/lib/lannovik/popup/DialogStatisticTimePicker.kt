/*
 * Lets the user pick a daily time and an on/off flag, kept under statistics preference keys.
 * onCreate finds and themes the views and fills the picker from the stored time, writing a 22:00
 * default on first use. The OK button, bound in onAttachedToWindow, turns the picked hour and
 * minute into the next future occurrence and hands it to the setOnTimeChanged listener. When the
 * box is unticked, it also clears the enabled key.
 */
package lib.lannovik.popup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager

class DialogStatisticTimePicker(context: Context, private val time: String, var headerVisible: Boolean) : BaseDialog(context) {
    // - properties

    private var descriptionView: TextView? = null
    private var okButton: Button? = null
    private var timePicker: TimePicker? = null
    private var onOffCheckBox: CheckBox? = null

    /**
     * The OK button calls this with the next future occurrence of the picked time and whether the
     * box is ticked.
     */
    private var timeChangedListener: ((Date, Boolean?) -> Unit)? = null

    // - override functions

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindOkClick()
        applyFont()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_statistics_timepicker)
        descriptionView = findViewById<View>(R.id.text_des) as TextView
        okButton = findViewById<View>(R.id.button_ok) as Button
        timePicker = findViewById<View>(R.id.time_picker) as TimePicker
        timePicker?.setIs24HourView(true)
        onOffCheckBox = findViewById<View>(R.id.check_on_off) as CheckBox
        onOffCheckBox?.setButtonDrawable(ThemeManager.getCheckboxThemeRes())
        okButton?.setBackgroundResource(ThemeManager.getRoundColorButtonRes())
        if (!headerVisible) {
            // INVISIBLE rather than GONE, so the header still keeps its space in the layout.
            findViewById<View>(R.id.header_time)?.visibility = View.INVISIBLE
        }

        // The DUMMY key keeps the last time even after the enabled key is removed. It therefore
        // decides both whether this is a first run and which time the picker shows.
        val time = SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED_DUMMY", "")
        CLog.d("JDOE", "time = $time")
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val format_source = SimpleDateFormat("yyyy-MM-dd")
        if(time.isNullOrEmpty()) {
            timePicker?.hour = 22
            timePicker?.minute = 0
            onOffCheckBox?.isChecked = true
            val now = Date()
            // Builds today's date with 22:00 appended. A first open on any day stores that day at
            // 22:00 under both keys and ticks the box.
            val date = format.parse("${format_source.format(now)} 22:00")
            SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED", format.format(date))
            SharedPreferenceManager.putString("KEY_STATISTICS_LEARNED_DUMMY", format.format(date))
        } else {
            val learnedTime = SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED", "")
            // The box is ticked only while KEY_STATISTICS_LEARNED is still stored. OK removes that
            // key when the box is unticked, so the next open shows it unticked.
            onOffCheckBox?.isChecked = !(learnedTime.isNullOrEmpty() == true)

            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = sdf.parse(time)
            timePicker?.hour = calendar.get(Calendar.HOUR_OF_DAY)
            timePicker?.minute = calendar.get(Calendar.MINUTE)
        }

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
                format_source.parse("${format.format(now)} ${timePicker!!.hour}:${timePicker!!.minute}")
            } else
                now

            // Parsed times have zero seconds, so picking the current minute counts as past. For
            // example, at 14:00 picking 08:30 gives tomorrow at 08:30, while 20:15 stays today.
            if(System.currentTimeMillis() > selectedTime.time) {
                val calendar = Calendar.getInstance()
                calendar.time = selectedTime
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                selectedTime = calendar.time
            }

            selectedTime?.let {
                CLog.d("ASMITH_DATE", "SAVE :: ${format_source.format(selectedTime)}")
                timeChangedListener?.invoke(selectedTime, onOffCheckBox?.isChecked)
            }
            if(!onOffCheckBox!!.isChecked)
                SharedPreferenceManager.remove("KEY_STATISTICS_LEARNED")
            dismiss()
        }

    }

    private fun applyFont() {
        TextUtil.applyFontFromAsset(okButton, "font/Quicksand-Bold.ttf")
    }

}
