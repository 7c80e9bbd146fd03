package lib.page.core.config

import com.google.gson.annotations.SerializedName

/** Banner refresh durations in seconds per ad type ("default" for the rest). */
data class DefaultAdSettings(
    @SerializedName("durations") val durations: Map<String, Int>? = null,
)
