/*
 * A Glide listener for the common-mistakes background load. It only logs a failure, with the
 * activity's class name and the failed model, and never consumes either callback.
 */
package lib.lannovik.games.commonmistakes

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import lib.page.core.util.CLog

// Logs a background photo that fails to load; Glide then shows the error drawable.
class CommonMistakesImageRequestListener(private val activity: CommonMistakesActivity) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        CLog.d("DEV_GAME", "${activity.javaClass.simpleName} background failed :: $model")
        return false
    }

    /**
     * Returning false leaves Glide to put the loaded drawable on the target as usual.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
}
