package lib.page.core.ad.interstitial

/**
 * Adds no members; it gives AdmobUnitInitializeCallback and AdmobUnitShowInstantCallback a concrete
 * type to hold.
 */
internal class AdmobUnit : AbstractInterstitialAd()
