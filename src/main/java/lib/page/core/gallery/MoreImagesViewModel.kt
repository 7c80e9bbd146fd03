package lib.page.core.gallery

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The "more images" sheet shown under partial media access: close, pick more, or change the permission. */
class MoreImagesViewModel : ViewModel() {
    enum class Event { CLOSE, SELECT_MORE, CHANGE_PERMISSION }

    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = _events

    fun onClickClose() { _events.tryEmit(Event.CLOSE) }
    fun onClickSelectMore() { _events.tryEmit(Event.SELECT_MORE) }
    fun onClickChangePermission() { _events.tryEmit(Event.CHANGE_PERMISSION) }
}
