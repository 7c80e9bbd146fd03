/*
 * Forwards each pair to the wrapped collector unchanged, but only when its item half is non-null.
 */
package lib.lannovik.aichat.ui

import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.aichat.data.ExampleSentence
import lib.lannovik.data.data3.Item3

class ResponseGptViewModelItemPairFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		// A value that is not a Pair throws ClassCastException here.
		val (item, sentence) = value as Pair<Item3?, ExampleSentence?>
		if (item != null) {
			collector.emit(value)
		}
	}
}
