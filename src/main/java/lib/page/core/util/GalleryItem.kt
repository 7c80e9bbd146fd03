package lib.page.core.util

import androidx.camera.view.LifecycleCameraController

/** A cell of the bottom-sheet gallery: the camera tile first, then the images. */
sealed class GalleryItem {
    data class Camera(val hasPermission: Boolean, val cameraController: LifecycleCameraController) : GalleryItem()
    data class Image(val path: String, val selected: Boolean) : GalleryItem()
}
