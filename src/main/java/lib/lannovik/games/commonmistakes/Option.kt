package lib.lannovik.games.commonmistakes

// The two answer characters of the common-mistakes game; color tints the character's option text.
enum class Option(val color: String) {
    Owl("#f6b019"),
    Penguin("#00bdc3");

    // The colour the result screen highlights the answer with: the character's own.
    fun highlightColor(): String = color
}
