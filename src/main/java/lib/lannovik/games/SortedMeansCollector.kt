/*
 * Forwards each emitted list to the wrapped collector after a stable sort that puts unanswered
 * entries first.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector

class SortedMeansCollector(private val collector: FlowCollector<List<WordMean>>) :
    FlowCollector<List<WordMean>> {
    override suspend fun emit(value: List<WordMean>) {
        collector.emit(value.sortedWith(AnsweredComparator()))
    }
}
