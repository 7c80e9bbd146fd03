package lib.lannovik.games

import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.FlowCollector
import lib.page.core.SharedPreferenceManager
import lib.lannovik.utils.Extensions

/**
 * 레벨 값을 받아 스토어 리뷰를 요청한다.
 *
 * 설치 후 3일 이상 경과 && 아직 요청하지 않은 경우(2레벨일 때만 실행)에만
 * 인앱 리뷰 다이얼로그를 띄우고, 요청 완료 후 "SHOULD_REQUEST_REVIEW"를 false로 기록한다.
 */
class ReviewRequestCollector(
    private val activity: AlphaCrossInfinityActivity
) : FlowCollector<Int> {
    /**
     * Only a level value of 2 can lead to a review request; every other emitted level returns at
     * once.
     */
    override suspend fun emit(level: Int) = requestReviewIfDue(level)

    private suspend fun requestReviewIfDue(level: Int) {
        // 2레벨에서만 리뷰 요청
        if (level != 2) return

        // 설치 경과 3일 이상
        val firstInstallTime = Extensions.getPackageInfoCompat(
            activity.packageManager, activity.packageName, 0
        ).firstInstallTime
        val installedDate = Instant.ofEpochMilli(firstInstallTime)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        // Counts whole days between local calendar dates, not 24-hour spans: installed on the 1st
        // and checked on the 4th gives 3, which passes.
        val elapsedDays = ChronoUnit.DAYS.between(installedDate, LocalDate.now())
        val overThreeDays = elapsedDays >= 3

        // 아직 요청 안 했으면
        val shouldRequest = SharedPreferenceManager.getBoolean("SHOULD_REQUEST_REVIEW", true)

        if (!overThreeDays || !shouldRequest) return

        // 요청 실행
        val reviewManager = ReviewManagerFactory.create(activity)
        val reviewInfo = reviewManager.requestReview()
        reviewManager.launchReview(activity, reviewInfo)
        // Written only after launchReview returns, so if requestReview or launchReview throws, the
        // flag stays true and the request is tried again on the next level 2.
        SharedPreferenceManager.putBoolean("SHOULD_REQUEST_REVIEW", false)
    }
}
