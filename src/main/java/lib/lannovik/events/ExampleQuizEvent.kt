package lib.lannovik.events

/** Ends the example quiz of a word; saveExampleScore false when it was closed without answering. */
class ExampleQuizEvent(val saveExampleScore: Boolean = true) {
    fun isConfirmed() = saveExampleScore
}
