// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads.config

enum class AdsCreativeSize { INTERSTITIAL, NATIVE, _320x50, _300x250, _320x100 }
