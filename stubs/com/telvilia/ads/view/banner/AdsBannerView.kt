// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.view.banner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.telvilia.ads.viewmodels.AdsViewModel

/** A banner; on a loaded result it shows the grey "Ad" placeholder. */
class AdsBannerView(context: Context) : FrameLayout(context) {
    fun bindViewModel(owner: LifecycleOwner, viewModel: AdsViewModel) {
        viewModel.dataResult.observe(owner) { result ->
            if (!result.isSuccess || childCount > 0) return@observe
            addView(TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.LTGRAY)
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }
}
