/*
 * Shows the Play in-app review prompt once the app is at least three days old, then clears a
 * stored flag so later calls skip it.
 */
package lib.lannovik.learning.inner

import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import lib.page.core.SharedPreferenceManager
import lib.lannovik.utils.Extensions

internal suspend fun HanjaFragment.requestReview() {
    val installDate =
        Instant.ofEpochMilli(Extensions.getPackageInfoCompat(requireContext().packageManager, requireContext().packageName, 0).firstInstallTime)
            .atZone(ZoneId.systemDefault()).toLocalDate()
    val today = LocalDate.now()
    // Whole calendar days in the device time zone: installed on the 1st and checked on the 4th
    // gives 3, which passes.
    val daysBetween = ChronoUnit.DAYS.between(installDate, today)

    val requestReview =
        SharedPreferenceManager.getBoolean("SHOULD_REQUEST_REVIEW", true) && daysBetween >= 3

    if (requestReview) {
        val manager = ReviewManagerFactory.create(requireContext())
        // The flag is only cleared after launchReview returns, so a failure thrown here leaves it
        // set.
        manager.launchReview(requireActivity(), manager.requestReview())
        // 다시 요청하지 않도록 설정
        SharedPreferenceManager.putBoolean("SHOULD_REQUEST_REVIEW", false)
    }
}
