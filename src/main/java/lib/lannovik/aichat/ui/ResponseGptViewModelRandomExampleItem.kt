/*
 * Builds an example-sentence list for an item and publishes it: parsed sentences come first, then
 * random sentences from the item's category top it up toward three.
 */
package lib.lannovik.aichat.ui

import lib.lannovik.data.data3.Item3

suspend fun ResponseGptViewModel.handleRandomExampleItem(item: Item3) {
	val examples = parseExampleSentence(item).toMutableList()
	
	// Add more sentences if less than 3
	if (examples.size < 3) {
		val additionalSentences = getOtherRandomSentenceExamples(item.categoryId, item, 3 - examples.size, 20)
		// Drops fetched sentences whose text is already present; with one parsed sentence, at most
		// two distinct ones get added.
		val filteredSentences = additionalSentences.filter { newSentence ->
			!examples.any { existingSentence -> existingSentence.sentence == newSentence.sentence }
		}.take(3 - examples.size)
		
		examples.addAll(filteredSentences)
	}
	
	_randomSentence.emit(examples)
}
