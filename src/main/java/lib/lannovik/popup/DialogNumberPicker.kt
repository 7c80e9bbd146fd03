/*
 * Shows a number picker from 1 to 50 that starts at the caller's previous number. On OK it passes
 * the chosen value to the listener, logs an event and dismisses. Views are found in onCreate and
 * wired in onAttachedToWindow, which needs onCreate to have run first because okButton is
 * force-unwrapped there.
 */
package lib.lannovik.popup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.NumberPicker

import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.moreinfo.dao.PreferenceUtils

class DialogNumberPicker(context: Context, private val prevNumber: Int) : BaseDialog(context) {
    private var okButton: Button? = null
    private var numberPicker: NumberPicker? = null
    private var listener: ((Int) -> Unit)? = null

    private fun applyFont() {
        TextUtil.applyFontFromAsset(okButton, "font/Quicksand-Bold.ttf")
    }

    private fun setupPicker() {
        numberPicker?.apply {
            maxValue = 50
            minValue = 1
            // The start value comes from the number passed by the caller.
            value = prevNumber
            wrapSelectorWheel = false
        }
        okButton!!.onThrottleClick {
            onOkClick()
        }
    }

    private fun onOkClick() {
        numberPicker?.let {
            val item = it.value
            listener?.invoke(item)
            // The event name uses the value divided by ten with integer division, so 37 logs
            // "final_review_interval_number_3", 1 to 9 log 0 and 50 logs 5.
            EventLogger.sendEventLog("final_review_interval_number_${item / 10}")
        }
        // The dialog is dismissed whether or not a listener was set.
        dismiss()
    }

    fun setListener(listener: (Int) -> Unit) {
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
