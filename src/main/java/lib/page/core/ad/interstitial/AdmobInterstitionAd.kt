/*
 * Concrete interstitial wrapper that uses the base logging unchanged.
 */
package lib.page.core.ad.interstitial

internal class AdmobInterstitionAd : AbstractInterstitialAd()
