/*
 * Turns tutorial ViewModel events into fragment actions: each collected value passes from emit to
 * handleEvent, where Close either shows the reward and level dialog before dismissing or only
 * dismisses, and StartGame does nothing.
 */
package lib.lannovik.games.infinity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import lib.lannovik.games.AlphaCrossInfinityActivity

/**
 * ViewModel 이벤트를 화면 동작으로 처리하는 수집기입니다.
 */
internal class InfinityGameTutorialEventCollector(
    private val fragment: InfinityGameTutorialFragment
) : FlowCollector<InfinityGameTutorialViewModel.Event> {

    override suspend fun emit(value: InfinityGameTutorialViewModel.Event) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: InfinityGameTutorialViewModel.Event) {
        when (event) {
            is InfinityGameTutorialViewModel.Event.Close -> {
                if (event.showTutorial) {
                    // Only this call is moved to the main dispatcher; the lines after it run in
                    // the collecting coroutine's context, and requireActivity throws if the
                    // fragment is detached.
                    withContext(Dispatchers.Main) { fragment.showTutorialReward(fragment) }
                    val activity = fragment.requireActivity()
                    if (activity is AlphaCrossInfinityActivity) {
                        activity.showSelectLevelDialog(event.canClaimTutorialReward)
                    }
                    fragment.dismiss()
                } else {
                    fragment.dismiss()
                }
            }
            is InfinityGameTutorialViewModel.Event.StartGame -> Unit
        }
    }
}
