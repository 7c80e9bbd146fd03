package lib.page.core.config

import com.google.gson.annotations.SerializedName

/**
 * 일간, 어제, 주간, 월간, 마이리스트, 간격 평가 노출 설정 정보
 */
data class DefaultReviewConfig(
    @SerializedName("today_review")
    val today_review: Boolean = false,

    @SerializedName("yesterday_review")
    val yesterday_review: Boolean = false,

    @SerializedName("week_review")
    val week_review: Boolean = false,

    @SerializedName("month_review")
    val month_review: Boolean = false,

    // 마이리스트 평가 노출 여부
    @SerializedName("mylist_review")
    val mylist_review: Boolean = false,

    // 간격 평가 노출 여부
    @SerializedName("interval_review")
    val interval_review: Boolean = false,

    // 일간 평가 노출 시간
    @SerializedName("today_review_time")
    val today_review_time: String = "",

    // 어제 평가 노출 시간
    @SerializedName("yesterday_review_time")
    val yesterday_review_time: String = "",

    // 주간 평가 노출 시간
    @SerializedName("week_review_time")
    val week_review_time: String = "",

    // 월간 평가 노출 시간
    @SerializedName("month_review_time")
    val month_review_time: String = "",

    // 마이리스트 평가 노출 시간
    @SerializedName("mylist_review_time")
    val mylist_review_time: String = ""
)
