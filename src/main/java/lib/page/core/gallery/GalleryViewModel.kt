/*
 * Holds the picker state as flows: albumId and dropdownStateFlow as state, the selection as a
 * state of uri strings, and one-off GalleryEvent and album-refresh signals as shared flows that
 * screens collect. Click handlers either change state directly (album, selection) or emit an event
 * for the screen to act on (camera, dropdown, close, submit). fetchAlbums loads the album list on
 * an IO thread into LiveData, then signals refreshAlbumEventFlow.
 */
package lib.page.core.gallery

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The gallery picker's state: the open album (albumId, null = all images), the albums, the
 * selected images (at most reachLimitSelected) and the one-off events the screens act on.
 */
class GalleryViewModel(val repository: GalleryRepository) : ViewModel() {

    sealed class GalleryEvent {
        object CloseGalleryEvent : GalleryEvent()
        object GoToSettingsEvent : GalleryEvent()
        object LaunchCameraEvent : GalleryEvent()
        object LoadMoreImagesEvent : GalleryEvent()
        object RefreshEvent : GalleryEvent()
        object RequestAppPermissionEvent : GalleryEvent()
        object ShowSelectedImagesEvent : GalleryEvent()
        data class ShowDropdownEvent(val show: Boolean) : GalleryEvent()
        data class ShowImageEvent(val uri: String) : GalleryEvent()
    }

    /**
     * A daemon thread with its own looper, exposed through this handler for background callbacks;
     * onCleared quits it when the view model goes away.
     */
    val handler: Handler = Handler(HandlerThread("galleryObserver").apply { isDaemon = true; start() }.looper)
    var reachLimitSelected = 10

    val albumId = MutableStateFlow<Long?>(null)
    val dropdownStateFlow = MutableStateFlow(false)

    private val _selectedGalleries = MutableStateFlow<Set<String>?>(emptySet())
    val selectedGalleries: StateFlow<Set<String>?> = _selectedGalleries

    /**
     * tryEmit never suspends: with no collector the event is dropped, and when eight events are
     * already buffered for a slow collector it returns false and the new event is lost.
     */
    private val _eventFlow = MutableSharedFlow<GalleryEvent>(extraBufferCapacity = 8)
    val eventFlow: SharedFlow<GalleryEvent> = _eventFlow

    private val _refreshAlbumEventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshAlbumEventFlow: SharedFlow<Unit> = _refreshAlbumEventFlow

    private val album = MutableLiveData<List<AlbumItem>>(emptyList())
    fun getAlbum(): MutableLiveData<List<AlbumItem>> = album

    fun fetchAlbums(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread; observers receive the list
            // later, on the main thread.
            album.postValue(repository.getAlbums(context))
            _refreshAlbumEventFlow.tryEmit(Unit)
        }
    }

    /** An album row: opens it (id 0, the total, means all images) and closes the dropdown. */
    fun onClickItem(item: AlbumItem) {
        // Example: the total entry (id 0) sets albumId to null, meaning all images; any other id
        // is kept as is.
        albumId.value = item.id.takeIf { it != 0L }
        dropdownStateFlow.value = false
    }

    fun onClickCamera() {
        _eventFlow.tryEmit(GalleryEvent.LaunchCameraEvent)
    }

    /** Adds or removes an image; adding stops at reachLimitSelected. */
    fun onClickImage(uri: String) {
        // Example with the limit at 10: with 10 uris selected, tapping an 11th leaves the set
        // unchanged, while tapping one of the 10 still removes it.
        val now = _selectedGalleries.value.orEmpty()
        _selectedGalleries.value = when {
            uri in now -> now - uri
            now.size >= reachLimitSelected -> now
            else -> now + uri
        }
    }

    fun onClickDropdown() {
        // The event carries the opposite of the current dropdown state; this method leaves
        // dropdownStateFlow unchanged, and the screen that receives the event acts on it.
        _eventFlow.tryEmit(GalleryEvent.ShowDropdownEvent(!dropdownStateFlow.value))
    }

    fun onClickClose() {
        _eventFlow.tryEmit(GalleryEvent.CloseGalleryEvent)
    }

    fun onClickSubmit() {
        _eventFlow.tryEmit(GalleryEvent.ShowSelectedImagesEvent)
    }

    override fun onCleared() {
        handler.looper.quitSafely()
        super.onCleared()
    }
}
