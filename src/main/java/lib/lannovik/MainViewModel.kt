/*
 * Resolves the study mode off the main thread and hands it to a collector through a channel-backed
 * flow, once at creation and again on each fetchStudyMode call.
 */
package lib.lannovik

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MainViewModel : ViewModel(){

    private val _getStudyModeEventChannel = Channel<String>()
    val getStudyModeEventFlow = _getStudyModeEventChannel.receiveAsFlow()

    private val _getStudyModeEventMutex = Mutex()

    init {
        fetchStudyMode()
    }

    fun fetchStudyMode() {
        viewModelScope.launch(Dispatchers.Default) {
            // The mutex lets only one resolve-and-send run at a time, and orEmpty turns a null
            // mode into an empty string before sending.
            _getStudyModeEventMutex.withLock {
                _getStudyModeEventChannel.send(AppManager.resolveMode().orEmpty())
            }
        }
    }
}
