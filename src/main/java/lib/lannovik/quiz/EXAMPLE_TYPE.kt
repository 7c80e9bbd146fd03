package lib.lannovik.quiz

/** How an example sentence is asked: the sentence itself, its meaning, or spoken. */
enum class EXAMPLE_TYPE { TYPE_NORMAL, TYPE_MEAN, TYPE_VOICE }
