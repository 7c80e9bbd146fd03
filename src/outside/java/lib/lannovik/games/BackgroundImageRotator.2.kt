/*
 * Emits background image URIs to a flow collector. An empty list sends one null and stops, and a
 * single entry is sent once. A longer list starts at the saved index and then cycles every 25
 * seconds without end. Before each wait it saves the next index, so a restart resumes there.
 */
package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import lib.page.core.SharedPreferenceManager

class BackgroundImageRotator(
    private val imageUris: ArrayList<String>,
    private val lifecycleScope: CoroutineScope
) {
    suspend fun run(collector: FlowCollector<String?>) {
        if (imageUris.isEmpty()) {
            collector.emit(null)
            return
        }
        if (imageUris.size == 1) {
            collector.emit(imageUris.getOrNull(0))
            return
        }

        val sharedPreferences = SharedPreferenceManager.getPreferences()
        var currentIndex = sharedPreferences.getInt("backgroundImageIndex", -1)
        // -1 marks that no index was saved, so rotation starts at the first image, as does an index
        // past the end of a shorter list.
        currentIndex = if (currentIndex !in imageUris.indices) 0 else currentIndex

        if (!lifecycleScope.isActive) return

        collector.emit(imageUris.getOrNull(currentIndex))

        while (true) {
            // Wraps around: with 3 images, index 2 becomes (2+1)%3 = 0.
            currentIndex = (currentIndex + 1) % imageUris.size
            val editor = sharedPreferences.edit()
            editor.putInt("backgroundImageIndex", currentIndex)
            // commit() writes synchronously, so the saved index is up to date before the delay
            // starts.
            editor.commit()

            delay(25000)
            // The loop ends when lifecycleScope is no longer active. It also ends if the
            // collecting coroutine is cancelled during delay().
            if (!lifecycleScope.isActive) return
            collector.emit(imageUris.getOrNull(currentIndex))
        }
    }
}
