package lib.page.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filter
import lib.page.core.util.CLog
import lib.page.core.util.ScreenStateManager

internal suspend fun BaseActivity2.collectScreenState(scope: CoroutineScope) {
    CLog.v(TAG_AD, "repeatOnLifecycle onResume : " + scope + "@BaseActivity2")
    // Only values where the screen state is true pass through.
    ScreenStateManager.screenState.filter { it }.first()
    // startAds runs only once the call on the filtered flow returns.
    startAds()
}
