package lib.lannovik.pinlock

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import lib.lannovik.R
import lib.lannovik.data.user.SettingDataManager

/**
 * Sets the PIN of the lock screen (AppManager.openPinScreen, after the overlay permission). The
 * PIN is typed twice; when both match it is stored and the PIN lock turned on. Leaving earlier
 * keeps the lock off.
 */
class PinActivity : Activity() {

    private var firstPin: String? = null
    private lateinit var prompt: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prompt = TextView(this).apply {
            setText(R.string.title_set_pincode)
            gravity = Gravity.CENTER
        }
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            filters = arrayOf(InputFilter.LengthFilter(PinLockScreen.PIN_LENGTH))
            gravity = Gravity.CENTER
        }
        input.doAfterTextChanged { text ->
            if (text != null && text.length == PinLockScreen.PIN_LENGTH) {
                onPinEntered(text.toString())
                text.clear()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(prompt)
            addView(input)
        })
    }

    /** Returns true once the PIN is stored. A second entry that differs starts over. */
    fun onPinEntered(pin: String): Boolean {
        if (!PinLockScreen.isValidPin(pin)) return false
        val first = firstPin
        if (first == null) {
            firstPin = pin
            prompt.setText(R.string.des_set_pincode)
            return false
        }
        firstPin = null
        prompt.setText(R.string.title_set_pincode)
        if (first != pin) return false
        SettingDataManager.setPincode(pin)
        SettingDataManager.setUsePin(true)
        finish()
        return true
    }
}
