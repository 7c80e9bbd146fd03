// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.telvilia.ads.impl.AdListener
import com.telvilia.ads.viewmodels.AdsViewModel

/** A native ad in the app layout; on a loaded result its title view reads "Ad". */
class AdsNativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), LifecycleOwner {
    private var placementLayout: AdsPlacementLayout? = null
    private var listener: AdListener? = null
    private val registry = androidx.lifecycle.LifecycleRegistry.createUnsafe(this)

    /** INITIALIZED until a view model is bound, RESUMED after (so it can own the observation itself). */
    override val lifecycle: androidx.lifecycle.Lifecycle get() = registry

    fun setAdsPlacementLayout(layout: AdsPlacementLayout) {
        placementLayout = layout
    }

    fun setAdsListener(listener: AdListener?) {
        this.listener = listener
    }

    fun bindViewModel(owner: LifecycleOwner, viewModel: AdsViewModel) {
        registry.currentState = androidx.lifecycle.Lifecycle.State.RESUMED
        viewModel.dataResult.observe(owner) { result ->
            if (result.isSuccess) {
                (placementLayout?.productLayout?.titleView as? TextView)?.text = "Ad"
                listener?.onAdLoaded()
            } else {
                listener?.onAdFailedToLoad(result.exceptionOrNull()?.message)
            }
        }
    }
}
