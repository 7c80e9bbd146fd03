/*
 * Holds the state for a selection screen. Text edits replace the text in a UiState copy, while
 * cancel and item clicks emit one-shot Close events that the host collects. The init block comes
 * before the `_item` initializer, and Kotlin runs these in textual order, so `prepare()` runs
 * before the current item is read.
 */
package lib.lannovik.aiselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3

class AiSelectContentViewModel : ViewModel() {

    init {
        LannoVikItemManger.prepare()
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    private val _item = MutableStateFlow(LannoVikItemManger.getCurrentItem())
    val item: StateFlow<Item3?> = _item

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped, and
     * `emit` suspends until every active collector has taken it.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events = _events as SharedFlow<UiEvent>

    fun onClickCancel(): Job = viewModelScope.launch {
        _events.emit(UiEvent.Close(false))
    }

    fun onClickItem(text: String?): Job = viewModelScope.launch {
        _events.emit(UiEvent.Close(true, text))
    }

    fun onTextChange(newText: String) {
        _uiState.update { it.copy(text = newText) }
    }
}
