package lib.lannovik.delivery.others

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import lib.page.core.util.CLog

object DeliveryFragmentUtil {
    /**
     * Glide listener of a content card's picture: a failed load is logged (Glide then shows the
     * error picture), nothing is consumed.
     */
    fun imageLoadListener(fragment: Fragment): RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            CLog.e("delivery image failed in ${fragment.javaClass.simpleName}: ${e?.message}")
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
    }
}
