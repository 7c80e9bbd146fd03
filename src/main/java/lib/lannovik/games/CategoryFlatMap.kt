/*
 * Sends the collector each list from the model's categoryList, mapped through a CategoryAdjuster
 * holding the given ids.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class CategoryFlatMap(private val model: CrosswordGamePauseViewModel) : suspend (FlowCollector<List<GameCategory>>, List<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<GameCategory>>, categoryIds: List<Int>) {
        // emitAll suspends while categoryList keeps emitting, and mapLatest cancels an unfinished
        // mapping once a newer list arrives.
        collector.emitAll(model.categoryList.mapLatest(CategoryAdjuster(categoryIds)))
    }
}
