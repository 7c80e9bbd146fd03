// Stand-in for the Coupang Ads SDK (com.telvilia.ads), not served by any registry: no network, a request succeeds at once with a plain "Ad" placeholder.
package com.telvilia.ads

class AdsException(message: String) : Exception(message)
