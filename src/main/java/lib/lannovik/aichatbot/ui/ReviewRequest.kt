/*
 * Launches the Play in-app review at most until a stored flag is cleared, and only when the
 * install is old enough and an activity exists.
 */
package lib.lannovik.aichatbot.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory

/** Requests a Play review once per install, when the caller allows it and an activity is available. */
internal suspend fun requestReviewIfNeeded(
    preferences: SharedPreferences,
    installedLongEnough: Boolean,
    activity: Activity?,
    context: Context,
) {
    // A missing key reads as true, so a fresh install qualifies.
    val shouldRequestReview = preferences.getBoolean(REVIEW_PREF_KEY, true)
    if (installedLongEnough.not() || shouldRequestReview.not() || activity == null) return

    val manager = ReviewManagerFactory.create(context)
    manager.launchReview(activity, manager.requestReview())
    // The flag is cleared only after launchReview returns, so an exception leaves it set for
    // another attempt.
    preferences.edit(commit = true) { putBoolean(REVIEW_PREF_KEY, false) }
}

private const val REVIEW_PREF_KEY = "SHOULD_REQUEST_REVIEW"
