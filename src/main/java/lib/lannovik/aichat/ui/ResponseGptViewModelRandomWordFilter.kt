/*
 * Filters a flow by wrapping its collector and testing the type of each emitted item.
 */
package lib.lannovik.aichat.ui

import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.data.data3.Item3

// Passes only word items downstream
class ResponseGptViewModelRandomWordFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		// Null is dropped through the safe call; a non-Item3 value throws ClassCastException.
		if ((value as Item3?)?.type == Item3.TYPE.WORD) {
			collector.emit(value)
		}
	}
}
