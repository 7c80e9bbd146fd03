/*
 * Loads the given URL into the background view with Glide, applying CommonMistakesBitmapTransform
 * and a 500 ms cross-fade.
 */
package lib.lannovik.games.commonmistakes

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import lib.lannovik.R

internal fun CommonMistakesActivity.showCommonMistakesBackground(backgroundUrl: String?) {
    // On a failed load, including a null URL, the bundled background drawable is shown.
    Glide.with(this)
        .load(backgroundUrl)
        .addListener(CommonMistakesImageRequestListener(this))
        .error(R.drawable.common_mistakes_background)
        .apply(RequestOptions.bitmapTransform(CommonMistakesBitmapTransform()))
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .into(binding.background)
}
