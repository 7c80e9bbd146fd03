/*
 * Frequency limit built from the settings' time and area; parse returns null when the settings are
 * absent or both values are null.
 */
package com.kakao.adfit.network2

internal class FrequencyRule(
    val durationMillis: Long?,
    val ratio: Float?,
) {
    companion object Factory {
        fun parse(cfg: AdSettings?): FrequencyRule? =
            cfg?.takeIf { it.time != null || it.area != null }?.run {
                FrequencyRule(time, area)
            }
    }
}
