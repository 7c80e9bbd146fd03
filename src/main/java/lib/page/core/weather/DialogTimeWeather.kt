/*
 * Shows a 24-hour time picker, preset to the given hour and minute, and reports the picked time
 * through onTimeChanged once the confirm button is pressed. onCreate inflates the layout, tints
 * the button, seeds the picker and only then attaches the click handler, because the handler reads
 * the lateinit views.
 */
package lib.page.core.weather

import android.content.Context
import android.os.Bundle
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatButton
import lib.core.CoreBaseDialog
import lib.page.core.R
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick

class DialogTimeWeather(
        context: Context,
        var hour: Int,
        var minute: Int,
        val themeColor: Int
) : CoreBaseDialog(context) {
    /**
     * Read when the button is clicked, so it can be set any time before then; if it is null, the
     * click only dismisses the dialog.
     */
    var onTimeChanged: ((hour: Int, minutes: Int) -> Unit)? = null

    private lateinit var timepicker: TimePicker
    private lateinit var button: AppCompatButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_weather_time)

        button = this.findViewById(R.id.btn_pray_ok)
        // -1 means no theme color, so the button keeps the layout's background.
        if( themeColor != -1 ){
            button.setBackgroundColor(themeColor)
        }
        timepicker = findViewById(R.id.time_picker)
        timepicker.setIs24HourView(true)

        timepicker.hour = hour
        timepicker.minute = minute
        setBtnListener()
    }

    fun setBtnListener() {
        // Dismisses before invoking the callback; the picker's values are still readable
        // afterwards.
        button.onThrottleClick(){
            dismiss()
            CLog.logDebug(
                "GHLEE",
                "timepicker.hour " + timepicker.hour + " timepicker.minute " + timepicker.minute + " "
            )
            onTimeChanged?.invoke(
                timepicker.hour,
                timepicker.minute
            )
        }
    }
}
