package lib.page.core.config

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this through its no-arg constructor, so absent fields stay false and empty.
 */
class BoxConfig {

    @SerializedName("ad_preload")
    val adPreload: Boolean = false

    @SerializedName("box_location2")
    val boxLocation: String = ""

    companion object {

        /**
         * 상자 프리로드키
         */
        private const val PRELOAD_KEY = "is_box_preload"

        /**
         * 상자 pop 후 배달키
         */
        private const val DELIVERY_AFTER_BOX_KEY = "delivery_after_box"

        /**
         * 상자위치 저장 키
         */
        private const val BOX_LOCATION_KEY = "box_location2"

        /**
         * 상자위치 표시 bottom
         */
        private const val LOCATION_BOTTOM = "bottom"

        /**
         * 상자위치 표시 top
         */
        private const val LOCATION_TOP = "top"

        /**
         * 상자위치 표시 full
         */
        private const val LOCATION_FULL = "full"

        /**
         * 유저가 직접 위치 바꿨는지 확인
         */
        const val BOX_LOCATION_USER_SET_KEY = "box_location_user_set"

        /**
         * Same string as the box_location2 JSON field, so saved and remote values share one key.
         */
        val boxLocationKey: String
            get() = BOX_LOCATION_KEY

        val deliveryAfterBoxKey: String
            get() = DELIVERY_AFTER_BOX_KEY

        val preloadKey: String
            get() = PRELOAD_KEY
    }
}
