/*
 * Keeps a process-wide screen-on flag as a StateFlow. It starts as true and changes only when init
 * reads the display and power services or when updateScreenState is called. Both paths simply
 * overwrite the value.
 */
package lib.page.core.util

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.PowerManager
import android.view.Display
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object ScreenStateManager {
    private val _screenState = MutableStateFlow(true) //초기값 true로 설정

    val screenState: StateFlow<Boolean> = _screenState.asStateFlow()

    /**
     * True only when at least one display is not STATE_OFF and the device is interactive. With no
     * displays, any() is false, so the result is false.
     */
    private val Context.checkScreenOn: Boolean
        get() {
            val managerDisplay = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager

            // 화면 하나라도 off가 아니고
            // 기기가 interactive 상태일 때
            return managerDisplay.displays.run {
                     any { it.state != Display.STATE_OFF } } && pm.isInteractive
        }

    fun init(context: Context) {
        val isOn = context.checkScreenOn
        CLog.d("ScreenStateManager", "init: $isOn")
        _screenState.value = isOn
    }

    fun isScreenOn(): Boolean {
        return _screenState.value
    }

    fun updateScreenState(isOn: Boolean) {
        CLog.d("ScreenStateManager", "updateScreenState: $isOn")
        // A StateFlow emits nothing when the new value equals the current one.
        _screenState.value = isOn
    }
}
