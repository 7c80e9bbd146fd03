/*
 * Opens the Play in-app review prompt only when all three checks pass. The first install must be
 * three or more calendar days ago, the caller must pass true, and the stored SHOULD_REQUEST_REVIEW
 * flag must be true (true when unset). Clearing the flag after launch stops every later call from
 * prompting.
 */
package lib.lannovik.learning

import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import lib.page.core.SharedPreferenceManager
import lib.lannovik.utils.Extensions

class ReviewRequestOnce(private val learnFragment: LearnFragment) {

    suspend operator fun invoke(shouldRequestReview: Boolean) {
        // 최초 설치하고 3일 이상 흐른 유저만!
        // 3일 전이면 인스톨된 시점이 이미 3일이 지난 시점이다 오래된 유저
        val installedDate: LocalDate = Instant
            .ofEpochMilli(
                Extensions.getPackageInfoCompat(
                    learnFragment.requireContext().packageManager,
                    learnFragment.requireContext().packageName,
                    0
                ).firstInstallTime
            )
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        val today = LocalDate.now()
        // Compares local dates in the system time zone. An install on the 10th checked on the 13th
        // gives 3 and passes, while a check on the 12th gives 2 and fails.
        val isOldEnough = ChronoUnit.DAYS.between(installedDate, today) >= 3
        val shouldRequest =
            SharedPreferenceManager.getBoolean("SHOULD_REQUEST_REVIEW", true)

        if (isOldEnough && shouldRequestReview && shouldRequest) {
            // 앱스토어 평점창 띄어주기
            val reviewManager = ReviewManagerFactory.create(learnFragment.requireContext())
            // requireContext and requireActivity throw if the fragment is not attached.
            val activity = learnFragment.requireActivity()

            val reviewInfo = reviewManager.requestReview()
            reviewManager.launchReview(
                activity,
                reviewInfo
            )

            // Written only after requestReview and launchReview both return normally. If either
            // throws, the flag stays true.
            SharedPreferenceManager.putBoolean("SHOULD_REQUEST_REVIEW", false)
        }
    }
}
