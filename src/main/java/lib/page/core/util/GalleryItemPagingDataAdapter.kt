/*
 * PagingDataAdapter for the bottom-sheet picker grid, using view type 0 for the camera tile and 1
 * for images. onCreateViewHolder inflates the camera layout or builds a center-cropped ImageView
 * that is a third of the parent's width tall. onBindViewHolder binds the live camera preview or
 * loads the image with Glide, and wires the matching click callback.
 */
package lib.page.core.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import lib.page.core.R

/** The bottom-sheet gallery grid: a camera tile (layout_camera_item) and square images. */
class GalleryItemPagingDataAdapter(
    private val onClickCamera: () -> Unit,
    private val onClickImage: (GalleryItem.Image) -> Unit,
) : PagingDataAdapter<GalleryItem, GalleryItemPagingDataAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * peek reads the item without triggering a page load, which a view-type lookup should not
     * cause.
     */
    override fun getItemViewType(position: Int): Int = if (peek(position) is GalleryItem.Camera) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 0) {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_camera_item, parent, false))
        }
        val image = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // A third of the parent's width makes the cells square in a three-column grid; the
            // width is read when the holder is created.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3)
        }
        return ViewHolder(image)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is GalleryItem.Camera -> {
                val preview = holder.itemView.findViewById<PreviewView>(R.id.camera_preview)
                val owner = holder.itemView.findViewTreeLifecycleOwner()
                // The live preview needs the camera permission and a lifecycle to bind to.
                if (item.hasPermission && owner != null && preview != null) {
                    runCatching {
                        item.cameraController.bindToLifecycle(owner)
                        preview.controller = item.cameraController
                    }
                }
                holder.itemView.setOnClickListener { onClickCamera() }
            }
            is GalleryItem.Image -> {
                Glide.with(holder.itemView).load(item.path).into(holder.itemView as ImageView)
                holder.itemView.setOnClickListener { onClickImage(item) }
            }
            // getItem returns null for a placeholder that has not loaded yet, and such a cell is
            // left unbound.
            null -> Unit
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<GalleryItem>() {
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean =
                oldItem::class == newItem::class && (oldItem !is GalleryItem.Image || oldItem.path == (newItem as GalleryItem.Image).path)

            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean = oldItem == newItem
        }
    }
}
