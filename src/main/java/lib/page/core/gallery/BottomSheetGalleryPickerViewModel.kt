/*
 * Runs a bottom-sheet gallery picker with an Orbit MVI container. The state holds the album list,
 * the chosen album, the media access scope and a Handler on a background thread. User actions post
 * one-shot side effects for the UI to handle. Each new state restarts the paged image query for
 * the selected album and maps every path to a camera tile or an unselected image.
 */
package lib.page.core.gallery

import android.os.Handler
import android.os.HandlerThread
import androidx.camera.view.LifecycleCameraController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import lib.page.core.util.GalleryItem
import lib.page.core.util.GalleryItemPagingDataAdapter
import lib.page.core.util.MediaAccessScope
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class BottomSheetGalleryPickerViewModel(
    internal val galleryRepositoryWrapper: GalleryRepositoryWrapper,
    lifecycleCameraController: LifecycleCameraController,
    hasCameraPermission: HasCameraPermission,
) : ViewModel(), ContainerHost<BottomSheetGalleryPickerViewModel.State, BottomSheetGalleryPickerViewModel.SideEffect> {

    /**
     * The default Handler starts a daemon HandlerThread and is passed along with each image query;
     * copy() keeps the same Handler, so one thread serves every state until onCleared quits it.
     */
    data class State(
        val handler: Handler = Handler(HandlerThread("contentObserver").apply {
            isDaemon = true
            start()
        }.looper),
        val albums: List<AlbumItem> = emptyList(),
        val selectedAlbum: AlbumItem? = null,
        val mediaAccessScope: MediaAccessScope = MediaAccessScope.Denied,
    )

    sealed class SideEffect {
        object Open: SideEffect()
        object LaunchCamera: SideEffect()
        object ExpandImage: SideEffect()
        object LoadMoreOrAllowAll: SideEffect()
        data class SelectImage(val image: GalleryItem.Image): SideEffect()
    }

    /**
     * Both intents in this block run at container creation: one posts Open, the other loads
     * albums; runCatching swallows failures, leaving the state unchanged.
     */
    override val container: Container<State, SideEffect> = container<State, SideEffect>(State()) {
        intent {
            runCatching {
                postSideEffect(SideEffect.Open)
            }
        }
        intent {
            runCatching {
                reduce {
                    state.copy(
                        albums = galleryRepositoryWrapper.getAlbums()
                    )
                }
            }
        }
    }

    val pagedGalleryItems: Flow<PagingData<GalleryItem>> = container.stateFlow
        .transformLatest {
            emitAll(
                galleryRepositoryWrapper.getImagePaths(
                    // an album id of 0 means no album filter
                    it.selectedAlbum?.id?.takeIf { it != 0L },
                    it.handler
                ).map {
                    it.map {
                        // The camera tile reads the permission when the page is mapped, so a grant
                        // shows up only on a new emission.
                        if (it == "camera")
                            GalleryItem.Camera(hasCameraPermission.isGranted(), lifecycleCameraController)
                        else
                            GalleryItem.Image(it, false)
                    }
                }.catch { }
            )
        }
        .catch { }
        .flowOn(Dispatchers.IO)
        .cachedIn(viewModelScope)

    /**
     * The first callback handles camera-tile taps and the second handles image taps; each becomes
     * a side effect rather than a state change.
     */
    val adapter: GalleryItemPagingDataAdapter = GalleryItemPagingDataAdapter(
        { intent { runCatching { postSideEffect(SideEffect.LaunchCamera) } } },
        { intent { runCatching { postSideEffect(SideEffect.SelectImage(it)) } } },
    )

    fun onClickMoreImages() = intent {
        runCatching {
            postSideEffect(SideEffect.LoadMoreOrAllowAll)
        }
    }

    fun onAlbumSelected(albumItem: AlbumItem?) = intent {
        runCatching {
            reduce {
                state.copy(selectedAlbum = albumItem)
            }
        }
    }

    fun onRefreshAlbums() = intent {
        runCatching {
            reduce {
                state.copy(albums = galleryRepositoryWrapper.getAlbums())
            }
        }
    }
    fun onResumed(mediaAccessScope: MediaAccessScope) = intent {
        runCatching {
            reduce {
                state.copy(
                    mediaAccessScope = mediaAccessScope
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // quitSafely lets messages that are already due run before the looper of the shared
        // Handler stops.
        container.stateFlow.value.handler.looper.quitSafely()
    }

}
