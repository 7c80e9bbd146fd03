package lib.page.core.config

import com.google.gson.annotations.SerializedName
import lib.page.core.util.FirebaseOpenAdConfig

/** Extra app-open ad units from Remote Config `<pkg>_extra_open_ad` / `_extra2_open_ad`. */
class ExtraOpenAdConfg {
    @SerializedName("ad_list")
    private var adList: List<FirebaseOpenAdConfig.KeysetModel>? = null

    fun getAdList(): List<FirebaseOpenAdConfig.KeysetModel>? = adList
}
