/*
 * Emits one Unit into the receiving flow collector, inlined at each call site.
 */
package lib.lannovik.games.saves

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<Unit>.emitWordSearchInfinityUnit() = emit(Unit)
