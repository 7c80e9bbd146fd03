package lib.lannovik.games

/**
 * One answer of a word-search board as the meaning list shows it: the word, its meanings, the
 * meaning now shown (a click moves to the next one) and whether the word has been found.
 */
data class WordMean(
    val word: String,
    val means: List<String>,
    val meanIndex: Int = 0,
    val answered: Boolean = false,
)
