/*
 * Sends the shared preferences into the producer channel once at once, then again whenever the
 * background image URI list key changes, until the channel closes.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

internal suspend fun ProducerScope<SharedPreferences>.observeSharedPreferences() {
    val sharedPreferences = SharedPreferenceManager.getPreferences()

    val keysToListen = listOf("COMMON_MISTAKE_BACKGROUND_IMAGE_URIS")
    // trySend never suspends, so if the channel is full the update is dropped instead of blocking
    // the preference callback.
    val listener = OnSharedPreferenceChangeListener { prefs, key ->
        if (keysToListen.contains(key)) trySend(prefs)
    }

    // 여기서 초기값 한번 전달해 두면 flatMapLatest 초기 트리거 용이
    trySend(sharedPreferences)

    sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    /** 스코프 취소 or 수집 종료 시 자동 해제 */
    awaitClose {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
