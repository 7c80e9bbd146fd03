/*
 * Shows a number picker from 1 to 24 whose starting value comes from a start time, and passes the
 * chosen number to a caller-supplied callback when OK is pressed. onCreate inflates the layout and
 * finds the button and picker. The picker values and the click handler are set later, in
 * onAttachedToWindow, so setListener only has to be called before the user taps OK.
 */
package lib.lannovik.popup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.NumberPicker

import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.delivery.others.DeliveryOthersActivity

class DialogMatchingNumberPicker(context: Context, private val startTime: Long) : BaseDialog(context) {
    private var okButton: Button? = null
    private var numberPicker: NumberPicker? = null
    private var listener: ((Int?) -> Unit)? = null

    private fun applyFont() {
        TextUtil.applyFontFromAsset(okButton, "font/Quicksand-Bold.ttf")
    }

    private fun buildNumberLabels(): Array<out String> {
        return (1..24).map { it.toString() }.toTypedArray()
    }

    private fun setupPicker() {
        numberPicker?.apply {
            maxValue = 24
            minValue = 1
            // The start time is divided by DeliveryOthersActivity.getOneHour() and the result is
            // truncated, so a startTime of 2.5 times that value selects 2.
            value = (startTime / DeliveryOthersActivity.getOneHour()).toInt()
            wrapSelectorWheel = false
            // The labels "1" to "24" match the 24 values of the range one for one, so the text
            // shown always equals the picked value.
            displayedValues = buildNumberLabels()
        }
        okButton?.onThrottleClick {
            onOkClick()
        }
    }

    /**
     * The dialog is dismissed even when no listener is set, and the listener is only ever given a
     * non-null value here.
     */
    private fun onOkClick() {
        numberPicker?.let {
            val item = it.value
            listener?.invoke(item)
        }
        dismiss()
    }

    fun setListener(listener: (Int?) -> Unit) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupPicker()
        applyFont()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_numberpicker)
        okButton = findViewById<View>(R.id.button_ok) as Button
        numberPicker = findViewById<NumberPicker>(R.id.number_picker)
        okButton?.setBackgroundResource(ThemeManager.getRoundColorButtonRes())
    }
}
