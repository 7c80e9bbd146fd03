// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.tools

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Starts loading a product image for [view]. */
fun RequestManager.loadImage(path: String, view: ImageView): RequestBuilder<Drawable> = load(path)
