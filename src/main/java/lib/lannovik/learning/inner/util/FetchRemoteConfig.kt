/*
 * Fetches and activates Remote Config, returning the task's Boolean or any thrown exception as a
 * failed Result.
 */
package lib.lannovik.learning.inner.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

internal suspend fun fetchRemoteConfig(config: FirebaseRemoteConfig): Result<Boolean> {
    return runCatching { config.fetchAndActivate().await() }
}
