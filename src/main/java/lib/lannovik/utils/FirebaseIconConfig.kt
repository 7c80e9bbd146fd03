/*
 * Holds icon settings mapped by Gson from JSON keys. Missing keys keep the defaults of false, 0 or
 * null, and the private setters leave every value read-only outside.
 */
package lib.lannovik.utils

import com.google.gson.annotations.SerializedName

class FirebaseIconConfig {
    @SerializedName("is_show_icon")
    var isShowIcon: Boolean = false
        private set

    @SerializedName("icon_txt")
    var iconTxt: String? = null
        private set

    @SerializedName("txt_max_count")
    var txtMaxCount: Int = 0
        private set

    @SerializedName("txt_want_day")
    var txtWantDay: Int = 0
        private set

    @SerializedName("icon_url")
    var iconUrl: String? = null
        private set

    @SerializedName("icon_img")
    var iconImg: String? = null
        private set
}
