/*
 * Holds one nullable refresh time, which stays null when the JSON lacks it.
 */
package lib.page.core.config

import com.google.gson.annotations.SerializedName

data class NativeFullAdConfig(
    @SerializedName("ad_refresh_time") val adRefreshTime: Int? = null
)
