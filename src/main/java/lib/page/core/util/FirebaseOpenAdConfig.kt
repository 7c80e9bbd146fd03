/*
 * Holds ad configuration read from JSON with Gson, whose field initializers supply the defaults
 * for any key the JSON omits. A MultiUnit groups ad settings and maps names to KeysetModel
 * entries. Each KeysetModel turns its loosely typed key value, either one string or a list of
 * objects, into a flat string map through keySet.
 */
package lib.page.core.util

import com.google.gson.annotations.SerializedName
import java.util.HashMap
import lib.page.core.BaseApplication2
import lib.page.core.R

class FirebaseOpenAdConfig {
    @SerializedName("ad_unit_id")
    var ad_unit_id: String = ""

    @SerializedName("is_show")
    var is_show: Boolean = false

    @SerializedName("multi_unit")
    var multiUnit: MultiUnit? = null

    @SerializedName("interstitial_native_ad")
    var interstitionNativeAd: MultiUnit? = null

    @SerializedName("only_rectangle")
    var onlyRectangle = false

    @SerializedName("compatible_android_go")
    var compatibleAndroidGo: Boolean = BaseApplication2.enabled

    @SerializedName("show_weather")
    var showWeather : Boolean = true

    /**
     * The default reads a string resource, so creating an instance needs the application context
     * already set up.
     */
    @SerializedName("weather_sample_name")
    var weatherSampleName: String = BaseApplication2.getAppContext().getString(R.string.hawaii)

    @SerializedName("weather_sample_image")
    var weatherSampleImage: String? = null

    @SerializedName("weather_sample_lat")
    var weatherSampleLat = 21.280693

    @SerializedName("weather_sample_lon")
    var weatherSampleLon = -157.834549

    class MultiUnit {
        @SerializedName("enable")
        var enable: Boolean? = null

        @SerializedName("list")
        var list: String? = null

        @SerializedName("event_list")
        var event_list: String? = null

        @SerializedName("keyset")
        var keyset: HashMap<String, KeysetModel>? = null

        @SerializedName("always_open")
        var alwaysOpen: Boolean = false

        @SerializedName("loop_count")
        var loopCount: Int = 1

        @SerializedName("default_duration")
        var defaultDuration = 5000L
    }

    class KeysetModel {
        @SerializedName("name")
        var name: String = ""

        @SerializedName("type")
        var type: String = ""

        @SerializedName("ad_size")
        var adSize: String = ""

        /**
         * Typed Any? because the JSON value may be a string or an array; Gson delivers an array as
         * a List whose objects arrive as Maps.
         */
        @SerializedName("key")
        var keyList:  Any? = null

        val keyMap:  HashMap<String, String> = HashMap<String, String>()

        @SerializedName("mediation")
        var mediation : Int = 1

        @SerializedName("per_action")
        var perAction: Boolean = false

        @SerializedName("is_show")
        var isShow: Boolean = false

        @SerializedName("act_resume")
        var actResume: Boolean = false

        @SerializedName("count")
        var count: Int = 0

        @SerializedName("duration")
        var duration: Long = 5000L

        private fun defaultKeyName(type: String): String {
            // A bare string key is stored under this name: tappx_interstitial_app_key for type
            // tappx_interstitial, ad_unit_id for every other type.
            return if ("tappx_interstitial" == type) {
                "tappx_interstitial_app_key"
            } else {
                "ad_unit_id"
            }
        }

        val keySet: HashMap<String, String> get() {
            // keyMap is filled only while empty, so after a first non-empty result later changes
            // to keyList are ignored; an input yielding nothing is parsed again on every read.
            if (keyMap.isEmpty() ) {
            if (keyList is String ) {
                if( (keyList as String).isNotEmpty()) {
                    // Example: type banner with key abc gives {ad_unit_id=abc}, while an empty
                    // string leaves the map empty.
                    val name = defaultKeyName(type)
                    keyMap[name] = keyList as String
                }
            }else if (keyList is List<*>) {
                (keyList as List<*>).forEach {
                    (it as? Map<*, *>)?.let {
                        it.forEach {
                            // Entries with non-string keys or values, such as numbers, are
                            // skipped; a key repeated across maps keeps the last value.
                            if (it.key is String && it.value is String) {
                                keyMap[it.key as String] = it.value as String
                            }
                        }
                    }
                }
            }
            }

            return keyMap
        }

        override fun toString(): String {
            return "type: ${type}, name: ${name}"
        }
    }
}
