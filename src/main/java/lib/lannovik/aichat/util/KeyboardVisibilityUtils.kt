package lib.lannovik.aichat.util

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

/**
 * Watches the window's visible frame: when it shrinks by more than a quarter of the root height the
 * keyboard is shown (onShowKeyboard gets the height it covers), when it grows back it is hidden.
 */
class KeyboardVisibilityUtils(
    private val window: Window,
    private val onShowKeyboard: ((keyboardHeight: Int) -> Unit)? = null,
    private val onHideKeyboard: (() -> Unit)? = null,
) {
    private val windowVisibleDisplayFrame = Rect()
    private var lastVisibleDecorViewHeight = 0

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        window.decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)
        val visibleDecorViewHeight = windowVisibleDisplayFrame.height()
        if (lastVisibleDecorViewHeight != 0) {
            val rootHeight = window.decorView.height
            if (lastVisibleDecorViewHeight > visibleDecorViewHeight + rootHeight / 4) {
                onShowKeyboard?.invoke(rootHeight - windowVisibleDisplayFrame.bottom)
            } else if (lastVisibleDecorViewHeight + rootHeight / 4 < visibleDecorViewHeight) {
                onHideKeyboard?.invoke()
            }
        }
        lastVisibleDecorViewHeight = visibleDecorViewHeight
    }

    init {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun detachKeyboardListeners() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }
}
