/*
 * Collects tab names and switches the activity: "quiz" shows the quiz fragment, and any other
 * value shows the learn fragment.
 */
package lib.lannovik

import kotlinx.coroutines.flow.FlowCollector

class TabFlowCollector(private val activity: MainActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        when(value) {
            "quiz" -> activity.showQuizFragment()
            else -> activity.showLearnFragment()
        }
    }
}
