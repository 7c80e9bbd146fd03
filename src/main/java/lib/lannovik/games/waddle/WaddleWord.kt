package lib.lannovik.games.waddle

// One row of waddle_hint_table: the word to guess and its three hints.
data class WaddleWord(
    val id: Int,
    val word: String,
    val hint1: String,
    val hint2: String,
    val hint3: String
)
