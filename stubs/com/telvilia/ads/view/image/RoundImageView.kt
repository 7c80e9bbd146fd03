// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.view.image

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** The product image view of the SDK (the stand-in does not round its corners). */
open class RoundImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    ImageView(context, attrs, defStyleAttr, defStyleRes)
