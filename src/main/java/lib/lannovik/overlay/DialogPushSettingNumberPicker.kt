/*
 * Shows a wheel picker with six delay choices from 15 minutes to 3 hours and preselects the one
 * that matches the stored delay. When OK is tapped, it passes the picker's index (1 to 6) to the
 * listener and dismisses. The index leaves this dialog, not the minutes; DialogOverlaySetting
 * turns it back into minutes with the mirror mapping.
 */
package lib.lannovik.overlay

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R

class DialogPushSettingNumberPicker(context: Context): BaseDialog(context)  {

    var picker: NumberPicker? = null
    var okButton: Button? = null
    private var valueListener: ((Int) -> Unit)? = null

    /**
     * Entry i of this array labels picker value i + 1, because minValue is 1; e.g. value 4 shows
     * the 1-hour label, which stands for 60 minutes.
     */
    fun buildDisplayValues(): Array<String> {
        val list = mutableListOf<String>()
        list.add("15 ${context.resources.getString(R.string.minute)}")
        list.add("20 ${context.resources.getString(R.string.minute)}")
        list.add("30 ${context.resources.getString(R.string.minute)}")
        list.add("1 ${context.resources.getString(R.string.hour)}")
        list.add("2 ${context.resources.getString(R.string.hours)}")
        list.add("3 ${context.resources.getString(R.string.hours)}")

        return list.toTypedArray()
    }

    fun setupPicker() {
        picker?.maxValue = 6
        picker?.minValue = 1
        // With wrapping off, scrolling stops at 15 minutes at one end and 3 hours at the other.
        picker?.wrapSelectorWheel = false
        picker?.displayedValues = buildDisplayValues()

        val currentDelayTime = SharedPreferenceManager.getInt(OverlayUtils.getOverlayDelayKey(), DialogOverlaySetting.getDefaultDelay())
        // Turns stored minutes into a picker index; a stored value not in the list, e.g. 45,
        // selects 3, which is 30 minutes.
        val number = when(currentDelayTime) {
            0 -> 0
            15 -> 1
            20 -> 2
            30 -> 3
            60 -> 4
            120 -> 5
            180 -> 6
            else -> 3
        }
        picker?.value = number
    }

    fun setValueListener(listener: (Int) -> Unit) {
        this.valueListener = listener
    }

    fun initSetting() {
        setupPicker()
        okButton?.onThrottleClick { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        // The listener runs before dismiss, so it executes while this dialog is still showing.
        picker?.let {
            val value = it.value
            valueListener?.invoke(value)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_numberpicker)
        okButton = findViewById<View>(R.id.button_ok) as Button
        picker = findViewById(R.id.number_picker)
        initSetting()
    }
}
