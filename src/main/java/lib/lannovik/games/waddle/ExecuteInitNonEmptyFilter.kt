/*
 * Drops empty level lists, so downstream collectors see only lists with at least one level.
 */
package lib.lannovik.games.waddle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import lib.lannovik.games.infinity.InfinityWordLevel

fun Flow<List<InfinityWordLevel>>.waddle_executeInitNonEmpty(): Flow<List<InfinityWordLevel>> {
    return filter { it.isNotEmpty() }
}
