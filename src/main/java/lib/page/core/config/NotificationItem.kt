/*
 * Pairs an on/off flag with a duration; they default to false and zero.
 */
package lib.page.core.config

import com.google.gson.annotations.SerializedName

data class NotificationItem(
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("duration") val duration: Long = 0L
)
