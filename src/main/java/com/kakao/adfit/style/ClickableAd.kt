/*
 * Immutable holder of an ad id, its url and click trackers.
 */
package com.kakao.adfit.style

internal class ClickableAd(
    val id: String,
    val url: String,
    val clickTrackers: List<String>
)
