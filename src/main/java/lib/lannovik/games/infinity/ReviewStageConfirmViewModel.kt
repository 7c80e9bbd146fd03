package lib.lannovik.games.infinity

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the review-stage confirmation asks to skip the review stage or to stop it.
 */
class ReviewStageConfirmViewModel : ViewModel() {

    enum class Type { Skip, Stop }

    data class State(val type: Type = Type.Skip)

    internal val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()
}
