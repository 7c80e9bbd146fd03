/*
 * Casts each emitted value to State and passes its learnLevels list downstream; a value that is
 * not a State fails the cast.
 */
package lib.lannovik.category

import kotlinx.coroutines.flow.FlowCollector

class LearnLevelsMapCollector<T>(private val collector: FlowCollector<List<LearnLevel>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as SelectCategoryViewModel.State).learnLevels)
    }
}
