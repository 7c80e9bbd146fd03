/*
 * Shows a paged list of uri strings as a grid: the entry equal to "camera" becomes an inflated
 * camera tile and every other entry an ImageView. Taps go back to GalleryViewModel, whose
 * selection sets each image's alpha.
 */
package lib.page.core.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import lib.page.core.R

/** GalleryPhotoFragment's grid: the "camera" header tile, then image uris; a tap selects. */
class GalleryPagingDataAdapter(private val viewModel: GalleryViewModel) :
    PagingDataAdapter<String, GalleryPagingDataAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * peek reads the item without triggering a page load; a null placeholder is not "camera", so
     * it gets type 1.
     */
    override fun getItemViewType(position: Int): Int = if (peek(position) == "camera") 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 0) {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_camera_item, parent, false))
        }
        return ViewHolder(ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The height is a third of the parent's width; before the parent is laid out that
            // width is 0, and so is the height.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3)
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null placeholder returns here, before any listener or image is set.
        val uri = getItem(position) ?: return
        if (uri == "camera") {
            holder.itemView.setOnClickListener { viewModel.onClickCamera() }
            return
        }
        val image = holder.itemView as ImageView
        Glide.with(image).load(uri).into(image)
        // Selected images are drawn at half alpha; the selection is read only at bind time, so a
        // change shows only after the item rebinds.
        image.alpha = if (viewModel.selectedGalleries.value.orEmpty().contains(uri)) 0.5f else 1f
        image.setOnClickListener {
            viewModel.onClickImage(uri)
            notifyItemChanged(holder.bindingAdapterPosition, uri) // the same holder rebinds, so no change fade resets its alpha
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<String>() {
            // Items are compared by the uri string alone, so identity and content are the same
            // check.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
