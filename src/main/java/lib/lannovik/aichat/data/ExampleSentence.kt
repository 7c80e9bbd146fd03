package lib.lannovik.aichat.data

import lib.lannovik.data.data3.Item3

/** An example sentence of a word, offered for an AI question: the sentence, its meaning and pronunciation. */
data class ExampleSentence(
    val item: Item3,
    val sentence: String,
    val mean: String,
    val pronunciation: String,
    val sentenceSpan: String,
)
