package lib.page.core.config

import com.google.gson.annotations.SerializedName

/** Pray delivery items from Remote Config `default_settings.pray_delivery`. */
data class PrayDeliveryConfig(
    @SerializedName("items") val items: List<PrayDeliveryItem>? = null,
)
