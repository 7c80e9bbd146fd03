package lib.lannovik.aichat.ui

import lib.lannovik.aichat.data.ExampleSentence
import lib.lannovik.data.data3.Item3

// Pairs the current item with its example sentence
private suspend fun combineItem3(item: Item3, sentence: ExampleSentence): Pair<Item3?, ExampleSentence?> {
	// Typed as a nullable pair, though neither input here can be null.
	return Pair(item, sentence)
}
