/*
 * Runs a BackgroundImageRotator for the list inside a flow and emits all its values into the
 * collector, suspending until the rotator returns.
 */
package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class BackgroundFlatMapCollector(private val scope: CoroutineScope) {
    suspend operator fun invoke(collector: FlowCollector<String?>, list: ArrayList<String>) {
        collector.emitAll(flow<String?> {
            BackgroundImageRotator(list, scope).invoke(this)
        })
    }
}
