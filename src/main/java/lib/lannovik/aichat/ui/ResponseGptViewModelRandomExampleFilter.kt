/*
 * Filters a flow by wrapping its collector.
 */
package lib.lannovik.aichat.ui

import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.data.data3.Item3

// Passes only word items downstream
class ResponseGptViewModelRandomExampleFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		// Null fails the check through the safe call and is dropped; a non-Item3 value throws
		// ClassCastException.
		if ((value as Item3?)?.type == Item3.TYPE.WORD) {
			collector.emit(value)
		}
	}
}
