package lib.lannovik.games

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The continue offer after the time is up: the dialog counts [State.continueSeconds] down.
 */
class CrosswordGameContinueViewModel : ViewModel() {

    data class State(val seconds: Int = 5) {
        fun continueSeconds(): Int = seconds
    }

    private val mutableStateFlow = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()

    fun resetState() {
        mutableStateFlow.value = State()
    }
}
