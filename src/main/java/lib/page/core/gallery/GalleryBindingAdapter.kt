package lib.page.core.gallery

import android.widget.ImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide

/**
 * Binding adapters of the gallery layouts (album row, camera tile, selected image).
 */
object GalleryBindingAdapter {

    /** A null url clears the image. */
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImageUrl(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    /** The album's cover image; a null album clears it. */
    @JvmStatic
    @BindingAdapter("albumThumbnail")
    fun bindAlbumThumbnail(view: ImageView, album: AlbumItem?) {
        Glide.with(view).load(album?.cover).into(view)
    }

    /** The marker shows on the album the view model has open. */
    @JvmStatic
    @BindingAdapter("album", "viewModel")
    fun bindAlbumSelect(view: ImageView, album: AlbumItem?, viewModel: GalleryViewModel?) {
        view.isVisible = album != null && viewModel != null && (viewModel.albumId.value ?: 0L) == album.id
    }

    /** Shows the back camera in the tile once the view has a lifecycle owner and a view model. */
    @JvmStatic
    @BindingAdapter("cameraPreview")
    fun bindCameraPreview(view: PreviewView, viewModel: GalleryViewModel?) {
        if (viewModel == null) return
        val owner = view.findViewTreeLifecycleOwner() ?: return
        val future = ProcessCameraProvider.getInstance(view.context)
        future.addListener({
            val preview = Preview.Builder().build().also { it.surfaceProvider = view.surfaceProvider }
            runCatching {
                val provider = future.get()
                provider.unbindAll()
                provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview)
            }
        }, ContextCompat.getMainExecutor(view.context))
    }
}
