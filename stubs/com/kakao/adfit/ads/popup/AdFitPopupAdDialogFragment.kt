// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.popup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** Once shown, reports the popup dismissed under "request_popup_ad" and closes. */
class AdFitPopupAdDialogFragment(private val popupAd: AdFitPopupAd? = null) : DialogFragment() {
    override fun onStart() {
        super.onStart()
        parentFragmentManager.setFragmentResult("request_popup_ad", bundleOf("popup_ad_event_type" to "event_popup_dismissed"))
        dismissAllowingStateLoss()
    }
}
