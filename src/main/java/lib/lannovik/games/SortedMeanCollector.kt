/*
 * Passes each emitted list to the wrapped collector with unanswered entries ordered before
 * answered ones.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector

internal class SortedMeanCollector(
    private val collector: FlowCollector<List<WordMean>>
) : FlowCollector<List<WordMean>> {

    override suspend fun emit(value: List<WordMean>) {
        collector.emit(value.sortedBy { it.answered })
    }
}
