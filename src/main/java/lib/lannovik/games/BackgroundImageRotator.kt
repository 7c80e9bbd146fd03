package lib.lannovik.games

import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import lib.page.core.SharedPreferenceManager

/**
 * 배경 사진을 25초 간격으로 순차적으로 변경한다.
 * 목록이 비어 있으면 null을 전달한다.
 */
class BackgroundImageRotator(
    private val list: ArrayList<String>,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(collector: FlowCollector<String?>) {
        if (list.isEmpty()) {
            collector.emit(null)
        } else if (list.size == 1) {
            collector.emit(list.getOrNull(0))
        } else {
            val preferences = SharedPreferenceManager.getPreferences()
            val imageChangeTime: Long = 25000L
            // A missing or -1 index starts at 0. An index past the end of a shorter list also
            // starts at 0.
            var index = preferences.getInt(
                "backgroundImageIndex", -1
            ).takeIf { it in list.indices } ?: 0
            while (scope.isActive) {
                collector.emit(list.getOrNull(index))
                // Wraps around, e.g. with 3 images index 2 becomes 0.
                index = (index + 1) % list.size
                // Committed synchronously so a later run resumes at the next image.
                preferences.edit(commit = true) {
                    putInt("backgroundImageIndex", index)
                }
                delay(imageChangeTime)
            }
        }
    }
}
