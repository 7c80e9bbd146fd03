package lib.lannovik.games.infinity

import android.content.SharedPreferences
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

/**
 * SharedPreferences 변경 사항을 수신하는 Flow 를 생성
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun preferenceFlow(): Flow<SharedPreferences> = callbackFlow {
    // The listener is registered before the first snapshot is sent, so no change in between is
    // missed. trySend never suspends and drops a value if the buffer is full.
    val sharedPreferences = SharedPreferenceManager.getPreferences()

    // 리스너를 정의하여 SharedPreferences 변경 시 데이터를 전송
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, _ ->
        trySend(preferences)
    }

    // 리스너 등록
    sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

    // 초기 상태 전송
    trySend(sharedPreferences)

    // Flow 종료 시 리스너 등록 해제
    awaitClose {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
