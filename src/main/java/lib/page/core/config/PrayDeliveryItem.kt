/*
 * One item with an on flag, a time string and a code; missing keys give false and empty strings.
 */
package lib.page.core.config

import com.google.gson.annotations.SerializedName

data class PrayDeliveryItem(
    @SerializedName("is_on") val isOn: Boolean = false,
    @SerializedName("time") val time: String = "",
    @SerializedName("code") val code: String = ""
)
