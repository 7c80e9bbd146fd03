/*
 * Passes list values on to the wrapped collector only when they are non-empty; a value that is not
 * a List throws at the cast.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyListCollector<T>(private val collector: FlowCollector<T>): FlowCollector<T> {

    override suspend fun emit(value: T) {
        val list = (value as List<*>)
        if(list.isNotEmpty()){
            collector.emit(value)
        }
    }
}
