/*
 * Holds banner settings that Gson fills from the JSON keys in SerializedName; the private setters
 * make them read-only to other code.
 */
package lib.lannovik.utils

import com.google.gson.annotations.SerializedName

class FirebaseBannerConfig {
    @SerializedName("is_show_banner")
    var isShowBanner: Boolean = false
        private set

    /**
     * If the JSON lacks this key the lateinit field stays unset, and reading it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("banner_text")
    lateinit var bannerText: String
        private set

    @SerializedName("banner_img")
    lateinit var bannerImg: String
        private set

    @SerializedName("banner_url")
    lateinit var bannerUrl: String
        private set
}
