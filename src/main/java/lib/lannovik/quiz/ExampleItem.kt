package lib.lannovik.quiz

/** One question of the example-sentence game: how it is asked, the sentence and its meaning. */
data class ExampleItem(val type: EXAMPLE_TYPE, val sentence: String, val mean: String)
