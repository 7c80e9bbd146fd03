/*
 * Shows a time-attack "new season" banner and posts a matching notification, both only when
 * isGameFeatureEnabled holds for the current app name. newSeasonBanner runs on an IO coroutine in
 * the caller's lifecycle scope. It first posts the notification if a stored flag asks for it, then
 * turns the SHOW_NEW_SEASON_BANNER_UNTIL preference into a flow and maps each value to the visible
 * or invisible callbacks on the main thread. postNewSeasonNotification creates its channel on
 * demand and builds a custom-layout notification that opens a back stack. showNewSeasonBanner
 * forwards its arguments unchanged.
 */
package lib.lannovik.games

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.Utils
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R

fun newSeasonBanner(
    lifecycleScope: LifecycleCoroutineScope,
    activity: Activity,
    onBannerVisible: () -> Unit,
    onBannerInvisible: () -> Unit,
    onSetCloseClickListener: () -> Unit,
    onSetBannerClickListener: () -> Unit
) {
    if (AppManager.getAppInfo().appName.isGameFeatureEnabled()) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Read once before collecting starts; when false, values are still collected but no
            // callback ever runs, so the banner keeps whatever state the caller set.
            val canOverlay = Utils.hasOverlay(activity)
            val postNotification = SharedPreferenceManager.getBoolean("SHOULD_POST_NEW_SEASON_NOTIFICATION", false)
            // The flag is cleared after the call whether or not the notification was actually
            // posted, for example when permission is missing, so each true flag gives one attempt.
            if(postNotification) {
                postNewSeasonNotification(activity)
                SharedPreferenceManager.putBoolean("SHOULD_POST_NEW_SEASON_NOTIFICATION", false)
            }
            // The empty catch ends the flow quietly on any upstream error, leaving the banner as
            // it was last set.
            val flow = callbackFlow<Long> {
                val shared = SharedPreferenceManager.getPreferences()
                val showUntilKey = "SHOW_NEW_SEASON_BANNER_UNTIL"

                // A value stored under another type is replaced with the current time.
                fun readShowUntil(): Long {
                    // A missing key yields 0L, which is always in the past, so the banner is
                    // hidden.
                    return try {
                        shared.getLong(showUntilKey, 0L)
                    } catch (e: Throwable) {
                        var fallback = 0L
                        // getLong throws when the key holds another type; storing the current time
                        // replaces it with a Long so later reads succeed, and because now < now is
                        // false the banner hides.
                        if(shared.contains(showUntilKey)) {
                            val now = System.currentTimeMillis()
                            fallback = now
                            shared.edit(commit = true) {
                                remove(showUntilKey)
                                putLong(showUntilKey, now)
                            }
                        }
                        fallback
                    }
                }

                // Only changes to showUntilKey emit; trySend results are ignored, so a failed send
                // is dropped.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    when (key) {
                        showUntilKey -> {
                            trySend(readShowUntil())
                        }
                    }
                }
                // Sent before registering so the collector gets a starting state without waiting
                // for a change.
                trySend(readShowUntil())
                shared.registerOnSharedPreferenceChangeListener(listener)
                // Suspends until the collector is cancelled with the lifecycle scope, then
                // unregisters the listener.
                awaitClose { shared.unregisterOnSharedPreferenceChangeListener(listener) }
            }.catch { }.flowOn(Dispatchers.IO)
            // collectLatest cancels work for an older value if a newer one arrives during the
            // switch to Main.
            flow.collectLatest { showUntil ->
                if (canOverlay) {
                    // No timer runs here: with showUntil = 1_000_000 and now = 999_000 the banner
                    // shows and stays shown even after 1_000_000 passes, until a new value is
                    // emitted.
                    if (System.currentTimeMillis() < showUntil) {
                        withContext(Dispatchers.Main) {
                            onBannerVisible()
                            // Both listener setters run again on every visible emission.
                            onSetCloseClickListener()
                            onSetBannerClickListener()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            onBannerInvisible()
                        }
                    }
                }
            }
        }
    }
}

/**
 * A fixed id, so each post replaces the previous new-season notification.
 */
val notificationId = 2000

private val newSeasonChannel = NotificationChannelCompat.Builder("newSeasonNotificationChannel", NotificationManagerCompat.IMPORTANCE_LOW).setName("newSeasonNotificationChannel").build()

public fun postNewSeasonNotification(context: Context) {
    if (AppManager.getAppInfo().appName.isGameFeatureEnabled()) {
        // Without POST_NOTIFICATIONS granted, nothing is posted and no channel is created.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {

            val manager = NotificationManagerCompat.from(context)
            val alreadyNotificationChannel =
                manager.notificationChannelsCompat.map { it.id }.contains(newSeasonChannel.id)
            // The channel is created only if no existing channel has its id.
            if (!alreadyNotificationChannel) {
                manager.createNotificationChannel(newSeasonChannel)
            }
            val notificationBuilder =
                TaskStackBuilder.create(context).apply {
                    addNextIntent(Intent(context, MainActivity::class.java))
                    addNextIntent(
                        Intent(
                            context,
                            ChooseGameActivity::class.java
                        )
                    )
                    addNextIntent(Intent(context, AlphaCrossActivity::class.java).apply {
                        putExtra("isFromNotification", true)
                    })
                }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates the same PendingIntent on
            // each post.
            val contentIntent = notificationBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Below Android 12 the app icon is used; otherwise the icon depends on whether the
            // application instance reports itself initialized.
            val smallIconId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                R.drawable.lannovik_noti_icon
            } else {
                if (BaseApplication2.getInstance2().isInitialized) {
                    R.drawable.ic_stat_noti_bar_hanja
                } else {
                    R.drawable.ic_stat_noti_bar_lannovik5
                }
            }

            val remoteViews = RemoteViews(context.packageName, R.layout.layout_new_season_noti)
            remoteViews.setTextViewText(R.id.text_main_content, context.getString(R.string.game_time_attack_new_season_notification_title))
            remoteViews.setTextViewText(R.id.text_mean, context.getString(R.string.game_time_attack_new_season_notification_content))
            // The later setSmallIcon(smallIconId) call replaces the first icon, and one
            // RemoteViews serves both the collapsed and expanded layouts.
            val notification =
                NotificationCompat.Builder(context, newSeasonChannel.id)
                    .setSmallIcon(R.drawable.lannovik_noti_icon)
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setAutoCancel(true)
                    .setSmallIcon(smallIconId)
                    .setContentIntent(contentIntent)
                    .build()

            manager.notify(notificationId, notification)
        }
    }
}

/** The delivery screens' form of [newSeasonBanner]. */
fun showNewSeasonBanner(
    lifecycleScope: LifecycleCoroutineScope,
    activity: Activity,
    showBannerCallback: () -> Unit,
    hideBannerCallback: () -> Unit,
    closeCallback: () -> Unit,
    bannerClickCallback: () -> Unit,
) = newSeasonBanner(lifecycleScope, activity, showBannerCallback, hideBannerCallback, closeCallback, bannerClickCallback)
