package lib.page.core.config

import com.google.gson.annotations.SerializedName

/** Per-package notification defaults from Remote Config `default_settings.notification`. */
data class NotificationConfig(
    @SerializedName("pray") val pray: NotificationItem? = null,
    @SerializedName("emotion") val emotion: NotificationItem? = null,
)
