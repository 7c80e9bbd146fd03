/*
 * Keeps a click callback and a red-dot flag for the briefing button; the flag lives in Compose
 * state, so composables that read showRedDot recompose whenever it is set.
 */
package lib.page.core.ui

import android.widget.FrameLayout
import androidx.compose.runtime.MutableState

class AIBriefingFabView protected constructor(context: android.content.Context) : FrameLayout(context) {
    var onFabClick: (() -> Unit)? = null

    private val showRedDodState: MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)

    var showRedDot: Boolean
        get() = showRedDodState.value
        set(value) {
            showRedDodState.value = value
        }

    companion object
}
