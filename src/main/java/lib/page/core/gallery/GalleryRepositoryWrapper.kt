package lib.page.core.gallery

import android.content.Context
import android.os.Handler
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/** GalleryRepository bound to a context, for the bottom-sheet picker's view model. */
class GalleryRepositoryWrapper(private val context: Context, private val repository: GalleryRepository) {
    fun getAlbums(): List<AlbumItem> = repository.getAlbums(context)

    /** Image uris of the album (null = all), headed by the "camera" entry. */
    fun getImagePaths(albumId: Long?, handler: Handler): Flow<PagingData<String>> =
        repository.getPagedImages(context, albumId, handler)
}
