package lib.lannovik.quiz.quiz

import android.content.Context
import lib.lannovik.quiz.quiz.ordering.OrderingPatternSub
import lib.lannovik.quiz.quiz.ordering.OrderingSentenceSub
import lib.lannovik.quiz.quiz.ordering.OrderingWordSub
import lib.lannovik.quiz.quiz.x1.ChoiceX1ExamSub

/** Word ordering (ORDERING_SPELLING, ORDERING_WORD_SPELLING). */
class WordSpellSub {
    val spellingQuiz = OrderingWordSub()
}

/** Sentence ordering (ORDERING_SENTENCE). */
class SentenceSub {
    val sentenceQuiz = OrderingSentenceSub()
}

/** Pattern ordering (ORDERING_PATTERN). */
class PatternSub(val context: Context) {
    val patternQuiz = OrderingPatternSub()
}

/** Exam choice (ORDERING_EXAM); nothing sets examQuiz, so hasQuiz() stays false. */
class ExamSub {
    lateinit var examQuiz: ChoiceX1ExamSub

    fun hasQuiz() = this::examQuiz.isInitialized
}
