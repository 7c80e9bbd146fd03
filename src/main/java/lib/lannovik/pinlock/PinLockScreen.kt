/*
 * Keeps one full-screen, opaque overlay window with a numeric PIN field for the whole process.
 * show() only schedules attach() on the main looper. attach() builds the window, adds it, and
 * records it in view. While view is non-null, isShowing is true and later attach() calls do
 * nothing. Typing a full-length entry calls unlock(), which compares it with the stored pincode. A
 * match calls hide(), which removes the window and clears view so the next show() can build a new
 * one.
 */
package lib.lannovik.pinlock

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import lib.lannovik.R
import lib.lannovik.data.user.SettingDataManager

/**
 * The PIN screen ScreenReceiver shows instead of the study card when the PIN lock is on. It is a
 * window over other apps, which is why turning the PIN on first asks for the overlay permission
 * (DrawOverlayPermissionActivity, request 10001). The right PIN removes it.
 */
class PinLockScreen private constructor(private val context: Context) {

    companion object {
        /**
         * This length caps the input filter here and in PinActivity, and isValidPin also requires
         * it.
         */
        const val PIN_LENGTH = 4

        /**
         * The field is volatile and the lock re-checks it, so callers that race on the first
         * getInstance still share one instance.
         */
        @Volatile
        private var instance: PinLockScreen? = null

        @JvmStatic
        fun getInstance(context: Context): PinLockScreen =
            instance ?: synchronized(this) {
                // Only the application context is kept, so an Activity passed in is never
                // retained; the context given on later calls is ignored.
                instance ?: PinLockScreen(context.applicationContext).also { instance = it }
            }

        /**
         * For example, "0123" passes, while "123" and "12a4" fail. Kotlin's isDigit also accepts
         * non-ASCII Unicode digits.
         */
        fun isValidPin(pin: String): Boolean = pin.length == PIN_LENGTH && pin.all { it.isDigit() }
    }

    /**
     * This is non-null exactly while the window added by attach is in the WindowManager.
     */
    private var view: View? = null

    val isShowing: Boolean
        get() = view != null

    /** The receiver calls this off the main thread, so the window is added on the main looper. */
    fun show() {
        // Posting several times adds only one window, because attach returns while view is set.
        Handler(Looper.getMainLooper()).post { attach() }
    }

    fun unlock(pin: String): Boolean {
        // A mismatch returns false and leaves the window in place.
        val ok = pin == SettingDataManager.pincode
        if (ok) hide()
        return ok
    }

    fun hide() {
        // With no window attached, only the null assignment below has any effect.
        view?.let { (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it) }
        view = null
    }

    @SuppressLint("InlinedApi")
    private fun attach() {
        // Without the overlay permission nothing is added, so isShowing stays false after show().
        if (view != null || !Settings.canDrawOverlays(context)) return
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setHintTextColor(Color.GRAY)
            setHint(R.string.title_set_pincode)
        }
        // Shorter input is ignored. A wrong full entry is cleared for another try, and a right one
        // removes the whole window.
        input.doAfterTextChanged { text ->
            if (text != null && text.length == PIN_LENGTH && !unlock(text.toString())) text.clear()
        }
        val root = FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(input, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        // TYPE_APPLICATION_OVERLAY exists from API 26; the InlinedApi suppression above covers
        // this constant.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // No FLAG_NOT_FOCUSABLE is set, so the window can take focus and key input for the
        // EditText.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE
        )
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(root, params)
        // The window is recorded only after addView returns, so if addView throws, view stays
        // null.
        view = root
    }
}
