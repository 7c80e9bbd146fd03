package lib.lannovik.aichatbot.ui

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.util.EventLogger
import lib.lannovik.utils.Extensions.getPackageInfoCompat

/**
 * Offers a review prompt once the app has been installed for at least three days,
 * then logs the good opinion, runs the action and reports the result.
 */
internal suspend fun sendGoodOpinion(
    context: Context,
    onAction: suspend () -> Unit,
    onResult: (Pair<SettingViewModel.Opinion, Boolean>) -> Unit,
    activity: Activity?,
) {
    val pm = context.packageManager
    val info = pm.getPackageInfoCompat(context.packageName, 0)
    val firstInstallDate = Instant.ofEpochMilli(info.firstInstallTime)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
    // Counts calendar days in the device zone, not elapsed hours: installed Monday evening,
    // eligible from Thursday.
    val noticeLimit = ChronoUnit.DAYS.between(
        firstInstallDate,
        LocalDate.now(),
    ) >= 3
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    // The review flow completes before the event is logged and onAction runs.
    try {
        withContext(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            requestReviewIfNeeded(prefs, noticeLimit, activity, context)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A failed review request does not stop the event, the action or the result.
    }
    EventLogger.sendEventLog("ai_chat_response_good")
    onAction()
    // Always reports Good with true, whether or not a review was shown.
    onResult(SettingViewModel.Opinion.Good to true)
}
