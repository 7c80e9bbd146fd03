package lib.lannovik.games.waddle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import lib.lannovik.R

// Loads the image into the background view, falling back to the default background on error.
internal fun WaddleActivity.waddle_bindBackgroundImage(uri: String) {
    // The crossfade lasts 500 ms. The transform is applied to the bitmap before it reaches
    // binding.background.
    Glide.with(this)
        .load(uri)
        .addListener(WaddleBackgroundLoadListener(this))
        .error(R.drawable.waddle_background)
        .apply(RequestOptions.bitmapTransform(WaddleBackgroundTransform()))
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .into(binding.background)
}
