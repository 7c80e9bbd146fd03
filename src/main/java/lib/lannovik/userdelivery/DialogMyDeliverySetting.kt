/*
 * Lets the user pick a delivery interval from 26 labeled choices in a number picker, starting at
 * the position that matches initTime in milliseconds. onCreate inflates the layout, finds the
 * views and only then calls initSetting, which sets up the picker before wiring the OK button. OK
 * passes the picker index (1..26), not a duration, to the callback set by setOnConfirm, then
 * dismisses. With no callback it still dismisses.
 */
package lib.lannovik.userdelivery

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import lib.page.core.util.ViewExtensions
import lib.lannovik.BaseDialog
import lib.lannovik.R

class DialogMyDeliverySetting(context: Context, var initTime: Long) : BaseDialog(context) {
    private var numberPicker: NumberPicker? = null
    private var buttonOk: Button? = null
    private var onConfirm: ((Int) -> Unit)? = null


    fun setOnConfirm(onConfirm: ((Int) -> Unit)?) {
        this.onConfirm = onConfirm
    }


    // labels for picker values 1..26: 15 min, 30 min, 1 hour, then 2..24 hours
    fun buildDisplayValues(): Array<String> {
        // Three fixed labels plus 23 hourly ones (2..24) give exactly 26 entries, matching the
        // picker range 1..26.
        val hrMin = ArrayList<String>()
        hrMin.add(0, context.resources.getString(R.string.minute).let { "15 $it" })
        hrMin.add(1, context.resources.getString(R.string.minute).let { "30 $it" })
        hrMin.add(2, context.resources.getString(R.string.hour).let { "1 $it" })
        for (hr in 2..24) {
            val aHr = context.resources.getString(R.string.hours).let { "$hr $it" }
            hrMin.add(hrMin.size, aHr)
        }
        return hrMin.toTypedArray()
    }


    fun setupPicker() {
        // The range is set before displayedValues so the 26-entry array fits it.
        numberPicker?.maxValue = 26
        numberPicker?.minValue = 1
        numberPicker?.wrapSelectorWheel = false

        val hr_list = buildDisplayValues();
        numberPicker?.displayedValues = hr_list
        // 900000 ms maps to 1 (15 min) and 1800000 ms to 2 (30 min). Any other value is divided by
        // ONE_HOUR with the remainder dropped, then 2 is added, so one ONE_HOUR maps to 3, the "1
        // hour" label.
        val value = when {
            initTime == 900000L -> 1
            initTime == 1800000L -> 2
            else -> (initTime / MyMemoDeliverySettingActivity.ONE_HOUR + 2).toInt()
        };

        numberPicker?.value = value

    }

    fun initSetting() {
        setupPicker()
        buttonOk?.let { button ->
            ViewExtensions.onThrottleClick(button) {
                numberPicker?.let {
                    val value = it.value
                    onConfirm?.invoke(value)
                    dismiss()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_numberpicker)
        // These lookups work only after setContentView has inflated the layout.
        buttonOk = findViewById<View>(R.id.button_ok) as Button
        numberPicker = findViewById(R.id.number_picker)
        initSetting()
    }
}
