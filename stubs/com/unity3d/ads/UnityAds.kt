// Stand-in for Unity Ads (com.unity3d.ads, com.unity3d.services), not served by any registry (unity-ads is not served; only LevelPlay mediation is): no network.
package com.unity3d.ads

/** Only the error kinds the mediation adapter maps to its own codes. */
object UnityAds {
    enum class UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    enum class UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    enum class UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR }
}
