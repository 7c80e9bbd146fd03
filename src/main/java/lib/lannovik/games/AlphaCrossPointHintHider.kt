package lib.lannovik.games

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * 점수 힌트의 두 오버레이 컨테이너를 숨기고, [callback]이 있으면 호출한다.
 */
class AlphaCrossPointHintHider(
    private val activity: AlphaCrossActivity,
    private val callback: (() -> Unit)?,
) {
    /**
     * Returns null when no callback was given; otherwise the callback runs after both containers
     * are hidden.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        // 두 오버레이 컨테이너를 GONE으로 리셋
        activity.binding.hammerHintContainer.visibility = View.GONE
        activity.binding.hammerSmashContainer.visibility = View.GONE

        return callback?.invoke()
    }
}
