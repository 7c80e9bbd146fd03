/*
 * Waits until the activity is resumed, then starts the review activity with the current stage as
 * its "stage" extra.
 */
package lib.lannovik.games

import android.content.Intent
import androidx.lifecycle.withResumed

internal suspend fun AlphaCrossInfinityActivity.launchCrossReview() {
    lifecycle.withResumed {}
    activityLauncher.launch(Intent(this, AlphaCrossReviewInfinityActivity::class.java).apply {
        putExtra("stage", stage.value)
    })
}
