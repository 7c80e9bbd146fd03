/*
 * Loads one image URI with Glide into the activity's background photo view, using the custom
 * transformation and a 500 ms cross-fade, and shows the default background drawable if loading
 * fails.
 */
package lib.lannovik.games

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import lib.lannovik.R

/**
 * 사진 URI를 Glide로 로딩한다.
 */
class BackgroundImageLoader(
    private val activity: AlphaCrossInfinityActivity
) {
    operator fun invoke(url: String) {
        // Glide.with(activity) ties the request to the activity lifecycle, so Glide drops it when
        // the activity is destroyed.
        Glide.with(activity)
            .load(url)
            .addListener(BackgroundImageRequestListener(activity))
            .error(R.drawable.infinity_game_default_background)
            .apply(
                RequestOptions.bitmapTransform(
                    BackgroundImageTransformation()
                )
            )
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(activity.binding.bgPhotoField)
    }
}
