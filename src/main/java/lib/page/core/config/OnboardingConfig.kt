/*
 * Holds two request counters read from JSON; each stays 0 when its key is missing.
 */
package lib.page.core.config

import com.google.gson.annotations.SerializedName

data class OnboardingConfig(
    @SerializedName("overlay_request_interval_count") val overlayIntervalCount: Int = 0,
    @SerializedName("noti_request_next_count") val notiRequestNextCount: Int = 0
)
