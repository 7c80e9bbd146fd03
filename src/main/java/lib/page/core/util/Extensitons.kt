/*
 * Groups Context helpers for looking up drawables by name and detecting night mode, LifecycleOwner
 * coroutine launchers, and an urgent Remote Config refresh. That refresh is a callback chain: a
 * zero minimum fetch interval is set, fetchAndActivate runs once that setting is applied, and the
 * outcome is written to a preference flag before the interval returns to twelve hours. The flag
 * ends true after a failure at either step and false after a successful fetch.
 */
package lib.page.core.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lib.page.core.SharedPreferenceManager

object Extensitons {

    /**
     * Preference key of the pending-refresh flag; the callback chain below writes true on failure
     * and false on success.
     */
    val KEY_URGENT_REMOTE_FETCH = "urgent_remote_fetch"
    fun Context.getDrawableByResName(resName: String): Drawable? {
        return try {
            // getIdentifier returns 0 for an unknown name, and loading resource 0 throws
            // Resources.NotFoundException, which lands in the catch and yields null.
            val id = this.resources.getIdentifier(resName, "drawable", packageName)
            ContextCompat.getDrawable(this, id)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun Context.isDarkMode(): Boolean {
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both give false.
        return (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    fun performUrgentRemoteConfigFetch(onSuccess: (() -> Unit)? = null) {
        try {
            CLog.v("FCM", "performUrgentRemoteConfigFetch")
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // 긴급 fetch를 위해 최소 간격을 0으로 설정

            val config = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
            // 3600 × 12 = 43200 seconds; applied after the fetch so normal throttling resumes.
            val configDefault = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L * 12)
                .build()


            // The fetch waits for this task to complete so that it runs under the zero interval
            // instead of being answered from cache.
            remoteConfig.setConfigSettingsAsync(config)
                .addOnCompleteListener { task ->
                    onSettingsSet(remoteConfig, this, onSuccess, configDefault, task)
                }
        } catch (e: Throwable) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * launchWhenCreated holds the start until CREATED; repeatOnLifecycle then reruns block each
     * time the lifecycle reaches CREATED and cancels it when it falls below. Cancelling the
     * returned Job stops both.
     */
    fun LifecycleOwner.repeatOnCreated(block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleScope.launchWhenCreated {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                block()
            }
        }
    }

    /**
     * Same pattern for STARTED: block is cancelled when the owner stops and launched afresh when
     * it starts again.
     */
    fun LifecycleOwner.repeatOnStarted(block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleScope.launchWhenStarted {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                block()
            }
        }
    }

    private fun onSettingsSet(
        remoteConfig: FirebaseRemoteConfig,
        extensitons: Extensitons,
        onSuccess: (() -> Unit)?,
        configDefault: FirebaseRemoteConfigSettings,
        settingTask: Task<Void>
    ) {
        if (settingTask.isSuccessful) {
            remoteConfig.fetchAndActivate().addOnCompleteListener { fetchTask: Task<Boolean> ->
                onFetchComplete(extensitons, onSuccess, remoteConfig, configDefault, fetchTask)
            }
        } else {
            // No fetch is attempted and the interval is not set back on this branch; the flag
            // stays true so the urgent refresh still counts as pending.
            CLog.e("FCM", "Failed to set urgent Remote Config settings")
            FirebaseCrashlytics.getInstance()
                .log("Failed to set urgent Remote Config settings")
            // 설정 실패 시 플래그 유지
            SharedPreferenceManager.putBoolean(KEY_URGENT_REMOTE_FETCH, true)
        }
    }

    private fun onFetchComplete(
        extensitons: Extensitons,
        onSuccess: (() -> Unit)?,
        remoteConfig: FirebaseRemoteConfig,
        configDefault: FirebaseRemoteConfigSettings,
        fetchTask: Task<Boolean>
    ) {
        // Only task success is checked, not its Boolean, so a fetch that activated no new values
        // still clears the flag and calls onSuccess.
        if (fetchTask.isSuccessful) {
            // 플래그 제거
            SharedPreferenceManager.putBoolean(KEY_URGENT_REMOTE_FETCH, false)
            EventLogger.sendEventLog("Urgent_fetch_success")
            onSuccess?.invoke()
        } else {
            CLog.e("FCM", "Urgent fetch failed")
            EventLogger.sendEventLog("Urgent_fetch_failed")
            // 실패 시 플래그 유지
            SharedPreferenceManager.putBoolean(KEY_URGENT_REMOTE_FETCH, true)
        }

        // 원래 설정으로 복원
        remoteConfig.setConfigSettingsAsync(configDefault)
    }

}
