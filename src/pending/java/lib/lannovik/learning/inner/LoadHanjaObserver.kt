/*
 * Waits for the first view lifecycle owner, runs loadHanjaData in its scope on Dispatchers.a and
 * suspends until that job ends; a null owner skips it.
 */
package lib.lannovik.learning.inner

import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun HanjaFragment.observeLoadHanja(
    webInterface: HanjaFragment.WebInterface
) {
    viewLifecycleOwnerLiveData.asFlow().first()?.run {
        lifecycleScope.launch(Dispatchers.a) {
            webInterface.loadHanjaData()
        }
    }?.join()
}
