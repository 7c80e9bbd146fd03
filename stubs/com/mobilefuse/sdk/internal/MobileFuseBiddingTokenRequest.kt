// Stand-in for the MobileFuse SDK (com.mobilefuse.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.mobilefuse.sdk.internal

import com.mobilefuse.sdk.internal.bidding.Partner
import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences

class MobileFuseBiddingTokenRequest private constructor(
    val partner: Partner,
    val privacyPreferences: MobileFusePrivacyPreferences,
) {
    companion object {
        fun forPartner(partner: Partner, privacyPreferences: MobileFusePrivacyPreferences): MobileFuseBiddingTokenRequest =
            MobileFuseBiddingTokenRequest(partner, privacyPreferences)
    }
}
