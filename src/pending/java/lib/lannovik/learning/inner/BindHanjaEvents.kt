/*
 * Merges the web interface's four event flows into a single stream of Event values and passes each
 * to a HanjaEventCollector inside the owner's lifecycle scope.
 */
package lib.lannovik.learning.inner

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

internal suspend fun HanjaFragment.bindHanjaEvents(
    webInterface: HanjaFragment.WebInterface,
    owner: LifecycleOwner?
) {
    // A null owner launches nothing and returns at once; otherwise join suspends until collection
    // ends or the scope is cancelled.
    owner?.run {
        lifecycleScope.launch {
            webInterface.apply {
                merge(
                    eventPlayAnimation.map { HanjaFragment.Event.PlayAnimation },
                    eventInitQuiz.map { HanjaFragment.Event.InitQuiz },
                    eventLoadHanja.map { HanjaFragment.Event.LoadHanja },
                    eventErrorHanja.map { HanjaFragment.Event.ErrorHanja }
                ).collect(HanjaEventCollector(this@bindHanjaEvents, webInterface))
            }
        }
    }?.join()
}
