/*
 * Holds a goal's enabled flag and count, which Gson fills from the goal_enable and goal_count
 * keys.
 */
package lib.lannovik.popup.congratulation

import com.google.gson.annotations.SerializedName

class CongratulationItem {
    @SerializedName("goal_enable")
    var isEnable = false
        private set

    @SerializedName("goal_count")
    var count = 0
        private set
}
