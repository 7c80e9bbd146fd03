/*
 * Loads an image URL into the background view with a fixed transform and a 500 ms cross-fade.
 */
package lib.lannovik.games

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import lib.lannovik.R

class BackgroundImageLoader(
    private val activity: AlphaCrossReviewInfinityActivity
) {
    fun load(url: String?) {
        // If the load fails, the view shows the bundled review background drawable instead.
        Glide.with(activity).load(url)
            .error(R.drawable.infinity_game_review_background) // 원하는 비트맵 변환
            .apply(RequestOptions.bitmapTransform(InfinityBackgroundTransform()))
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(activity.binding.bgPhotoField)
    }
}
