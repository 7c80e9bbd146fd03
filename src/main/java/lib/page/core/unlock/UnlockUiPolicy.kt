package lib.page.core.unlock

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.tasks.await
import lib.page.core.util.AppConfigure
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger

/**
 * Decides whether the unlock screen uses the tap-to-unlock UI or the legacy slide UI.
 *
 * The mode comes from a forced-cohort override, the `tap_unlock_enable` switch and the
 * stored install cohort, in that order.
 */
object UnlockUiPolicy {
    private const val TAG = "UnlockUi"
    private const val TAP_UNLOCK_ENABLED_KEY = "tap_unlock_enable"
    private const val FORCE_COHORT_KEY = "tap_unlock_force_cohort"
    private const val DISMISS_KEYGUARD_KEY = "tap_unlock_dismiss_keyguard"

    private val modeState = MutableStateFlow(UnlockUiMode.SLIDE)
    val mode: StateFlow<UnlockUiMode> = modeState.asStateFlow()
    private val lock = Any()

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var initialized = false

    /**
     * Remote Config switch for the keyguard dismiss request. Read on every call (not cached);
     * a config read that throws falls back to `true`.
     */
    @JvmStatic
    val isDismissKeyguardEnabled: Boolean
        get() = getBooleanConfig(DISMISS_KEYGUARD_KEY, true)

    /** True when the current mode is the tap-to-unlock UI. */
    @JvmStatic
    fun isTapUnlock(context: Context): Boolean = getMode(context) == UnlockUiMode.TAP

    @JvmStatic
    fun getMode(context: Context): UnlockUiMode {
        // Fast path without the lock, which relies on `initialized` being volatile. Once set, this
        // returns the cached mode and never re-reads config; only `updateMode` recomputes it.
        if (initialized) {
            return modeState.value
        }

        synchronized(lock) {
            if (!initialized) {
                context.applicationContext.run {
                    appContext = this
                    modeState.value = resolveMode(app = this)
                }
                // `initialized` is flipped AFTER `modeState` is written so a
                // concurrent fast-path read cannot observe `initialized == true`
                // while `modeState` is still the SLIDE default.
                initialized = true
            }
        }

        return modeState.value
    }

    /**
     * Emits the current mode and every later change, and triggers a Remote Config
     * refresh when collection starts.
     */
    @JvmStatic
    fun observeMode(context: Context): Flow<UnlockUiMode> = channelFlow {
        val app = context.applicationContext
        // Resolves the mode before collection starts, so the first value sent is the resolved mode
        // rather than the SLIDE default.
        getMode(app)

        launch {
            modeState.collect { mode ->
                send(element = mode)
            }
        }

        launch {
            // Runs alongside collection. A changed mode reaches the collector through `modeState`.
            refreshFromRemoteConfig(context = app)
        }
    }.distinctUntilChanged()

    /**
     * Recomputes the mode from the current Remote Config and updates [modeState].
     */
    @JvmStatic
    fun updateMode(context: Context) {
        // Unlike `getMode`, this always recomputes, even after initialization.
        synchronized(lock) {
            context.applicationContext.run {
                appContext = this
                modeState.value = resolveMode(app = this)
                initialized = true
            }
        }
    }

    /**
     * Force-refreshes Remote Config and pushes the resulting mode to [modeState].
     * If the fetch fails, the cached config is used.
     */
    @JvmStatic
    suspend fun refreshFromRemoteConfig(context: Context): UnlockUiMode {
        val app = context.applicationContext
        runCatching {
            withContext(Dispatchers.IO) {
                FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
            }
        }.onFailure { throwable ->
            CLog.w(TAG, "remote config fetch failed (${throwable.javaClass.simpleName}) — using cached config")
        }
        // Runs even when the fetch failed, so the mode is recomputed from whatever config is
        // already active.
        updateMode(context = app)
        return modeState.value
    }

    private fun resolveMode(app: Context): UnlockUiMode {
        // Called on every resolve. After the first successful report it returns early.
        reportCohortResolved(appContext = app)
        // The forced cohort takes priority over the switch and the stored cohort. The empty
        // default, or any other value, falls through to `else`.
        return when (getForcedCohort()) {
            "new" -> UnlockUiMode.TAP
            "legacy" -> UnlockUiMode.SLIDE
            else -> {
                // The switch off sends every cohort to SLIDE. A missing or unreadable value counts
                // as on.
                if (!getBooleanConfig(key = TAP_UNLOCK_ENABLED_KEY, default = true)) {
                    UnlockUiMode.SLIDE
                } else when (getCohort(context = app)) {
                    UnlockUiCohort.NEW -> UnlockUiMode.TAP
                    // Everything else, including UNDECIDED, resolves to SLIDE;
                    // UNDECIDED is never persisted here.
                    else -> UnlockUiMode.SLIDE
                }
            }
        }
    }

    @JvmStatic
    fun bootstrapCohort(context: Context) {
        val app = context.applicationContext
        appContext = app
        // A stored cohort is never overwritten, so repeated bootstrap calls do nothing.
        if (UnlockUiCohortStore.hasCohort(context = app)) return
        // Anyone who already has any prefs from this app is not a fresh install
        // (i.e. they are an existing user upgrading in) — leave them on the
        // legacy cohort. Only a pure first install gets the `new` cohort.
        val isExistingUser = UnlockUiCohortStore.hasPreExistingPrefs(context = app)
        val cohort = if (isExistingUser) "legacy" else "new"
        val reason = if (isExistingUser) "prefs_present" else "first_install"
        UnlockUiCohortStore.resolveCohort(context = app, value = cohort, reason = reason)
    }

    @JvmStatic
    fun getCohort(context: Context): UnlockUiCohort {
        val app = context.applicationContext
        val stored = UnlockUiCohortStore.getCohort(context = app)
        // If bootstrap was missed, do NOT persist a local guess here.
        // Return UNDECIDED to the caller and log a warning.
        if (stored == UnlockUiCohort.UNDECIDED) {
            CLog.w(TAG, "cohort undecided at read time — bootstrap missed; not persisting a guess")
        }
        return stored
    }

    private fun getForcedCohort(): String {
        // Trimmed and lowercased, so " New " matches "new".
        return getStringConfig(FORCE_COHORT_KEY, default = "").trim().lowercase()
    }

    private fun getBooleanConfig(key: String, default: Boolean): Boolean {
        // A config read that throws here must fall back to the default, never crash.
        return runCatching {
            AppConfigure.getBoolean(key = key, defaultValue = default)
        }.getOrDefault(default)
    }

    private fun getStringConfig(key: String, default: String): String {
        return runCatching {
            AppConfigure.getString(key = key, defaultValue = default)
        }.getOrDefault(default)
    }

    /**
     * One-shot report of the resolved cohort reason as an `EventLogger` event. The cohort is
     * marked reported only after the event was sent; later resolves no-op.
     */
    private fun reportCohortResolved(appContext: Context) {
        if (!UnlockUiCohortStore.hasCohort(context = appContext)) return
        if (UnlockUiCohortStore.wasReported(context = appContext)) return
        // With no stored reason, nothing is sent or marked, and the next resolve checks again.
        val reason = UnlockUiCohortStore.getCohortReason(context = appContext) ?: return
        runCatching {
            EventLogger.sendEventLog("unlock_cohort_resolved_$reason")
        }.onFailure { throwable ->
            CLog.w(TAG, "cohort event report skipped: ${throwable.javaClass.simpleName}")
            // Skips `markReported`, so a failed send is retried on the next resolve.
            return
        }
        UnlockUiCohortStore.markReported(context = appContext)
    }
}
