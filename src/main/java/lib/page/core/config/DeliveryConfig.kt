/*
 * Holds delivery settings that Gson fills from JSON through the @SerializedName keys, including
 * queue and bomb options with an interval and a line count. Any key missing from the JSON leaves
 * the Kotlin initial value in place: false, 0, an empty string or an empty list.
 */
package lib.page.core.config

import com.google.gson.annotations.SerializedName

class DeliveryConfig {

    @SerializedName("delivery_queue_enable")
    val deliveryQueueEnable: Boolean = false

    @SerializedName("delivery_group_queue")
    val queue_delivery: String = ""

    @SerializedName("new_delivery_configure")
    val new_delivery_configure: String = ""

    @SerializedName("delivery_bomb_enable")
    val deliveryBombEnable: Boolean = false

    @SerializedName("delivery_bomb_list")
    val deliveryBombList: List<String> = ArrayList()

    @SerializedName("delivery_bomb_interval")
    val deliveryBombInterval: Int = 0

    @SerializedName("delivery_bomb_line")
    val deliveryBombLine: Int = 0

    @SerializedName("delivery_visible_gone")
    val deliveryVisibleGone: Boolean = false

    /**
     * The key names live in the companion, so they are shared by every instance, and because they
     * are var their values can be reassigned at runtime.
     */
    companion object {

        //배달 수정 key
        var DELIVERY_CONFIGURE_KEY = "delivery_configure"
        var BOMB_START_TIME_KEY = "START_DELIVERY_BOMB_TIME"
        var LAST_COMPLETE_TIME_KEY = "LAST_DELIVERY_COMPLETE_TIME"
        var USER_ON_KEY = "USER_DELIVERY_ON"
    }
}
